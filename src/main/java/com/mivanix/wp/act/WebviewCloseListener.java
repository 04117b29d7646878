package com.mivanix.wp.act;

import android.view.View;

/**
 * Closes Act_Webview and returns result code 1 with the intent that started it.
 */
class WebviewCloseListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final Act_Webview webview;

    /**
     * Creates a WebviewCloseListener for the specified webview.
     *
     * @param webview the webview activity.
     */
    WebviewCloseListener(Act_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onClick(View v) {
        webview.setResult(1, webview.getIntent());
        webview.finish();
    }
}
