/*
 * A Runnable that reports an HTTP request's failure to its listener, using the owner's stored
 * result and statusCode.
 */
package com.mivanix.wp.api.http;

class StatusErrorNotifier implements Runnable{
    final HttpRequest owner;
    StatusErrorNotifier(HttpRequest owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Passes the real non-200 HTTP status, with a null exception.
        owner.listener.onError(owner.result,null, owner.statusCode);
    }
}
