/*
 * Opens the change-password screen from ActMain2's popup menu, then closes that popup, which
 * ActMain2 keeps in its logoutPopup field.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.valreria.register.Act.Act_ChengePass;

class ActMain2ChangePassClick implements View.OnClickListener {

    final ActMain2 activity;

    ActMain2ChangePassClick(ActMain2 activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(activity, Act_ChengePass.class));
        // The popup is dismissed only after the new screen has been requested, so the tap both
        // navigates and closes the menu.
        activity.logoutPopup.dismiss();
    }
}
