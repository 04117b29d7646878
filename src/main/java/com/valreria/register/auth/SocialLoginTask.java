/*
 * Wraps a Google account in a social-login request to the site. It acts as the request's own
 * listener and forwards each result to the callback. The two dialog-less listener methods pass a
 * null dialog, so the callback must accept null. The other two pass the request's loading dialog,
 * which the callback must dismiss.
 */
package com.valreria.register.auth;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mivanix.wp.api.http.HttpRequestTask;
import com.mivanix.wp.api.http.LoadingDialog;
import com.valreria.register.api.ApiEndpoints;

/**
 * Sends a Google account to the site's social login and hands the reply to the callback together
 * with the loading dialog, which the callback dismisses.
 */
public class SocialLoginTask implements HttpRequestTask.ResponseListener {
    Activity activity;
    GoogleSignInAccount account;
    boolean showDialog;
    GoogleSignInCallback callback;

    public interface GoogleSignInCallback {
        void onLoginSuccess(String result, LoadingDialog dialog, GoogleSignInAccount account);

        void onLoginFailure(String error, LoadingDialog dialog);
    }

    public SocialLoginTask(Activity activity, GoogleSignInAccount account, boolean showDialog, GoogleSignInCallback callback) {
        this.activity = activity;
        this.account = account;
        this.showDialog = showDialog;
        this.callback = callback;
    }

    public void start() {
        // An account without a photo sends an empty "photo" value instead of failing on toString.
        String photo = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
        HttpRequestTask task = new HttpRequestTask(activity, ApiEndpoints.socialLoginUrl(),
                ApiEndpoints.socialLoginParams(account.getId(), account.getEmail(), account.getDisplayName(), photo), showDialog);
        // This object receives the result and turns it into callback calls that also carry the
        // account.
        task.listener = this;
        task.execute();
    }

    @Override
    public void onSuccess(String result, int status_code) {
        callback.onLoginSuccess(result, null, account);
    }

    @Override
    public void onError(Exception e, int status_code) {
        // Only the exception's string form reaches the callback, for example the class name
        // followed by its message.
        callback.onLoginFailure(String.valueOf(e), null);
    }

    @Override
    public void onSuccess(String result, int status_code, LoadingDialog dialog) {
        callback.onLoginSuccess(result, dialog, account);
    }

    @Override
    public void onError(Exception e, int status_code, LoadingDialog dialog) {
        callback.onLoginFailure(String.valueOf(e), dialog);
    }
}
