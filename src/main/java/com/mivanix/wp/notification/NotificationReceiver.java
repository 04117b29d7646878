/*
 * Stores each received OneSignal notification that carries additional data as an unseen
 * InboxMessage. The message is the notification body, the time is the payload "time", and the type
 * and value come from "action" and "value". The TYPE_ constants are the action codes shared with
 * NotificationOpenHandler.
 */
package com.mivanix.wp.notification;

import android.content.Context;
import android.util.Log;

import com.mivanix.wp.inbox.InboxDatabase;
import com.mivanix.wp.inbox.InboxMessage;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationReceiver implements OneSignal.NotificationReceivedHandler {
    Context context;
    public static String TYPE_LINK = "1";
    public static String TYPE_POST = "2";
    public static String TYPE_POST_CAT = "3";

    public NotificationReceiver(Context c) {
        this.context = c;
    }

    @Override
    public void notificationReceived(OSNotification notification) {


        JSONObject data = notification.payload.additionalData;
        // String.valueOf logs "null" when there is no additional data.
        Log.i("Place", String.valueOf(data));

        if (data != null) {
            try {

                String value = data.getString("value");
                String action = data.getString("action");
                String msg = notification.payload.body;
                long time = data.getLong("time");
                InboxMessage item = new InboxMessage();
                item.setMessage(msg);
                item.setTime(time);
                item.setSeen(0);
                item.setTitle("");
                // An action that matches none of the three codes is still stored, with type and
                // value left unset.
                if (action.trim().equals(TYPE_LINK)) {
                    //Web
                    item.setType("LINK");
                    item.setValue(value);
                } else if (action.trim().trim().equals(TYPE_POST_CAT)) {
                    //Category
                    if (!value.equals("")) {
                        item.setValue(value);
                    } else item.setValue("0");
                    item.setType("POST_CAT");
                } else if (action.trim().trim().equals(TYPE_POST)) {
                    //Post
                    item.setType("POST");
                    item.setValue(value);
                }
                // A missing value, action or time throws before this line, so nothing is stored
                // for such payloads.
                new InboxDatabase(context).insert(item);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
