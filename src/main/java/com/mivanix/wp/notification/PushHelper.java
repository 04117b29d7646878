/*
 * Sets up OneSignal push handling and starts token registration off the main thread. init
 * registers the handlers for opened and received notifications, using the context given at
 * construction. registerToken hands this helper to a TokenRunnable on a new thread, which reads
 * the shared context and token fields. getMetaValue looks up values in the app's manifest
 * meta-data.
 */
package com.mivanix.wp.notification;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.onesignal.OneSignal;

/**
 * Wires OneSignal handlers and token registration. context and token are read by the runnables in
 * this package.
 */
public class PushHelper {
    Context context;
    String token;

    public PushHelper(Context c) {
        this.context = c;
    }

    public void init() {
        // Notifications arriving while the app is in focus are still shown as system
        // notifications.
        OneSignal.startInit(context)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new NotificationOpenHandler(context))
                .setNotificationReceivedHandler(new NotificationReceiver(context))
                .init();
    }

    /**
     * Every call starts a new thread, so repeated calls register more than once.
     */
    public void registerToken(Activity activity) {
        // Each call starts a new thread and a new registration.
        new Thread(new TokenRunnable(this, activity)).start();
    }

    /**
     * Returns null when there is no meta-data bundle, the key is absent, or the package lookup
     * fails.
     */
    Object getMetaValue(String key) {
        try {
            // This reads the app's own manifest entry; without GET_META_DATA the metaData bundle
            // is null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // The value comes back as whatever type the manifest gives it, so callers must cast
            // it.
            if (bundle != null)
                return bundle.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
