/*
 * Runs when the user confirms logout in ActMain's dialog. The four login preferences are reset
 * first, so the drawer and fab menu rebuilds that follow run after the stored login is gone. Then
 * the WebView loads the logout URL, and the login label and icon are reset.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.RequestBuilder;
import com.valreria.register.model.FormField;

/**
 * Logout from ActMain: clears the stored login, rebuilds the drawers and the fab menu, ends the
 * site session; when login is required the app restarts at the splash.
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {

    final ActMain activity;

    LogoutDialogListener(ActMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppSettings.save(activity, "pref_islogin", false);
        AppSettings.save(activity, "pref_infologin", "");
        AppSettings.save(activity, "pref_userlogin", "");
        AppSettings.save(activity, "pref_passlogin", "");
        activity.loadLeftDrawer(activity.leftMenuType, activity.leftPostStyle);
        activity.loadRightDrawer(activity.rightMenuType, activity.rightPostStyle);
        activity.loadFabMenu(activity.fabMenuType);
        activity.webView.loadUrl(RequestBuilder.logoutUrl());
        // The label is rebuilt from two fixed texts joined by "/".
        activity.loginText.setText(String.format("%s%s%s", "ورود", "/", "ثبت نام"));
        activity.updateLoginIcon();
        // With login required and FormField.isReady true, ActMain is finished and the splash is
        // started with CLEAR_TOP. Otherwise the logged-out ActMain stays in use.
        if (new AccessChecker(ApiConfig.config).isAllowed() && FormField.isReady(activity)) {
            activity.finish();
            Intent intent = new Intent(activity, ActSplash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
