/*
 * Handles taps on ActMain2's left drawer list, where a mode fixed at construction decides whether
 * the rows are categories or posts. For categories it asks PostDatabase whether the tapped term
 * has children. If it has, leftCats and the adapter are replaced by that child level and the back
 * view is shown; if not, ActFilter opens for the term when online. Other modes pass the position
 * and leftPosts to ActMain2.onMenuItemClick. The listener reads and replaces the activity's fields
 * directly, so the drawer adapter has to stay in step with leftCats.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.data.PostDatabase;

/**
 * Opens the child categories or the posts of a category clicked in the left drawer list.
 */
class ActMain2LeftDrawerClickListener implements AdapterView.OnItemClickListener {
    final ActMain2 activity;
    /**
     * Fixed at construction: 3 switches onItemClick to category handling, and any other value to
     * post handling.
     */
    final int mode;

    /**
     * Constructor
     */
    ActMain2LeftDrawerClickListener(ActMain2 activity, int onItemClickMode) {
        this.activity = activity;
        mode = onItemClickMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int onItemClickMode = mode;


        // Mode 3 reads positions from leftCats. Other modes index leftPosts.
        if (onItemClickMode == 3) {
            boolean isChild;
            //Check if this category have any child
            PostDatabase postDatabase = new PostDatabase(activity.context);
            postDatabase.open();
            isChild = postDatabase.hasChildren(activity.leftCats.get(position).getTermId());
            postDatabase.close();
            //if has -- go in
             if (isChild) {


                //Get child
                postDatabase.open();
                // The clicked entry is read from the old list before leftCats is overwritten with
                // its children.
                activity.leftCats = postDatabase.getChildCategories(activity.leftCats.get(position).getTermId());
                postDatabase.close();
                // A new adapter is built over the replaced list, so later positions index the same
                // leftCats that this handler reads.
                activity.leftCatAdapter = new CategoryAdapter(activity.context, R.layout.list_cat, activity.leftCats);
                activity.leftDrawerList.setAdapter(activity.leftCatAdapter);
                activity.leftBackView.setVisibility(View.VISIBLE);

                // is root category? no show top clip
                if (activity.leftCats.get(0).getParentId() == 0) {
                    // The footer listener opens the first entry's parent id, so the footer is
                    // shown only when that id is not 0.
                    activity.leftFooter.setVisibility(View.GONE);


                } else {
                    activity.leftFooter.setVisibility(View.VISIBLE);
                }
                //if no, go to online list page
            } else if (activity.leftCats.size() > 0 && NetworkUtil.isOnline(activity.context)) {
                Intent intentSendData = new Intent(activity.context, ActFilter.class);
                // The term id travels as a string extra; for example, term 42 becomes "42", paired
                // with sort "newest".
                intentSendData.putExtra("cat_id", String.valueOf(activity.leftCats.get(position).getTermId()));
                intentSendData.putExtra("sort", "newest");

                activity.startActivity(intentSendData);
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
            } else {
                // Reached both when offline and when leftCats is empty, so either case shows the
                // no-network message.
                activity.showNoNetwork();
            }







        } else {
            // The position is passed through unchanged, so leftPosts must be in the same order as
            // the rows shown.
            activity.onMenuItemClick(activity.leftPosts, position);
        }
    }
}
