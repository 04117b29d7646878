package com.mivanix.wp.act;

import android.view.View;

class ActMain2DialogDismissClick implements View.OnClickListener {

    final ActMain2 activity;

    ActMain2DialogDismissClick(ActMain2 activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The logout dialog is shown first, then the popup is closed.
        activity.showLogoutDialog();
        activity.logoutPopup.dismiss();
    }
}
