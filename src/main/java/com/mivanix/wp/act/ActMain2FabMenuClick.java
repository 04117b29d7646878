/*
 * Click listener whose action depends on the type given to its constructor. Types 1 to 3 toggle
 * ActMain2's fabMenu with animation when the list that matches them has items. Types 4, 5 and 7
 * start search, exit the app or share the app through the activity.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

class ActMain2FabMenuClick implements View.OnClickListener {
    final ActMain2 main;
    final int fabMenuType;

    ActMain2FabMenuClick(ActMain2 actMain2, int fabMenuType) {
        this.fabMenuType = fabMenuType;
        main = actMain2;
    }

    @Override
    public void onClick(View v) {
        // Types 1 and 2 depend on menuItems, 3 on menuCats; an empty list does nothing.
        if (fabMenuType == 1 || fabMenuType == 2) {
            if (main.menuItems.size() > 0) {
                main.fabMenu.toggle(true);
            }
        }

        if (fabMenuType == 3) {
            if (main.menuCats.size() > 0) {
                main.fabMenu.toggle(true);
            }
        }

        // Types 4 to 7 run in this chain; type 6 and any other value do nothing.
        if (fabMenuType == 4) {//search
            // Search opens only when online; otherwise the activity shows its no-network view.
            if (NetworkUtil.isOnline(main.context)) {
                main.startActivity(new Intent(main.context, ActSearch.class));
            } else {
                main.showNoNetwork();
            }
        } else if (fabMenuType == 5) {//exit
            main.exitApp();
        } else if (fabMenuType == 6) {
            // no action for this item
        } else if (fabMenuType == 7) {//share app
            main.shareApp();
        }
    }
}
