// Stand-in for OneSignal 3.x's OSNotificationAction (not served here, see OneSignal): whether the
// notification itself or one of its buttons (actionID) was tapped.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;
    public String actionID;

    OSNotificationAction(String actionID) {
        this.actionID = actionID;
        type = actionID == null ? ActionType.Opened : ActionType.ActionTaken;
    }

    public enum ActionType { Opened, ActionTaken }
}
