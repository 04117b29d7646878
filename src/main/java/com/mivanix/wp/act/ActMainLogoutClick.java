/*
 * Is attached to a view in ActMain's user popup. Both steps go through ActMain's fields and
 * methods, and the dialog is requested before the popup goes away.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * Logout row of ActMain's user popup: asks for confirmation, then closes the popup.
 */
class ActMainLogoutClick implements View.OnClickListener {

    final ActMain activity;

    ActMainLogoutClick(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.showLogoutDialog();
        activity.userPopup.dismiss();
    }
}
