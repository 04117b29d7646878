package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * Right-side mirror of MainMenuClick2, using the right lists and drawers.
 */
class ActMain2MenuClick implements View.OnClickListener {

    final ActMain2 activity;
    final int action;
    final int menuId;

    ActMain2MenuClick(ActMain2 activity, int action, int menuId) {
        this.activity = activity;
        this.action = action;
        this.menuId = menuId;
    }

    @Override public void onClick(View view) {
        // Empty-data checks run first, so codes 1–3 with nothing loaded never reach the toggle.
        if (activity.rightPosts.size() == 0 && (action == 1 || action == 2)) {
            activity.drawerLayout.setDrawerLockMode(1, activity.rightDrawer);
        } else if (activity.rightCats.size() == 0 && action == 3) {
            activity.drawerLayout.setDrawerLockMode(1, activity.rightDrawer);
        } else if (action == 4) {
            if (NetworkUtil.isOnline(activity.context))
                activity.startActivity(new Intent(activity.context, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (action == 5) {
            activity.exitApp();
        } else if (action == 6) {
            return;
        } else if (action == 7) {
            activity.shareApp();
        } else if (action > 0 && action < 4) {
            // If the left drawer is open, it is handled before the right one.
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
        }
    }
}
