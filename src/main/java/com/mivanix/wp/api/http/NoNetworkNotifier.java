/*
 * Reports a GET tried without a network: status 1000 with a null exception, which listeners must
 * handle.
 */
package com.mivanix.wp.api.http;

import android.util.Log;

class NoNetworkNotifier implements Runnable {
    final HttpRequest owner;

    NoNetworkNotifier(HttpRequest task) {
        this.owner = task;
    }

    @Override
    public void run() {
        owner.listener.onError(owner.result, null, 1000);
        Log.i("Place", "Check onError no access net");
    }
}
