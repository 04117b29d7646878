// Stand-in for OneSignal 3.x's OSNotificationPayload (not served here, see OneSignal): a push's text
// and the additional data sent with it.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    /**
     * Only body and additionalData exist here; OneSignal's payload also has title, notificationID,
     * launchURL and more.
     */
    public String body;
    public JSONObject additionalData;

    OSNotificationPayload(String body, JSONObject additionalData) {
        this.body = body;
        this.additionalData = additionalData;
    }
}
