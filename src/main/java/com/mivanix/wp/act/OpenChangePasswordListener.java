/*
 * Click handler for the change-password entry of ActMain's user popup. The screen is started first
 * and userPopup is dismissed after it, so userPopup must be set before any click.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.valreria.register.Act.Act_ChengePass;

/**
 * Opens the change-password screen and closes ActMain's user popup.
 */
class OpenChangePasswordListener implements View.OnClickListener {

    final ActMain activity;

    OpenChangePasswordListener(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(activity, Act_ChengePass.class));
        activity.userPopup.dismiss();
    }
}
