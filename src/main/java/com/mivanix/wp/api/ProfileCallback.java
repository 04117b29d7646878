/*
 * Keeps the profile request's outcome in updater.cache, so readers of the cache see either profile
 * JSON or an empty string. A 200 reply whose "success" is false, or that cannot be read, also
 * shows the server_error toast. Network errors and other statuses clear the cache with no message.
 * Unlike the numbered callbacks, it never calls onStepDone.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for the profile request. Only a successful response caches a payload; every other
 * outcome caches an empty string.
 */
class ProfileCallback implements HttpRequest.ResultListener {
    final AppUpdater updater;

    ProfileCallback(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onError(Object result, Exception e, int status_code) {
        updater.cache.save("", updater.context);
    }

    @Override
    public void onResponse(Object result, String json, int status_code) {
        // Any status other than 200 clears the cache, including the 1000 and 404 codes that
        // HttpRequest reports for its own failures.
        if (status_code == 200) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getBoolean throws when "success" is missing, which leads to the catch below with
                // the same toast and empty cache.
                if (jsonObject.getBoolean("success")) {
                    // Only the "data" object is cached, stored as a JSON string.
                    updater.cache.save(jsonObject.getJSONObject("data").toString(), updater.context);
                } else {
                    Toast.makeText(updater.context, updater.context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    updater.cache.save("", updater.context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(updater.context, updater.context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                updater.cache.save("", updater.context);
            }
        } else {
            updater.cache.save("", updater.context);
        }

    }
}
