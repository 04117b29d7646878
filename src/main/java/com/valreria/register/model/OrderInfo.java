/*
 * Wraps the order-info reply and reads its fields only when asked, so missing keys give 0 or null
 * instead of throwing; Parser turns the orders array into a plain list of objects.
 */
package com.valreria.register.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscription days and orders from the order-info reply. Each order is an object with
 * id, title, date and status.
 */
public class OrderInfo {
    JSONObject data;

    public OrderInfo(JSONObject data) {
        this.data = data;
    }

    /**
     * optInt gives 0 when remaining_days is absent or not a number, so 0 also stands for a missing
     * field.
     */
    public int getRemainingDays() {
        return data.optInt("remaining_days");
    }

    public JSONArray getOrders() {
        return data.optJSONArray("orders");
    }

    public static class Parser {
        public static List<JSONObject> parse(JSONArray orders) {
            List<JSONObject> list = new ArrayList<>();
            // The null check sits in the loop condition, so a null array yields an empty list; a
            // non-object element is added as null.
            for (int i = 0; orders != null && i < orders.length(); i++) {
                list.add(orders.optJSONObject(i));
            }
            return list;
        }
    }
}
