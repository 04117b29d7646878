/*
 * Reads the payment methods of the settings JSON into PayItem objects holding an id and a name; on
 * a parse error the trace is printed and the items read before the error are returned.
 */
package com.valreria.register.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment method offered by the site, from "payment_methods" in the settings JSON.
 */
public class PayItem {
    String id, name;

    public static List<PayItem> parseList(String settingsJson) {
        List<PayItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(settingsJson).optJSONArray("payment_methods");
            // A missing payment_methods key leaves array null and the loop is skipped, which gives
            // an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                PayItem item = new PayItem();
                item.id = array.getJSONObject(i).optString("id");
                item.name = array.getJSONObject(i).optString("name");
                list.add(item);
            }
        } catch (JSONException | NullPointerException e) {
            // A non-object element makes getJSONObject throw, which ends the loop and keeps only
            // the items added before it.
            e.printStackTrace();
        }
        return list;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
