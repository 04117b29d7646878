/*
 * Handles the left drawer footer in ActMain2. When categories are loaded and the device is online,
 * it opens ActFilter for the parent of the current level, sorted newest, and closes the left
 * drawer. Otherwise it shows the no-network message.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

class ActMain2LeftFooterClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActMain2 main;

    /**
     * Creates an ActMain2LeftFooterClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    ActMain2LeftFooterClickListener(ActMain2 listener) {
        this.main = listener;
    }

    @Override
    public void onClick(View v) {
        if (main.leftCats.size() > 0 && NetworkUtil.isOnline(main.context)) {
            Intent myIntent = new Intent(main.context, ActFilter.class);
            // The first entry's parent id names the level on screen; for example, children of term
            // 7 send cat_id "7".
            myIntent.putExtra("cat_id", String.valueOf(main.leftCats.get(0).getParentId()));
            myIntent.putExtra("sort", "newest");
            main.startActivity(myIntent);
            main.drawerLayout.closeDrawer(main.leftDrawer);
        } else {
            main.showNoNetwork();
        }
    }
}
