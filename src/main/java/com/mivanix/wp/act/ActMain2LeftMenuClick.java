/*
 * Dispatches a tap on ActMain2's left menu control by an integer code set at construction. Codes 1
 * and 2 depend on leftPosts and code 3 on leftCats: while that list is empty the left drawer is
 * locked closed, otherwise the drawer is toggled. Code 4 opens search when online, 5 exits, 6 does
 * nothing and 7 shares the app. Codes outside 1 to 7 fall through every branch and have no effect.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * Click handler for the left-side menu of ActMain2; menuType is the item code fixed when the
 * listener is built.
 */
class ActMain2LeftMenuClick implements View.OnClickListener {

    final ActMain2 activity;
    final int menuType;

    ActMain2LeftMenuClick(ActMain2 activity, int menuType) {
        this.activity = activity;
        this.menuType = menuType;
    }

    @Override public void onClick(View view) {
        // Empty-data checks come first, so codes 1–3 with no loaded posts or categories never
        // reach the drawer toggle at the end.
        if (activity.leftPosts.size() == 0 && (menuType == 1 || menuType == 2)) {
            // Locking keeps the drawer from being swiped open onto an empty list, and nothing in
            // this listener unlocks it.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.leftDrawer);
        } else if (activity.leftCats.size() == 0 && menuType == 3) {
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.leftDrawer);
        } else if (menuType == 4) {
            // Search needs the network, so an offline tap shows the no-network message instead of
            // starting ActSearch.
            if (NetworkUtil.isOnline(activity.context))
                activity.startActivity(new Intent(activity.context, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if(menuType == 5) {
            activity.exitApp();
        } else if (menuType == 6) {
            // Code 6 deliberately does nothing.
            return;
        } else if (menuType == 7) {
            activity.shareApp();
        } else if (menuType > 0 && menuType < 4) {
            // Only codes 1–3 with data get here; the right drawer is handled before the left one.
            if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                // The right drawer is closed before the left one opens, so only the left drawer
                // stays open.
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer))
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
        }
    }
}
