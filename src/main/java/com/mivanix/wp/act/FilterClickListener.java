/*
 * Drawer button handler that opens the filter screen for the parent of the first right-side
 * category, sorted newest first, and then closes the right drawer.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

class FilterClickListener implements View.OnClickListener {
    final ActMain main;

    FilterClickListener(ActMain actMain) {
        main = actMain;
    }

    @Override
    public void onClick(View v) {
        // An empty category list and being offline both lead to the same no-network notice.
        if (main.rightCategories.size() > 0 && NetworkUtil.isOnline(main.appContext)) {
            Intent intent = new Intent(main.appContext, ActFilter.class);
            // The id is sent as a string, so parent id 12 becomes "12".
            intent.putExtra("cat_id", String.valueOf(main.rightCategories.get(0).getParentId()));
            intent.putExtra("sort", "newest");
            main.startActivity(intent);
            main.drawerLayout.closeDrawer(main.rightDrawer);
        } else {
            main.showNoNetwork();
        }
    }
}
