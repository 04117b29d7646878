/*
 * Runs on the handler's thread and reports a POST's IOException to the listener with status 1000
 * and the request's result object.
 */
package com.mivanix.wp.api.http;

import java.io.IOException;

class IoErrorNotifier implements Runnable {
    final HttpRequest owner;
    final IOException exception;

    IoErrorNotifier(HttpRequest owner, IOException exception){
        this.owner=owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.listener.onError(owner.result, exception, 1000);
    }
}
