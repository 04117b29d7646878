/*
 * Writes a profile JSON string through AppSettings.save under one fixed key; the class has no read
 * method, so reading goes by KEY.
 */
package com.mivanix.wp.data;

import android.content.Context;

import com.mivanix.wp.api.AppSettings;

/**
 * Keeps the user's profile data of the last profile reply.
 */
public class DataCache {
    static final String KEY = "pref_profile_data";

    public void save(String json, Context context) {
        AppSettings.save(context, KEY, json);
    }

    /**
     * Replaces whatever is kept, e.g. with "" when no profile is fetched.
     */
    public void reset(String json, Context context) {
        // Does exactly what save does: each call overwrites the value stored before.
        save(json, context);
    }
}
