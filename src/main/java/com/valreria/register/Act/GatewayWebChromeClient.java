/*
 * Mirrors page load progress onto the gateway screen: the progress bar shows while loading, the
 * swipe spinner stops, and the loading layout is hidden once progress passes 60.
 */
package com.valreria.register.Act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class GatewayWebChromeClient extends WebChromeClient {
    final Act_Gateway gateway;

    GatewayWebChromeClient(Act_Gateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Shows the bar only on an update below 100 while it is hidden, and stops the swipe
        // spinner since the bar now shows progress.
        if (progress < 100 && gateway.progressBar.getVisibility() == ProgressBar.GONE) {
            gateway.progressBar.setVisibility(ProgressBar.VISIBLE);
            gateway.swipeRefresh.setRefreshing(false);
        }
        gateway.progressBar.setProgress(progress);
        // At 100 the bar is hidden and the spinner stopped, whichever started the load.
        if (progress == 100) {
            gateway.progressBar.setVisibility(ProgressBar.GONE);
            gateway.swipeRefresh.setRefreshing(false);
        }
        if ((60 < progress) && (progress <= 100)) {
            // hide the loading view once most of the page has loaded
            gateway.loadingLayout.setVisibility(View.GONE);
        }
    }
}
