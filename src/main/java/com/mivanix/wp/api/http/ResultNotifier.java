/*
 * Delivers a POST reply's body, always with status 200, whatever the server returned.
 */
package com.mivanix.wp.api.http;

class ResultNotifier implements Runnable {
    final HttpRequest owner;
    final String body;

    ResultNotifier(HttpRequest owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        owner.listener.onResponse(owner.result, body, 200);
    }
}
