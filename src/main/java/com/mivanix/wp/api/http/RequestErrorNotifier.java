/*
 * Delivers a task's exception on the handler's thread, using the dialog-taking onError form only
 * when the task was built with loading true.
 */
package com.mivanix.wp.api.http;

class RequestErrorNotifier implements Runnable {
    final HttpRequestTask request;
    final Exception error;

    RequestErrorNotifier(HttpRequestTask request, Exception error){
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        if (!request.loading) {
            request.listener.onError(error, request.statusCode);
        } else {
            request.listener.onError(error, request.statusCode, request.dialog);
        }
    }
}
