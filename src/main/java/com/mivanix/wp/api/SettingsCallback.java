/*
 * Handles the settings reply as step 1 of AppUpdater, and the rest of the start-up work branches
 * off from here. After storing the reply, it refreshes ApiConfig.config and updater.preferences
 * and runs the version check. It then asks AppUpdater to fetch account data before reporting step
 * 1.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 1: stores the settings reply (read by AppSettings and, for its switches, AccessChecker),
 * checks the app version and starts the account requests that these switches call for. A failed
 * request keeps the stored settings; the step is reported either way.
 */
class SettingsCallback implements HttpRequest.ResultListener {
    final AppUpdater updater;

    SettingsCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        try {
            new JSONObject(json);
            AppSettings.save(updater.context, AppSettings.KEY_SETTINGS, json);
            ApiConfig.config = json;
            // Rebuilt after the save and before checkVersion, so code reading updater.preferences
            // from here on sees an AppSettings made after the new settings were stored.
            updater.preferences = new AppSettings(updater.context);
            updater.checkVersion();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This also runs on unreadable replies, so the account requests start even when the stored
        // settings are the old ones.
        updater.fetchAccountData();
        updater.onStepDone(1, status_code);
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
        updater.fetchAccountData();
        updater.onStepDone(1, status_code);
    }
}
