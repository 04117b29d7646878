/*
 * Handles taps on ActMain2's right drawer list, with a fixed mode choosing between category and
 * post handling. For categories it checks PostDatabase for children of the tapped term. With
 * children, rightCats and its adapter are replaced by the child level and the back view is shown;
 * without, ActFilter opens for that term when online. After any category tap, footer visibility is
 * set from the first entry's parent id. Other modes forward the position and rightPosts to
 * onMenuItemClick.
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
 * Opens the child categories or the posts of a category clicked in the right drawer list.
 */
class ActMain2RightDrawerClickListener implements AdapterView.OnItemClickListener {
    final ActMain2 activity;
    /**
     * Fixed when the listener is built; only the value 3 selects category handling.
     */
    final int mode;

    /**
     * Constructor
     */
    ActMain2RightDrawerClickListener(ActMain2 activity, int onItemClickMode) {
        this.activity = activity;
        mode = onItemClickMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int onItemClickMode = mode;


        // Mode 3 means the list holds categories indexed by position in rightCats. Any other mode
        // treats position as an index into rightPosts.
        if (onItemClickMode == 3) {
            boolean isChild;
            //Check if this category have any child
            PostDatabase postDatabase = new PostDatabase(activity.context);
            postDatabase.open();
            isChild = postDatabase.hasChildren(this.activity.rightCats.get(position).getTermId());
            postDatabase.close();

            if (isChild) {


                //Get child
                postDatabase.open();
                // The argument is evaluated from the old list before rightCats is replaced, so
                // position still refers to the clicked entry.
                activity.rightCats = postDatabase.getChildCategories(this.activity.rightCats.get(position).getTermId());
                postDatabase.close();
                activity.rightCatAdapter = new CategoryAdapter(activity.context, R.layout.list_cat, activity.rightCats);
                activity.rightDrawerList.setAdapter(activity.rightCatAdapter);
                // The back view appears on entering a child level, so
                // ActMain2RightBackClickListener can climb back up.
                activity.rightBackView.setVisibility(View.VISIBLE);
            } else if (activity.rightCats.size() > 0 && NetworkUtil.isOnline(activity.context)) {
                Intent intentSendData = new Intent(activity.context, ActFilter.class);
                // The term id becomes a string extra; for example, term 15 gives cat_id "15",
                // paired with sort "newest".
                intentSendData.putExtra("cat_id", String.valueOf(activity.rightCats.get(position).getTermId()));
                intentSendData.putExtra("sort", "newest");
                activity.startActivity(intentSendData);
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
            } else {
                // Shown both when offline and when rightCats is empty.
                activity.showNoNetwork();
            }

            // is root category? no show top clip
            if ( activity.rightCats.get(0).getParentId()==0) {
                // This runs after every category branch, including the no-network one, and reads
                // get(0) from whatever list rightCats holds at that point.
                activity.rightFooter.setVisibility(View.GONE);
            } else {
                activity.rightFooter.setVisibility(View.VISIBLE);
            }

        } else {
            // The raw position is used as the index, so rightPosts must match the row order.
            activity.onMenuItemClick(activity.rightPosts, position);
        }
    }
}
