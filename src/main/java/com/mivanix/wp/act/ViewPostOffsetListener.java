/*
 * Restyles ActViewPost's floating menu, comment button and title bar as the app bar moves.
 */
package com.mivanix.wp.act;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;

import com.mivanix.wp.R;

class ViewPostOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ActViewPost activity;

    ViewPostOffsetListener(ActViewPost activity) {
        this.activity = activity;
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded: the menu turns white and the comment
        // button is shown if comments are enabled. Any other offset hides that button, makes the
        // title bar transparent and tints the menu with the configured text colour.
        if (verticalOffset == 0) {
            activity.floatingMenu.setColor(Color.parseColor("#FFFFFF"));
            activity.floatingMenu.setText(activity.getResources().getString(R.string.material_right));
            if (activity.commentEnabled) {
                activity.commentFab.show(true);
            }
        } else {
            if (activity.commentEnabled) {
                activity.commentFab.hide(true);
            }
            activity.titleBar.setBackgroundColor(Color.TRANSPARENT);
            activity.floatingMenu.setColor(Color.parseColor(activity.appConfig.getTextColor()));
            activity.floatingMenu.setText(activity.getResources().getString(R.string.material_right));
        }
    }
}
