/*
 * Dispatches a tap on ActMain2's right menu control by a code given at construction. Codes 1 and 2
 * lock the right drawer closed when rightPosts is empty, and code 3 does so when rightCats is
 * empty; otherwise codes 1 to 3 toggle the drawer. Codes 4, 5 and 7 start search, exit and share,
 * 6 does nothing, and any other code has no effect.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * Right-side mirror of ActMain2LeftMenuClick, using the right lists and drawers.
 */
class ActMain2RightMenuClick implements View.OnClickListener {

    final ActMain2 activity;
    final int menuType;
    /**
     * Stored but never read by onClick; only menuType decides the action.
     */
    final int leftMenuType;

    ActMain2RightMenuClick(ActMain2 activity, int menuType, int leftMenuType) {
        this.activity = activity;
        this.menuType = menuType;
        this.leftMenuType = leftMenuType;
    }

    @Override public void onClick(View view) {
        // Empty-data checks run first, so codes 1–3 with nothing loaded never reach the toggle.
        if (activity.rightPosts.size() == 0 && (menuType == 1 || menuType == 2)) {
            // Locking keeps the drawer from being swiped open onto an empty list, and this
            // listener never unlocks it.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.rightDrawer);
        } else if (activity.rightCats.size() == 0 && menuType == 3) {
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.rightDrawer);
        } else if (menuType == 4) {
            // An offline tap shows the no-network message rather than starting ActSearch.
            if (NetworkUtil.isOnline(activity.context))
                activity.startActivity(new Intent(activity.context, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (menuType == 5) {
            activity.exitApp();
        } else if (menuType == 6) {
            return;
        } else if (menuType == 7) {
            activity.shareApp();
        } else if (menuType > 0 && menuType < 4) {
            // If the left drawer is open, it is handled before the right one.
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
                // Swapping drawers this way leaves only the right drawer open after the tap.
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
        }
    }
}
