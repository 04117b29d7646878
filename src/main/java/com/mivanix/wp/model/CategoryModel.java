/*
 * Parses the home slider slides from a JSON reply into holders of title, picture, type and value,
 * which the slider reads through the getters.
 */
package com.mivanix.wp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One slide of the home slider. type says what a tap opens with value: 1 a post id, 2 a category
 * id, 3 a URL.
 */
public class CategoryModel {
    String title, pic, value;
    int type;

    public CategoryModel(String title, String pic, int type, String value) {
        this.title = title;
        this.pic = pic;
        this.type = type;
        this.value = value;
    }

    /**
     * The slides of a JSON array, or of the "slides" of a banners reply.
     */
    public static List<CategoryModel> parseList(String json) throws JSONException {
        // Text that starts with { is read as an object and its slides array is used; any other
        // text must be a JSON array. For example {"slides":[...]} and [...] give the same list.
        JSONArray array = json.trim().startsWith("{") ? new JSONObject(json).optJSONArray("slides") : new JSONArray(json);
        List<CategoryModel> slides = new ArrayList<>();
        // An object with no slides leaves array null, and the loop then returns an empty list
        // instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // Missing keys give "" or 0, and a type of 0 matches none of the three tap actions.
            slides.add(new CategoryModel(o.optString("title"), o.optString("pic"), o.optInt("type"), o.optString("value")));
        }
        return slides;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
