/*
 * Handles the right drawer footer of ActMain2. It reads rightCats and the drawer fields straight
 * from the activity and leaves the list unchanged.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

/**
 * Opens ActFilter sorted by newest for the first right-drawer category, then closes that drawer.
 */
class ActMain2RightFooterClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActMain2 main;

    /**
     * Creates an ActMain2RightFooterClickListener for the specified listener.
     *
     * @param listener the main activity.
     */
    ActMain2RightFooterClickListener(ActMain2 listener) {
        this.main = listener;
    }

    @Override
    public void onClick(View v) {
        // An empty category list and being offline both end in the no-network message.
        if (main.rightCats.size() > 0 && NetworkUtil.isOnline(main.context)) {
            Intent myIntent = new Intent(main.context, ActFilter.class);
            // The first entry's parent id identifies the level on screen, so the filter opens for
            // that parent; for example, children of term 9 send cat_id "9".
            myIntent.putExtra("cat_id", String.valueOf(main.rightCats.get(0).getParentId()));
            myIntent.putExtra("sort", "newest");
            main.startActivity(myIntent);
            // Closing after startActivity leaves the drawer shut when the user returns from
            // ActFilter.
            main.drawerLayout.closeDrawer(main.rightDrawer);
        } else {
            main.showNoNetwork();
        }
    }
}
