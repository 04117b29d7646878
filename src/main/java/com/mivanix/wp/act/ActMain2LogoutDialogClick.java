/*
 * Logs the user out when the dialog button is pressed. It clears the stored login preferences,
 * rebuilds ActMain2's side and floating menus and its login label for a guest, and loads the
 * logout URL in the web view. It may then restart the app at the splash screen. The preferences
 * are written first, so the menu loaders and the later pref_islogin check see the logged-out
 * state.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.model.FormField;

class ActMain2LogoutDialogClick implements DialogInterface.OnClickListener {

    final ActMain2 activity;

    ActMain2LogoutDialogClick(ActMain2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // All four login keys are reset, and pref_islogin is the one the check further down reads
        // back.
        AppSettings.save(activity, "pref_islogin", false);
        AppSettings.save(activity, "pref_infologin", "");
        AppSettings.save(activity, "pref_userlogin", "");
        AppSettings.save(activity, "pref_passlogin", "");
        activity.loadLeftMenu(activity.leftMenuType, activity.leftPostStyle);
        activity.loadRightMenu(activity.rightMenuType, activity.rightPostStyle);
        activity.loadMenus(activity.fabMenuType);
        activity.webView.loadUrl(RequestBuilder.logoutUrl());
        activity.loginText.setText(String.format("%s%s%s", "ورود", "/", "ثبت نام"));
        activity.updateLoginIcon();
        AccessChecker check = new AccessChecker(ApiConfig.config);
        // The restart needs the access check to pass, the form fields to be ready, and
        // pref_islogin to read back false, the value saved above.
        if (check.isAllowed() && FormField.isReady(activity)) {
            new AppSettings();
            if (!AppSettings.getPref(activity, "pref_islogin", false)) {
                activity.finish();
                Intent intent = new Intent(activity, ActSplash.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing ActSplash in the
                // task are cleared, and finish() has already ended this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }
}
