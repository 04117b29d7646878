/*
 * Builds a plain-text ACTION_SEND with the WebView's current URL and shows it through a chooser
 * with a fixed title, so the user picks the target app each time.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

/**
 * Shares the address of the page shown in Act_Webview as plain text.
 */
class WebviewShareListener implements View.OnClickListener {
    final Act_Webview webview;

    WebviewShareListener(Act_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, webview.webView.getUrl());
        webview.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری"));
    }
}
