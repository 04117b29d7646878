/*
 * Wraps the server's entitlement object and reads vip_count and purchases only when asked;
 * Purchases turns that array into a list of names and checks one name against the list.
 */
package com.valreria.register.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's entitlements as the server reports them: days of VIP left and the names of the items
 * bought one by one.
 */
public class UserMeta {
    JSONObject data;

    public UserMeta(JSONObject data) {
        this.data = data;
    }

    /**
     * 0 when vip_count is absent or not numeric.
     */
    public int getVipCount() {
        return data.optInt("vip_count");
    }

    public JSONArray getPurchases() {
        return data.optJSONArray("purchases");
    }

    public static class Purchases {
        public static List<String> parse(JSONArray purchases) {
            List<String> names = new ArrayList<>();
            // A null array gives an empty list; a null element becomes an empty string and a
            // number becomes its text.
            for (int i = 0; purchases != null && i < purchases.length(); i++) {
                names.add(purchases.optString(i));
            }
            return names;
        }

        /**
         * Matching uses String.equals, so it is exact and case-sensitive.
         */
        public static boolean contains(List<String> names, String itemName) {
            return names.contains(itemName);
        }
    }
}
