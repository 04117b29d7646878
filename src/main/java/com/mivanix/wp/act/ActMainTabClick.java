package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * ActMain right-side handler that mirrors ActMain2MenuClick.
 */
class ActMainTabClick implements View.OnClickListener {

    final ActMain activity;
    final int position;
    final int menuId;

    ActMainTabClick(ActMain activity, final int position, int menuId) {
        this.activity = activity;
        this.position = position;
        this.menuId = menuId;
    }

    @Override public void onClick(View view) {
        // Empty right-side data is checked first, so codes 1–3 only reach the toggle when their
        // list has data.
        if (activity.rightPosts.size() == 0 && (position == 1 || position == 2))
            activity.drawerLayout.setDrawerLockMode(1, activity.rightDrawer);
        else if (activity.rightCategories.size() == 0 && position == 3)
            activity.drawerLayout.setDrawerLockMode(1, activity.rightDrawer);
        else if (position == 4) {
            if (NetworkUtil.isOnline(activity.appContext))
                activity.startActivity(new Intent(activity.appContext, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if (position == 5)
            activity.exitApp();
        else if (position == 6)
            return;
        else if (position == 7)
            activity.shareApp();
        else if (position > 0 && position < 4)
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.openDrawer(activity.rightDrawer);
            else if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer))
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
    }
}
