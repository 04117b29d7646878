/*
 * Reads the site's account settings from a JSON string and falls back to defaults for missing
 * keys.
 */
package com.valreria.register.model;

import android.content.Context;

import com.mivanix.wp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The site's account settings: state 1 means the mobile number is the login (passwords are sent
 * by SMS), verify mode 1 means registration waits for an SMS code sent to the verify field.
 */
public class AccountState {
    JSONObject json;

    public AccountState(String source) {
        try {
            // A null or malformed source leaves an empty object, so getState and getVerifyMode
            // return 0 and the labels come from resources.
            json = new JSONObject(source);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
    }

    public int getState() {
        // optInt also accepts the string "1", and gives 0 for a missing or non-numeric value.
        return json.optInt("state");
    }

    /**
     * The name of what the user logs in with.
     */
    public String getLoginLabel(Context context) {
        // The server's "login_label" wins; without it, state 1 picks the mobile label and any
        // other state picks the email label.
        return json.optString("login_label", context.getString(getState() == 1 ? R.string.reg_label_mobile : R.string.reg_label_email));
    }

    public CharSequence getHint(Context context) {
        return json.optString("hint", context.getString(getState() == 1 ? R.string.reg_hint_mobile : R.string.reg_hint_email));
    }

    public int getVerifyMode() {
        return json.optInt("verify_mode");
    }

    public String getVerifyFieldKey() {
        return json.optString("verify_field");
    }
}
