package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * Click handler for the left-side menu of ActMain2; position is the item code fixed when the
 * listener is built.
 */
class MainMenuClick2 implements View.OnClickListener {

    final ActMain2 activity;
    final int position;

    MainMenuClick2(ActMain2 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // Empty-data checks come first, so codes 1–3 with no loaded posts or categories never
        // reach the drawer toggle at the end.
        if (activity.leftPosts.size() == 0 && (position == 1 || position == 2)) {
            activity.drawerLayout.setDrawerLockMode(1, activity.leftDrawer);
        } else if (activity.leftCats.size() == 0 && position == 3) {
            activity.drawerLayout.setDrawerLockMode(1, activity.leftDrawer);
        } else if (position == 4) {
            if (NetworkUtil.isOnline(activity.context))
                activity.startActivity(new Intent(activity.context, ActSearch.class));
            else
                activity.showNoNetwork();
        } else if(position == 5) {
            activity.exitApp();
        } else if (position == 6) {
            // Code 6 deliberately does nothing.
            return;
        } else if (position == 7) {
            activity.shareApp();
        } else if (position > 0 && position < 4) {
            // Only codes 1–3 with data get here; the right drawer is handled before the left one.
            if (activity.drawerLayout.isDrawerOpen(activity.rightDrawer)) {
                activity.drawerLayout.closeDrawer(activity.rightDrawer);
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (!activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.openDrawer(activity.leftDrawer);
            } else if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer))
                activity.drawerLayout.closeDrawer(activity.leftDrawer);
        }
    }
}
