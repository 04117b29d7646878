/*
 * Fetches an instance-ID token for GCM messaging into PushHelper.token, then queues
 * RegisterRunnable on the activity's UI thread to send it to the server. The token must be stored
 * first, since RegisterRunnable reads it from the helper.
 */
package com.mivanix.wp.notification;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

class TokenRunnable implements Runnable {

    final PushHelper helper;
    final Activity activity;


    TokenRunnable(PushHelper push, Activity act) {
        helper = push;
        activity = act;
    }

    @Override
    public void run() {

        try {
            InstanceID instanceID = InstanceID.getInstance(helper.context);
            helper.token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            //Register token on the server
            activity.runOnUiThread(new RegisterRunnable(this));

        } catch (Exception e) {
            Log.d("OneSignal-Register", "Failed to complete token refresh", e);
            e.printStackTrace();
        }
    }


}
