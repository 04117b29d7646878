/*
 * Handles the account settings reply as step 5 of AppUpdater. It keeps the raw reply under
 * KEY_REGISTRATION and always reports step 5 with the HTTP status.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 5: stores the account settings (read through AppSettings.getRegistration). A failed request keeps
 * what was stored; the step is reported either way.
 */
class RegistrationCallback implements HttpRequest.ResultListener {
    final AppUpdater updater;

    RegistrationCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        try {
            // The reply is parsed only as a check, so text that is not a JSON object is never
            // stored.
            new JSONObject(json);
            AppSettings.save(updater.context, AppSettings.KEY_REGISTRATION, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updater.onStepDone(5, status_code);
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
        updater.onStepDone(5, status_code);
    }
}
