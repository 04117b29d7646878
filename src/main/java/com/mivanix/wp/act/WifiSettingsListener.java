/*
 * The settings screen opens on top of Act_tryagain, which stays underneath, so Back returns the
 * user to the retry screen.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Wi-Fi settings, so the user can connect before trying again.
 */
class WifiSettingsListener implements View.OnClickListener {

    final Act_tryagain activity;

    WifiSettingsListener(Act_tryagain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
