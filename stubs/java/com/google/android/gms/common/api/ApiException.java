// Stand-in for Google Play services' ApiException (play-services-base, not served here): the error of
// a failed Play services call, with its status code in the message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * This stub has no getStatusCode. The status code is kept only in the message.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
