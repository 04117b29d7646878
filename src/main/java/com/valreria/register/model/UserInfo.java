/*
 * Parses the stored login JSON into first name, last name and email; a missing field reads as an
 * empty string, and an unparsable string leaves all three empty.
 */
package com.valreria.register.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The name and email of the logged-in user, read from the stored login info (pref_infologin).
 * Login and registration both store the user fields at the top level of that object.
 */
public class UserInfo {
    /**
     * These empty defaults remain when parsing fails before any assignment, so the getters never
     * return null.
     */
    String firstName = "", lastName = "", email = "";

    public static UserInfo parse(String json) {
        UserInfo info = new UserInfo();
        try {
            JSONObject obj = new JSONObject(json);
            info.firstName = obj.optString("first_name");
            info.lastName = obj.optString("last_name");
            info.email = obj.optString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getEmail() { return email; }
}
