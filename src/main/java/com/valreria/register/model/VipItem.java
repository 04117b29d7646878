/*
 * Reads the VIP plans of the settings JSON into VipItem objects with id, name and price as text
 * and days as a number. A missing vip_plans key gives an empty list; on a parse error the trace is
 * printed and the plans read before it are kept.
 */
package com.valreria.register.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A VIP subscription plan, from "vip_plans" in the settings JSON.
 */
public class VipItem {
    /**
     * price is kept as the text optString returns, so a numeric price of 120 comes back as "120".
     */
    String id, name, price;
    int days;

    public static List<VipItem> parseList(String settingsJson) {
        List<VipItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(settingsJson).optJSONArray("vip_plans");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                VipItem item = new VipItem();
                item.id = obj.optString("id");
                item.name = obj.optString("name");
                item.price = obj.optString("price");
                // optInt parses numeric text, so "30" gives 30; an absent or unparsable value
                // gives 0.
                item.days = obj.optInt("days");
                list.add(item);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPrice() { return price; }
    public int getDays() { return days; }
}
