package com.mivanix.wp.act;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler that reloads the WebView's current URL. WebProgressClient turns the
 * spinner off.
 */
class WebviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The host activity
     */
    final Act_Webview webview;

    /**
     * Creates a WebviewRefreshListener for the specified webview.
     *
     * @param webview the webview activity.
     */
    WebviewRefreshListener(Act_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onRefresh() {
        webview.swipeRefresh.setRefreshing(true);
        webview.webView.loadUrl(webview.webView.getUrl());
    }
}
