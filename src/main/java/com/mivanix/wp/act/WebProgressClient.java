/*
 * Mirrors WebView load progress in Act_Webview's progress bar. A load below 100 reveals the bar if
 * it is hidden, every update sets its value, and reaching 100 hides it again.
 */
package com.mivanix.wp.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class WebProgressClient extends WebChromeClient {
    /**
     * The host activity
     */
    final Act_Webview webview;

    /**
     * Creates a WebProgressClient for the specified webview.
     *
     * @param webview the webview activity.
     */
    WebProgressClient(Act_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100 && webview.progressBar.getVisibility() == ProgressBar.GONE) {
            webview.progressBar.setVisibility(ProgressBar.VISIBLE);
            // Both branches stop the swipe-refresh spinner, so the progress bar takes its place
            // while a page loads.
            webview.swipeRefresh.setRefreshing(false);
        }
        webview.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            webview.progressBar.setVisibility(ProgressBar.GONE);
            webview.swipeRefresh.setRefreshing(false);
        }
    }
}
