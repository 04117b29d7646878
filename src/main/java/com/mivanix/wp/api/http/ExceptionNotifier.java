package com.mivanix.wp.api.http;

import android.util.Log;

class ExceptionNotifier implements Runnable {
    final HttpRequest owner;
    final Exception exception;

    ExceptionNotifier(HttpRequest owner, Exception exception){
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.i("Place", "Async Catch Error: " + exception);
        // Any exception during a GET, or an unchecked one during a POST, is reported as 404,
        // whatever status was actually received.
        owner.listener.onError(owner.result, exception, 404);
    }
}
