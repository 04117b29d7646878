/*
 * Parses home rows and banner items from a JSON reply into holders that the home screen reads
 * through the getters. Each item keeps its row kind, its tap action and the data for that action,
 * along with a title, an image and an id.
 */
package com.mivanix.wp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One home row or banner item. type is the row kind ("1" image, "4" four banners, "5" post row,
 * "6" post grid); action says what a tap opens with data (1 a post id, 2 a category id, 3 a URL).
 * For post rows data is the filter JSON.
 */
public class HomeItem {
    int action, id;
    String type, data, title, image;

    public HomeItem(int action, String type, String data, String title, String image, int id) {
        this.action = action;
        this.type = type;
        this.data = data;
        this.title = title;
        this.image = image;
        this.id = id;
    }

    /**
     * The items of a JSON array, or the "rows" of a banners reply. A data object or array is kept
     * as its JSON text.
     */
    public static List<HomeItem> parseList(String json) throws JSONException {
        // Text that starts with { is read as an object and its rows array is used; any other text
        // must be a JSON array. An object with no rows leaves array null, and the result is then
        // an empty list.
        JSONArray array = json.trim().startsWith("{") ? new JSONObject(json).optJSONArray("rows") : new JSONArray(json);
        List<HomeItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // optString turns a nested object or array under data into its JSON text, so
            // {"data":{"cat":5}} keeps the string {"cat":5} for a post row. Missing ints become 0
            // and missing strings become "".
            items.add(new HomeItem(o.optInt("action"), o.optString("type"), o.optString("data"), o.optString("title"),
                    o.optString("image"), o.optInt("id")));
        }
        return items;
    }

    public int getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
