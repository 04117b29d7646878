// Stand-in for OneSignal 3.x's OSNotification (not served here, see OneSignal): a push that arrived.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
