/*
 * Responds to a tap on one of ActMain's right-side controls, choosing the action from a menu code
 * fixed at construction. Codes 1–3 toggle the right drawer, 4 opens search when online, 5 exits, 6
 * does nothing and 7 shares the app. Any other code matches no branch, so the tap has no effect.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * ActMain right-side handler that mirrors ActMain2RightMenuClick.
 */
class ActMainRightMenuClick implements View.OnClickListener {

    final ActMain activity;
    final int menuType;
    final int leftMenuType;

    ActMainRightMenuClick(ActMain activity, final int menuType, int leftMenuType) {
        this.activity = activity;
        this.menuType = menuType;
        this.leftMenuType = leftMenuType;
    }

    @Override public void onClick(View view) {
        // Empty right-side data is checked first, so codes 1–3 only reach the toggle when their
        // list has data.
        if (activity.rightPosts.size() == 0 && (menuType == 1 || menuType == 2))
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.rightDrawer);
        else if (activity.rightCategories.size() == 0 && menuType == 3)
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.rightDrawer);
        else if (menuType == 4) {
            // The online check comes before ActSearch starts; offline, the activity shows its
            // no-network message and no screen opens.
            if (NetworkUtil.isOnline(activity.appContext))
                activity.startActivity(new Intent(activity.appContext, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (menuType == 5)
            activity.exitApp();
        else if (menuType == 6)
            return;
        else if (menuType == 7)
            activity.shareApp();
        else if (menuType > 0 && menuType < 4)
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                // With the left drawer open, it is closed first and the right one then opened, so
                // one tap swaps sides instead of stacking the two drawers.
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            else if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
    }
}
