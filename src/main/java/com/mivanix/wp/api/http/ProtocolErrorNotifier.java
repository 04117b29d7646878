/*
 * Reports a POST's ClientProtocolException with status 1000, the same code as I/O failures, so
 * only the exception type tells them apart.
 */
package com.mivanix.wp.api.http;

import org.apache.http.client.ClientProtocolException;

class ProtocolErrorNotifier implements Runnable {
    final HttpRequest owner;
    final ClientProtocolException exception;

    ProtocolErrorNotifier(HttpRequest owner, ClientProtocolException exception){
        this.owner=owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.listener.onError(owner.result, exception, 1000);
    }
}
