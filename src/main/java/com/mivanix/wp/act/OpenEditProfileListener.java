/*
 * Click handler for the edit-profile entry of ActMain's user popup. It needs activity.userPopup to
 * be set, since dismiss is called right after the edit screen is started.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.valreria.register.Act.Act_CoustomEdit;

/**
 * Opens the profile edit screen and closes ActMain's user popup.
 */
class OpenEditProfileListener implements View.OnClickListener {

    final ActMain activity;

    OpenEditProfileListener(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(activity, Act_CoustomEdit.class));
        activity.userPopup.dismiss();
    }
}
