/*
 * Handles the init reply as step 4 of AppUpdater by reading its "status" and "changed" flags. It
 * reports the step only for status 1 with nothing changed. For a change, it saves a new sync mark
 * under KEY_LAST_SYNC, which RequestBuilder.initParams sends with the next init request.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 4: the server says whether anything changed since the sync mark sent with the request.
 * Only "nothing changed" reports the step (the stored data is then used as it is); a change stores
 * the reply's new mark for the next start.
 */
class InitCallback implements HttpRequest.ResultListener {
    /**
     * The same key is read by RequestBuilder.initParams.
     */
    static final String KEY_LAST_SYNC = "pref_last_sync";
    final AppUpdater updater;

    InitCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        try {
            JSONObject reply = new JSONObject(json);
            if (reply.getInt("status") != 1) return;
            if (reply.getBoolean("changed")) {
                // A reply without "last_sync" stores the current time in milliseconds instead.
                AppSettings.save(updater.context, KEY_LAST_SYNC, reply.optString("last_sync", String.valueOf(System.currentTimeMillis())));
            } else {
                updater.onStepDone(4, status_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
    }
}
