/*
 * Wraps a JSONObject of field values and reads every value back as a string.
 */
package com.valreria.register.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values keyed by form-field name: the form being filled in, or the stored user. A missing key
 * reads as "", and a list of choices reads as its items joined with commas.
 */
public class FieldValues {
    JSONObject json;

    public FieldValues() {
        this(new JSONObject());
    }

    public FieldValues(JSONObject json) {
        this.json = json;
    }

    public String get(String key) {
        Object value = json.opt(key);
        // An explicit JSON null reads as "", the same as a missing key.
        if (value == null || value == JSONObject.NULL) return "";
        // A choice list such as ["a","b"] reads as "a,b".
        if (value instanceof JSONArray) return TextUtils.join(",", FormField.parseOptions((JSONArray) value));
        return value.toString();
    }

    public void put(String key, String value) {
        putObject(key, value);
    }

    public void put(String key, JSONArray value) {
        putObject(key, value);
    }

    private void putObject(String key, Object value) {
        try {
            // JSONObject.put with a null value removes the key, so put(key, (String) null) deletes
            // it.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        json.remove(key);
    }

    public JSONObject toJson() {
        // Returns the wrapped object itself, so later puts show up in what was returned.
        return json;
    }

    public String getUserId() {
        return get("user_id");
    }
}
