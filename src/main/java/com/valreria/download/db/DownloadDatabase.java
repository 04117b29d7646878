/*
 * Wraps SQLite access to one table of download rows. Callers construct it, call open to get a
 * writable handle, run insert, update, delete or query, and then close. open must come first,
 * because every other method uses the handle it stores.
 */
package com.valreria.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table "download", shared by the download dialog, the downloads list and the player's history.
 * A row is identified by its url and file_path.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Null until open runs.
     */
    SQLiteDatabase db;

    public DownloadDatabase(Context context) {
        // The database file is download.db at schema version 1.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is the order query reads by index: url 0, file_path 1, label 2, time
        // 3, post_name 4, total 5, downloaded 6, status 7. Adding a column anywhere but at the end
        // would shift those indexes.
        db.execSQL("create table download (url text, file_path text, label text, time integer, post_name text, total integer, downloaded integer, status integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Every column is written, so update overwrites all of them, url and file_path included.
     */
    private ContentValues values(DownloadItem item) {
        ContentValues cv = new ContentValues();
        cv.put("url", item.url);
        cv.put("file_path", item.filePath);
        cv.put("label", item.label);
        cv.put("time", item.time);
        cv.put("post_name", item.postName);
        cv.put("total", item.total);
        cv.put("downloaded", item.downloaded);
        cv.put("status", item.status);
        return cv;
    }

    /**
     * The table has no unique key on url and file_path, so inserting the same pair twice makes two
     * rows, and update and delete then both hit them.
     */
    public void insert(DownloadItem item) {
        db.insert("download", null, values(item));
    }

    public void update(DownloadItem item) {
        // Rows match on both url and file_path, so the same url with a different path is a
        // separate row.
        db.update("download", values(item), "url = ? and file_path = ?", new String[]{item.url, item.filePath});
    }

    public void delete(DownloadItem item) {
        db.delete("download", "url = ? and file_path = ?", new String[]{item.url, item.filePath});
    }

    /**
     * Rows matching the where clause ("" for all), finished downloads first, then newest first.
     */
    public List<DownloadItem> query(String where) {
        List<DownloadItem> items = new ArrayList<>();
        // where must not be null, since equals is called on it, and it is used as the selection
        // with no bound arguments.
        Cursor c = db.query("download", null, where.equals("") ? null : where, null, null, null, "status desc, time desc");
        while (c.moveToNext()) {
            // Columns are read by index, so this depends on the column order set in onCreate.
            items.add(new DownloadItem(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), c.getString(4), c.getInt(5), c.getInt(6), c.getInt(7)));
        }
        // The cursor is closed before returning; the database handle stays open for the caller to
        // close.
        c.close();
        return items;
    }
}
