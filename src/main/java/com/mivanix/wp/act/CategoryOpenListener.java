/*
 * Click handler on the main screen that opens the category activity, then shows the no-network
 * notice if no left-side categories are loaded or the device is offline.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.category.ActCategory;

class CategoryOpenListener implements View.OnClickListener {
    final ActMain main;

    CategoryOpenListener(ActMain actMain) {
        main = actMain;
    }

    @Override
    public void onClick(View v) {
        Intent folderIntent = new Intent(main, ActCategory.class);
        main.startActivity(folderIntent);
        // The category screen has already been started by this point; the notice only follows it
        // and never stops it from opening.
        if (!(main.leftCategories.size() > 0 && NetworkUtil.isOnline(main.appContext))) {
            main.showNoNetwork();
        }
    }
}
