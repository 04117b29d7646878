/*
 * Handles the menus reply as step 3 of AppUpdater. Both arrays of the reply go to PostDatabase in
 * one saveMenus call, and step 3 is reported with the HTTP status on every outcome.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.PostDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 3: replaces the stored menus and categories with those of the reply.
 */
class MenusCallback implements HttpRequest.ResultListener {
    final AppUpdater updater;

    MenusCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        try {
            JSONObject reply = new JSONObject(json);
            PostDatabase db = new PostDatabase(updater.context);
            db.open();
            // Both arrays are read before saveMenus runs, so a reply lacking either one stores
            // nothing.
            db.saveMenus(reply.getJSONArray("menus"), reply.getJSONArray("categories"));
            db.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updater.onStepDone(3, status_code);
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
        updater.onStepDone(3, status_code);
    }
}
