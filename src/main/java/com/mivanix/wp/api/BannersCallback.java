/*
 * Handles the banners reply as step 2 of AppUpdater's start-up sequence. It keeps the raw reply
 * and its slides array in AppSettings, then always reports step 2 with the HTTP status, so the
 * sequence moves on even when the request or the parse fails.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 2: stores the home rows and slides. The whole reply goes to PREF_HOME_DATA (ActMain reads
 * its rows and its slides), the slides alone to CATEGORIES_KEY (ActMain2's slider).
 */
class BannersCallback implements HttpRequest.ResultListener {
    final AppUpdater updater;

    BannersCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        try {
            // Parsing comes first, so unreadable text throws before either save and both stored
            // values stay as they were.
            JSONObject reply = new JSONObject(json);
            AppSettings.save(updater.context, AppSettings.PREF_HOME_DATA, json);
            // A reply without a "slides" array stores "[]", so readers of CATEGORIES_KEY always
            // get array text.
            AppSettings.save(updater.context, AppSettings.CATEGORIES_KEY, reply.optJSONArray("slides") == null ? "[]" : reply.getJSONArray("slides").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updater.onStepDone(2, status_code);
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
        updater.onStepDone(2, status_code);
    }
}
