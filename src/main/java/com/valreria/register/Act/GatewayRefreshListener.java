/*
 * On a swipe-to-refresh gesture, shows the spinner and reloads the gateway web view's current URL.
 */
package com.valreria.register.Act;

import android.support.v4.widget.SwipeRefreshLayout;

class GatewayRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Act_Gateway gateway;

    GatewayRefreshListener(Act_Gateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onRefresh() {
        // GatewayWebChromeClient turns this spinner off again as load progress arrives.
        gateway.swipeRefresh.setRefreshing(true);
        gateway.webView.loadUrl(gateway.webView.getUrl());
    }
}
