/*
 * Click listener for the left drawer's back row. It replaces ActMain2's leftCats with the category
 * level above the one shown and sets a new CategoryAdapter on leftDrawerList. It shows the footer
 * and back view only while that new level still has a parent. It opens its own PostDatabase for
 * the two queries and closes it before touching any views.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.data.PostDatabase;

/**
 * Listener for back button to parent category
 */
class ActMain2LeftBackClickListener implements View.OnClickListener {
    final ActMain2 activity;

    /**
     * Constructor
     */
    ActMain2LeftBackClickListener(ActMain2 activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //Load the parent level
        PostDatabase postDatabase = new PostDatabase(activity.context);
        postDatabase.open();
        // First finds the category row of the current level's parent, then loads every category
        // sharing that row's parent. Example: entries with parent 5, row 5 has parent 2, so list
        // parent=2. leftCats must be non-empty at both steps.
        activity.leftCats = postDatabase.getCategories("term_id=" + activity.leftCats.get(0).getParentId());
        activity.leftCats = postDatabase.getCategories("parent=" + activity.leftCats.get(0).getParentId());
        postDatabase.close();
        // The old adapter still holds the old list, so a new one is built around the list just
        // loaded.
        activity.leftCatAdapter = new CategoryAdapter(activity.context, R.layout.list_cat, activity.leftCats);
        activity.leftDrawerList.setAdapter(activity.leftCatAdapter);

        // is root category?
        if (activity.leftCats.get(0).getParentId() != 0) {
            activity.leftFooter.setVisibility(View.VISIBLE);
            activity.leftBackView.setVisibility(View.VISIBLE);
        } else {
            activity.leftFooter.setVisibility(View.GONE);
            activity.leftBackView.setVisibility(View.GONE);
        }
    }
}
