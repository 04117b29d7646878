package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * ActMain left-menu handler with the same code scheme as MainMenuClick2.
 */
class ActMainMenuClick implements View.OnClickListener {

    final ActMain activity;
    final int position;

    ActMainMenuClick(ActMain activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // Empty-data checks run first, so codes 1–3 never reach the toggle while their list is
        // empty.
        if (activity.leftPosts.size() == 0 && (position == 1 || position == 2)) {
            activity.drawerLayout.setDrawerLockMode(1, activity.leftDrawer);
        } else if (activity.leftCategories.size() == 0 && position == 3) {
            activity.drawerLayout.setDrawerLockMode(1, activity.leftDrawer);
        } else if (position == 4) {
            if (NetworkUtil.isOnline(activity.appContext))
                activity.startActivity(new Intent(activity.appContext, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (position == 5) {
            activity.exitApp();
        } else if (position == 6) {
            // Code 6 does nothing.
            return;
        } else if (position == 7) {
            activity.shareApp();
        } else if (position > 0 && position < 4) {
            // Only codes 1–3 with data get here; an open right drawer is handled first.
            if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
            }
        }
    }
}
