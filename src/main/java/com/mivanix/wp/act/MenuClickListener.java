package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

class MenuClickListener implements View.OnClickListener {
    final ActMain2 main;
    final int position;

    MenuClickListener(ActMain2 actMain2, int menuItemPosition) {
        position = menuItemPosition;
        main = actMain2;
    }

    @Override
    public void onClick(View v) {
        // Positions 1 and 2 depend on menuItems, 3 on menuCats; an empty list does nothing.
        if (position == 1 || position == 2) {
            if (main.menuItems.size() > 0) {
                main.fabMenu.toggle(true);
            }
        }

        if (position == 3) {
            if (main.menuCats.size() > 0) {
                main.fabMenu.toggle(true);
            }
        }

        // Positions 4 to 7 run in this chain; position 6 and any other value do nothing.
        if (position == 4) {//search
            if (NetworkUtil.isOnline(main.context)) {
                main.startActivity(new Intent(main.context, ActSearch.class));
            } else {
                main.showNoNetwork();
            }
        } else if (position == 5) {//exit
            main.exitApp();
        } else if (position == 6) {
            // no action for this item
        } else if (position == 7) {//share app
            main.shareApp();
        }
    }
}
