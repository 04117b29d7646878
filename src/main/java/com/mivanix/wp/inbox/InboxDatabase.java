/*
 * Stores push messages in the SQLite table inbox and reads them back for the inbox screen. Each
 * method opens the database, does one insert, query or update, and then closes the helper, so
 * callers never hold an open handle between calls.
 */
package com.mivanix.wp.inbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table "inbox" of the push messages that NotificationReceiver stores.
 */
public class InboxDatabase extends SQLiteOpenHelper {

    public InboxDatabase(Context context) {
        super(context, "inbox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getMessages reads by index, with _id at 0, title at 1 and so on
        // through value at 6.
        db.execSQL("create table inbox (_id integer primary key autoincrement, title text, message text, time integer, seen integer, type text, value text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(InboxMessage item) {
        ContentValues cv = new ContentValues();
        cv.put("title", item.title);
        cv.put("message", item.message);
        cv.put("time", item.time);
        cv.put("seen", item.seen);
        cv.put("type", item.type);
        cv.put("value", item.value);
        getWritableDatabase().insert("inbox", null, cv);
        // The helper is closed right after each write, so the next call reopens the database.
        close();
    }

    /**
     * All messages, newest first.
     */
    public List<InboxMessage> getMessages() {
        List<InboxMessage> items = new ArrayList<>();
        // Rows with equal times come back by descending _id, so the later insert is listed first.
        Cursor c = getReadableDatabase().query("inbox", null, null, null, null, null, "time desc, _id desc");
        while (c.moveToNext()) {
            InboxMessage item = new InboxMessage();
            item.title = c.getString(1);
            item.message = c.getString(2);
            item.time = c.getLong(3);
            item.seen = c.getInt(4);
            item.type = c.getString(5);
            item.value = c.getString(6);
            items.add(item);
        }
        // The cursor is closed before the helper, and the returned list stays usable after both
        // are closed.
        c.close();
        close();
        return items;
    }

    public void markAllSeen() {
        ContentValues cv = new ContentValues();
        cv.put("seen", 1);
        // Only rows still at 0 are touched; rows already seen are left as they are.
        getWritableDatabase().update("inbox", cv, "seen = ?", new String[]{"0"});
        close();
    }
}
