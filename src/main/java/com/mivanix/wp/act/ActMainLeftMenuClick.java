/*
 * Dispatches a tap on ActMain's left menu control by a code set at construction. Codes 1 and 2
 * lock the left drawer closed while leftPosts is empty, and code 3 does so while leftCategories is
 * empty; with data, these three codes toggle the drawer. Code 4 opens search when online, 5 exits,
 * 6 does nothing and 7 shares. Any other code has no effect.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * ActMain left-menu handler with the same code scheme as ActMain2LeftMenuClick.
 */
class ActMainLeftMenuClick implements View.OnClickListener {

    final ActMain activity;
    final int menuType;

    ActMainLeftMenuClick(ActMain activity, int menuType) {
        this.activity = activity;
        this.menuType = menuType;
    }

    @Override public void onClick(View view) {
        // Empty-data checks run first, so codes 1–3 never reach the toggle while their list is
        // empty.
        if (activity.leftPosts.size() == 0 && (menuType == 1 || menuType == 2)) {
            // The lock keeps the drawer from opening onto an empty list, and this listener never
            // unlocks it.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.leftDrawer);
        } else if (activity.leftCategories.size() == 0 && menuType == 3) {
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.leftDrawer);
        } else if (menuType == 4) {
            // An offline tap shows the no-network message instead of starting ActSearch.
            if (NetworkUtil.isOnline(activity.appContext))
                activity.startActivity(new Intent(activity.appContext, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (menuType == 5) {
            activity.exitApp();
        } else if (menuType == 6) {
            // Code 6 does nothing.
            return;
        } else if (menuType == 7) {
            activity.shareApp();
        } else if (menuType > 0 && menuType < 4) {
            // Only codes 1–3 with data get here; an open right drawer is handled first.
            if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                // The right drawer is closed before the left one opens, so only the left drawer
                // stays open.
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
