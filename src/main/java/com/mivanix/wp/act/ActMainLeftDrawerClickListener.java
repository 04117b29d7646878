/*
 * Reads leftCategories, leftPosts and the drawer views straight from ActMain, and replaces the
 * list and adapter when it moves down a level. The mode is fixed when the listener is built.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.data.PostDatabase;

/**
 * Left drawer of ActMain. A category drawer (type 3) opens the children of the tapped category,
 * or its posts when it has none; any other drawer runs the tapped menu item.
 */
class ActMainLeftDrawerClickListener implements AdapterView.OnItemClickListener {
    final ActMain activity;
    final int mode;

    ActMainLeftDrawerClickListener(ActMain activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any mode other than 3 treats the position as an index into leftPosts.
        if (mode != 3) {
            activity.openPost(activity.leftPosts, position);
            return;
        }
        // The term id is read before the list can be replaced, so both the child lookup and the
        // filter use the tapped row.
        int termId = activity.leftCategories.get(position).getTermId();
        PostDatabase postDatabase = new PostDatabase(activity.appContext);
        postDatabase.open();
        if (postDatabase.hasChildren(termId)) {
            activity.leftCategories = postDatabase.getChildCategories(termId);
            // The database is closed on both paths: here after the child query, and below before
            // the network check.
            postDatabase.close();
            activity.leftCategoryAdapter = new CategoryAdapter(activity.appContext, R.layout.list_cat, activity.leftCategories);
            activity.leftDrawerList.setAdapter(activity.leftCategoryAdapter);
            activity.leftBackIcon.setVisibility(View.VISIBLE);
            // A first parent id of 0 hides the footer text, and any other value shows it.
            activity.leftFooterText.setVisibility(activity.leftCategories.get(0).getParentId() == 0 ? View.GONE : View.VISIBLE);
            return;
        }
        postDatabase.close();
        if (NetworkUtil.isOnline(activity.appContext)) {
            Intent intent = new Intent(activity.appContext, ActFilter.class);
            // Example: term 21 is sent as cat_id "21" with sort "newest".
            intent.putExtra("cat_id", String.valueOf(termId));
            intent.putExtra("sort", "newest");
            activity.startActivity(intent);
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        } else {
            activity.showNoNetwork();
        }
    }
}
