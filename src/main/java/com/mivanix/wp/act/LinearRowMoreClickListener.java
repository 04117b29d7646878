/*
 * Launches ActFilter for a linear row's "more" tap, using the JSON kept in the clicked view's tag
 * rather than the HomeItem argument. The category id and the sort travel as strings, and the tag
 * and post id lists as JSON array text.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.model.HomeItem;
import com.mivanix.wp.listener.ItemListeners;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens ActFilter with values read from the clicked view's tag. The tag is JSON holding a "filter"
 * object and an optional top-level "sort".
 */
class LinearRowMoreClickListener implements ItemListeners.ItemActionListener {
    /**
     * The host activity
     */
    final ActMain main;

    /**
     * Creates a LinearRowMoreClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    LinearRowMoreClickListener(ActMain listener) {
        this.main = listener;
    }

    @Override
    public void onItemClick(View v, HomeItem item) {
        String cat_id = "";
        // Any tag that is not a String throws ClassCastException here, outside the try block.
        String tag = (String) v.getTag();
        JSONArray tags = new JSONArray();
        JSONArray postIds = new JSONArray();
        String sortType = "";
        JSONObject jFilter = new JSONObject();
        // A parse failure keeps whatever was read before it. Everything else stays at its default:
        // an empty cat_id and sort, and empty arrays.
        try {
            JSONObject jFilterJ = new JSONObject(tag);
            // A tag with no "filter" object throws here, before "sort" is read, so even a present
            // sort is dropped.
            jFilter = jFilterJ.getJSONObject("filter");
            if (!jFilterJ.isNull("sort")) {
                sortType=jFilterJ.getString("sort");
            }
            // getString also accepts a numeric id and returns it as text, so 7 arrives as "7".
            if (!jFilter.isNull("cat_id")) {
                cat_id = jFilter.getString("cat_id");
            }
            if (!jFilter.isNull("tag")) {
                tags = jFilter.getJSONArray("tag");
            }
            if (!jFilter.isNull("post_id")) {
                postIds = jFilter.getJSONArray("post_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, {"filter":{"tag":[3]},"sort":"newest"} sends cat_id "", sort "newest", tag
        // "[3]" and ids_post "[]".
        Intent myIntent = new Intent(main.appContext, ActFilter.class);
        myIntent.putExtra("cat_id", cat_id);
        myIntent.putExtra("sort", sortType);
        // Arrays go out as JSON text, so an absent array arrives as "[]".
        myIntent.putExtra("tag", tags.toString());
        myIntent.putExtra("ids_post", postIds.toString());
        main.startActivity(myIntent);
    }
}
