/*
 * Each instance parses the string once, in its constructor, and the three checks then read
 * booleans from that object. A later change to ApiConfig.config is seen only by a new
 * AccessChecker.
 */
package com.mivanix.wp.api;

import org.json.JSONObject;

/**
 * Reads the feature switches of a config JSON (ApiConfig.config). A missing switch, or a config
 * that is not JSON, counts as off.
 */
public class AccessChecker {
    JSONObject config = new JSONObject();

    public AccessChecker(String config) {
        try {
            this.config = new JSONObject(config);
        } catch (Exception e) {
            // no settings yet: every switch is off
        }
    }

    /**
     * The account and shop module: orders menu item, registration data, the sale check on
     * downloads.
     */
    public boolean hasAccess() {
        // A value that is neither a boolean nor the text "true" or "false" also reads as false.
        return config.optBoolean("access", false);
    }

    /**
     * The login bar and the login-only menu items.
     */
    public boolean isLoginEnabled() {
        return config.optBoolean("login_enabled", false);
    }

    /**
     * Login is required before the app can be used.
     */
    public boolean isAllowed() {
        return config.optBoolean("login_required", false);
    }
}
