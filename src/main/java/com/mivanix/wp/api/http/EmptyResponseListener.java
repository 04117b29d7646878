/*
 * Default listener for HttpRequestTask whose four callbacks do nothing, so a task whose listener
 * is never replaced still runs its notifiers without a null listener.
 */
package com.mivanix.wp.api.http;

class EmptyResponseListener implements HttpRequestTask.ResponseListener {
    final HttpRequestTask task;
    EmptyResponseListener(HttpRequestTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(String result, int status_code) {}

    @Override
    public void onError(Exception e, int status_code) {}

    @Override
    public void onSuccess(String result, int status_code, LoadingDialog dialog) {}

    @Override
    public void onError(Exception e, int status_code, LoadingDialog dialog) {}
}
