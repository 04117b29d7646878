/*
 * Receives the result of the registration request. Every callback is empty, so success and failure
 * are both ignored and nothing is retried or reported.
 */
package com.mivanix.wp.notification;

import com.mivanix.wp.api.http.HttpRequestTask;
import com.mivanix.wp.api.http.LoadingDialog;

class ResponseCallback implements HttpRequestTask.ResponseListener {
    final RegisterRunnable task;

    ResponseCallback(RegisterRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response, int respCode) {
    }

    @Override
    public void onError(Exception error, int respCode) {
    }

    @Override
    public void onSuccess(String response, int respCode, LoadingDialog dialog) {
    }

    @Override
    public void onError(Exception error, int respCode, LoadingDialog dialog) {
    }
}
