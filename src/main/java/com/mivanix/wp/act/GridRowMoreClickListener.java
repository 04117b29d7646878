/*
 * Turns a grid row's "more" tap into an ActFilter launch. Values come only from the JSON in the
 * clicked view's tag, never from the HomeItem argument. The category id and the sort go out as
 * plain strings, and the tag and post id lists as JSON array text.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.model.HomeItem;
import com.mivanix.wp.listener.ItemListeners;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens ActFilter using the clicked view's tag. The tag is JSON with a "filter" object holding
 * cat_id, tag and post_id, plus an optional top-level "sort".
 */
class GridRowMoreClickListener implements ItemListeners.ItemActionListener {
    /**
     * The host activity
     */
    final ActMain main;

    /**
     * Creates a GridRowMoreClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    GridRowMoreClickListener(ActMain listener) {
        this.main = listener;
    }

    @Override
    public void onItemClick(View v, HomeItem item) {
        String cat_id = "";
        // The tag must be a String: any other type throws ClassCastException here, before the try
        // block.
        String tag = (String) v.getTag();
        JSONArray tags = new JSONArray();
        JSONArray postIds = new JSONArray();
        String sortType = "";
        JSONObject jFilter = new JSONObject();
        // If parsing fails partway, fields already read keep their values. The rest stay empty:
        // cat_id and sort as "", the arrays as empty.
        try {
            JSONObject jFilterJ = new JSONObject(tag);
            // When the tag has no "filter" object this throws before "sort" is read, so every
            // extra goes out at its default.
            jFilter = jFilterJ.getJSONObject("filter");
            // isNull is true both for a missing key and for an explicit JSON null, so either way
            // the default stays.
            if (!jFilterJ.isNull("sort")) {
                sortType = jFilterJ.getString("sort");
            }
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
        // For example, a tag {"filter":{"cat_id":12}} sends cat_id "12", sort "", tag "[]" and
        // ids_post "[]".
        Intent myIntent = new Intent(main.appContext, ActFilter.class);
        myIntent.putExtra("cat_id", cat_id);
        myIntent.putExtra("sort", sortType);
        // Both arrays are sent as JSON text, so "[]" when missing.
        myIntent.putExtra("tag", tags.toString());
        myIntent.putExtra("ids_post", postIds.toString());
        main.startActivity(myIntent);
    }
}
