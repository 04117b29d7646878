/*
 * Default listener for HttpRequest whose callbacks do nothing, so notifiers can always call
 * owner.listener.
 */
package com.mivanix.wp.api.http;

class EmptyResultListener implements HttpRequest.ResultListener {
    final HttpRequest owner;
    EmptyResultListener(HttpRequest owner){
        this.owner = owner;
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {}

    @Override
    public void onResponse(Object result, String json, int status_code) {}
}
