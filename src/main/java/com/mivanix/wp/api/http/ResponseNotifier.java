/*
 * Delivers the task's body on the handler's thread, using the dialog-taking onSuccess form only
 * when loading is true, so that callback receives the dialog.
 */
package com.mivanix.wp.api.http;

class ResponseNotifier implements Runnable {
    final HttpRequestTask request;
    final StringBuffer body;

    ResponseNotifier(HttpRequestTask request, StringBuffer body){
        this.request = request;
        this.body = body;
    }

    @Override
    public void run() {
        if (!request.loading) {
            request.listener.onSuccess(body.toString(), request.statusCode);
        } else {
            request.listener.onSuccess(body.toString(), request.statusCode, request.dialog);
        }
    }
}
