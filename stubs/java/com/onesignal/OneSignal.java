// Stand-in for the OneSignal 3.x SDK (com.onesignal:OneSignal): a push service, whose served SDK needs
// Firebase and Play services that no registry here serves. init() registers the app's handlers;
// deliver() and open() hand a notification to them as the push service does when one arrives and
// when the user opens it. Nothing is shown in the status bar.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    /**
     * The context is ignored in this stub; OneSignal keeps it for setting up the SDK when init
     * runs.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** A push with this text and data arrives: the received handler gets it. */
    public static OSNotification deliver(String body, JSONObject additionalData) {
        OSNotification notification = new OSNotification(new OSNotificationPayload(body, additionalData));
        if (receivedHandler != null) receivedHandler.notificationReceived(notification);
        return notification;
    }

    /** The user opens the notification, or taps its button actionID (null for the notification). */
    public static void open(OSNotification notification, String actionID) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(notification, new OSNotificationAction(actionID)));
        }
    }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        Builder() {
        }

        /** How a push shows while the app is in focus; this stand-in shows none. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /**
         * Only stores the two handlers, replacing any earlier ones; OneSignal's init also starts
         * the SDK and registers the device for pushes.
         */
        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }
}
