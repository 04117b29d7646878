/*
 * Handles the logout entry of ActMain2's logout popup: it asks the activity to show its logout
 * dialog and then dismisses the popup.
 */
package com.mivanix.wp.act;

import android.view.View;

class ActMain2LogoutClick implements View.OnClickListener {

    final ActMain2 activity;

    ActMain2LogoutClick(ActMain2 activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The logout dialog is shown first, then the popup is closed.
        activity.showLogoutDialog();
        activity.logoutPopup.dismiss();
    }
}
