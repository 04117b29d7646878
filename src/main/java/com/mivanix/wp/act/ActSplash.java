/*
 * Starts the file downloader and push messaging, then loads the last stored settings into
 * ApiConfig.config. AppUpdater then runs the sync and reports through the UpdateListener methods.
 * A skipped sync leads to the try-again screen; an update or no update both lead to openHome.
 * openHome may first send a logged-out user to Login, whose result comes back through
 * onActivityResult, and then opens ActMain or ActMain2.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.AppUpdater;
import com.mivanix.wp.notification.PushHelper;
import com.valreria.register.Act.Login;
import com.valreria.register.model.FormField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: starts the downloader and push, syncs settings, menus and home data through
 * AppUpdater, then opens the home screen that the settings' home_style names.
 */
public class ActSplash extends AppCompatActivity implements AppUpdater.UpdateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileDownloader.setup(this);
        PushHelper push = new PushHelper(this);
        push.init();
        push.registerToken(this);
        // The switches of the last settings reply count until SettingsCallback stores a new one.
        ApiConfig.config = AppSettings.getSettings(this);
        AppUpdater updater = new AppUpdater(this);
        // The listener must be set first: the updater calls it when the last step reports.
        updater.setListener(this);
        updater.runUpdate();
    }

    @Override
    public void onSkipped(int requestCode) {
        startActivity(new Intent(this, Act_tryagain.class));
        finish();
    }

    @Override
    public void onUpdated(int requestCode) {
        openHome();
    }

    @Override
    public void onNoUpdate(int requestCode) {
        openHome();
    }

    /**
     * When the settings require login, a logged-out user logs in first. Otherwise home_style "2"
     * opens the post feed (ActMain2) and any other value the home rows (ActMain).
     */
    final void openHome() {
        // Without a network or a reachable server, and nothing stored, there is nothing to show.
        if (AppSettings.getSettings(this).equals("")) {
            // Handled like a skipped sync: the try-again screen opens and this activity finishes.
            onSkipped(0);
            return;
        }
        if (new AccessChecker(ApiConfig.config).isAllowed() && FormField.isReady(this)
                && !AppSettings.getPref(this, "pref_islogin", AppSettings.DEFAULT_BOOLEAN)) {
            // Request code 1; onActivityResult ignores the code and reacts only to the result
            // code.
            startActivityForResult(new Intent(this, Login.class), 1);
            return;
        }
        String style = "1";
        try {
            // optString returns "1" when home_style is missing, and invalid JSON also leaves style
            // at "1", so both cases open ActMain.
            style = new JSONObject(ApiConfig.config).optString("home_style", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, style.equals("2") ? ActMain2.class : ActMain.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login answers 3 once the user has logged in; leaving it without login closes the app.
        if (resultCode == 3) {
            // openHome checks everything again, so Login opens once more if the stored login flag
            // is still false.
            openHome();
        } else {
            finish();
        }
    }
}
