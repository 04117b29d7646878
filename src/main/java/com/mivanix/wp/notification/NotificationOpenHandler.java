/*
 * Runs when the user opens a OneSignal push notification, and picks a screen from the payload's
 * additional data. The "action" field chooses the target using the codes defined in
 * NotificationReceiver: a link opens the web view with "value" as URL, a post opens ActViewPost
 * with "value" as a numeric post id, and a category opens ActFilter with "value" as its id. A
 * payload without additional data opens nothing here.
 */
package com.mivanix.wp.notification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.act.ActViewPost;
import com.mivanix.wp.act.Act_Webview;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    Context context;

    public NotificationOpenHandler(Context c) {
        this.context = c;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;

        // A missing field, a non-numeric post id or a failed start is caught below and only
        // printed, so no screen opens.
        if (data != null) {
            try {

                String value = data.getString("value");
                String action = data.getString("action");
                // Required fields: a missing one aborts handling
                data.getString("title");
                data.getString("alert");
                data.getLong("time");

                // Action codes are compared after trimming, so " 1 " counts as a link.
                if (action.trim().equals(NotificationReceiver.TYPE_LINK)) {
                    //Web
                    Intent intent = new Intent(context, Act_Webview.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Starting an activity from a context that is not an activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Act_Webview.EXTRA_URL, value);
                    context.startActivity(intent);
                } else if (action.trim().trim().equals(NotificationReceiver.TYPE_POST)) {
                    //Post

                    Intent intent = new Intent(context, ActViewPost.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("parentList", "notification");
                    intent.putExtra("id", Integer.parseInt(value));
                    context.startActivity(intent);

                } else if (action.trim().trim().equals(NotificationReceiver.TYPE_POST_CAT)) {
                    Intent intent = new Intent(context, ActFilter.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cat_id", value);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Logs the id of a pressed action button; this runs whether or not data was present.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }


    }
}
