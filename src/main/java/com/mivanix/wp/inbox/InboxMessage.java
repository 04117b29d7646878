/*
 * Holds one push message. InboxDatabase fills and reads its fields directly within the package,
 * other code uses the setters, and ActMsgInbox reads the message, time, seen, type and value
 * through the getters.
 */
package com.mivanix.wp.inbox;

/**
 * One received push message. type is "LINK", "POST" or "POST_CAT"; value is the url, post id or
 * category id. seen is 0 until the inbox has been shown.
 */
public class InboxMessage {
    String title, message, type, value;
    /**
     * The inbox screen passes time to DateFormat.format, so it is read as milliseconds since the
     * epoch.
     */
    long time;
    int seen;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }
}
