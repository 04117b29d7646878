/*
 * Reads the meta_sale object out of a JSON string. Bad JSON or a missing key only prints the stack
 * trace and keeps an empty JSONObject, so getSaleMeta returns an empty object instead of failing.
 */
package com.valreria.download;

import org.json.JSONObject;

public class SaleMeta {
    public static String VIP_KEY = "vip";
    public static String SINGLE_KEY = "single";
    public static String SALE_KEY = "meta_sale";
    JSONObject saleMeta = new JSONObject();

    public SaleMeta(String saleStr) {
        try {
            JSONObject json = new JSONObject(saleStr);
            this.saleMeta = json.getJSONObject(SALE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getSaleMeta() {
        return saleMeta;
    }
}
