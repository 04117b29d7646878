/*
 * Reads rightCategories, rightPosts and the drawer views directly from ActMain, and replaces the
 * list and adapter when it descends a level. The mode is fixed at construction.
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
 * Right drawer of ActMain. A category drawer (type 3) opens the children of the tapped category,
 * or its posts when it has none; any other drawer runs the tapped menu item.
 */
class ActMainRightDrawerClickListener implements AdapterView.OnItemClickListener {
    final ActMain activity;
    final int mode;

    ActMainRightDrawerClickListener(ActMain activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any mode except 3 uses the position as an index into rightPosts.
        if (mode != 3) {
            activity.openPost(activity.rightPosts, position);
            return;
        }
        // Captured before rightCategories can be replaced, so both the child lookup and ActFilter
        // use the tapped row.
        int termId = activity.rightCategories.get(position).getTermId();
        PostDatabase postDatabase = new PostDatabase(activity.appContext);
        postDatabase.open();
        if (postDatabase.hasChildren(termId)) {
            activity.rightCategories = postDatabase.getChildCategories(termId);
            // Closed on both paths: here after the child query, and below before the network
            // check.
            postDatabase.close();
            activity.rightCategoryAdapter = new CategoryAdapter(activity.appContext, R.layout.list_cat, activity.rightCategories);
            activity.rightDrawerList.setAdapter(activity.rightCategoryAdapter);
            activity.rightBackIcon.setVisibility(View.VISIBLE);
            // A first parent id of 0 hides the footer text, and any other value shows it.
            activity.rightFooterText.setVisibility(activity.rightCategories.get(0).getParentId() == 0 ? View.GONE : View.VISIBLE);
            return;
        }
        postDatabase.close();
        if (NetworkUtil.isOnline(activity.appContext)) {
            Intent intent = new Intent(activity.appContext, ActFilter.class);
            // Example: term 30 is sent as cat_id "30" with sort "newest".
            intent.putExtra("cat_id", String.valueOf(termId));
            intent.putExtra("sort", "newest");
            activity.startActivity(intent);
            // The drawer closes after ActFilter starts, so it is shut when the user returns.
            activity.drawerLayout.closeDrawer(activity.rightDrawer);
        } else {
            activity.showNoNetwork();
        }
    }
}
