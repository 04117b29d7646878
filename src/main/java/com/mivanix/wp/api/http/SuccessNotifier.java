/*
 * Delivers a GET body together with the status code read from the connection, which is 200 on this
 * path.
 */
package com.mivanix.wp.api.http;

class SuccessNotifier implements Runnable {
    final HttpRequest owner;
    final StringBuffer body;
    final int statusCode;

    SuccessNotifier(HttpRequest owner, StringBuffer body, int statusCode) {
        this.owner = owner;
        this.body = body;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        owner.listener.onResponse(owner.result, body.toString(), statusCode);
    }
}
