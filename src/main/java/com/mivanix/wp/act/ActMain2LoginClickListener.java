/*
 * Handles the login area of ActMain2. The pref_islogin preference decides between starting the
 * Login screen and toggling the logout popup anchored to loginLayout.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Act.Login;

class ActMain2LoginClickListener implements View.OnClickListener {
    final ActMain2 main;

    ActMain2LoginClickListener(ActMain2 actMain2) {
        main = actMain2;
    }

    @Override
    public void onClick(View v) {
        // Guests go to login with a slide-in; logged-in users toggle the logout popup.
        if (!AppSettings.getPref(main, "pref_islogin",
                AppSettings.DEFAULT_BOOLEAN)) {
            main.startActivity(new Intent(main,
                    Login.class));
            // This must follow startActivity so the slide animation applies to that transition.
            main.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // The right drawer is closed so that it is shut when the user returns from Login.
            main.drawerLayout.closeDrawer(main.rightDrawer);
        } else {
            // Checking isShowing first makes repeated taps alternate between showing and hiding
            // the same popup.
            if (main.logoutPopup.isShowing()) {
                main.logoutPopup.dismiss();
            } else {
                // Offset 100 px right and 30 px up from the login layout.
                main.logoutPopup.showAsDropDown(main.loginLayout, 100, -30);
            }

        }
    }
}
