/*
 * A SQLite store in posts.db whose six tables are created on first use. open() must be called
 * before any other method, because all queries and writes go through the db field it sets. Posts
 * are kept as their Post.toJson text keyed by post_id, with a date column for ordering and
 * term_relation rows that link them to categories by term_taxonomy_id. Menus and categories are
 * replaced as a whole with each menus reply, while posts, comments and play positions are replaced
 * row by row on their keys.
 */
package com.mivanix.wp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivanix.wp.database.PlaybackRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's offline store: menus, categories, posts and their categories, comments and video
 * play positions. The String arguments of the query methods are SQL where-clauses ("" = all rows),
 * with ? for each of the args that may follow.
 */
public class PostDatabase extends SQLiteOpenHelper {
    /**
     * Null until open() runs.
     */
    SQLiteDatabase db;

    public PostDatabase(Context context) {
        // Schema version 1; a higher number would make SQLiteOpenHelper call onUpgrade, which
        // leaves the tables as they are.
        super(context, "posts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        db.execSQL("create table menu (id integer primary key autoincrement, menu integer, type integer, label text,"
                + " image_url text, value text, post_id integer, comment_count integer, requires_login integer)");
        // term_id is the key; term_taxonomy_id is the column term_relation joins on.
        db.execSQL("create table category (term_id integer primary key, term_taxonomy_id integer, parent integer,"
                + " name text, count integer)");
        // The composite key stores each post-category pair once.
        db.execSQL("create table term_relation (post_id integer, term_taxonomy_id integer, primary key (post_id, term_taxonomy_id))");
        db.execSQL("create table post (post_id integer primary key, date text, json text)");
        // The comment_id key lets insertComments replace an earlier copy.
        db.execSQL("create table comment (comment_id integer primary key, post_id integer, json text)");
        // The unique url lets save replace a position by its url.
        db.execSQL("create table playback (id integer primary key autoincrement, url text unique, position integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Null makes SQLite return all rows; "  ", for example, becomes null.
     */
    static String where(String where) {
        return where == null || where.trim().equals("") ? null : where;
    }

    /**
     * Replaces all menus and categories with those of a menus reply.
     */
    public void saveMenus(JSONArray menus, JSONArray categories) throws JSONException {
        // Deletes and inserts commit together: if getJSONObject throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back, leaving the old menus and categories.
        db.beginTransaction();
        try {
            db.delete("menu", null, null);
            db.delete("category", null, null);
            for (int i = 0; i < menus.length(); i++) {
                JSONObject m = menus.getJSONObject(i);
                ContentValues cv = new ContentValues();
                // optInt and optString give 0 or "" for missing keys, so an incomplete entry is
                // still stored.
                cv.put("menu", m.optInt("menu"));
                cv.put("type", m.optInt("type"));
                cv.put("label", m.optString("label"));
                cv.put("image_url", m.optString("image_url"));
                cv.put("value", m.optString("value"));
                cv.put("post_id", m.optInt("post_id"));
                cv.put("comment_count", m.optInt("comment_count"));
                cv.put("requires_login", m.optInt("requires_login"));
                db.insert("menu", null, cv);
            }
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                ContentValues cv = new ContentValues();
                cv.put("term_id", c.optInt("term_id"));
                // When term_taxonomy_id is missing, term_id fills both columns.
                cv.put("term_taxonomy_id", c.optInt("term_taxonomy_id", c.optInt("term_id")));
                cv.put("parent", c.optInt("parent"));
                cv.put("name", c.optString("name"));
                cv.put("count", c.optInt("count"));
                // A duplicate term_id replaces the earlier row, so the last one in the reply wins.
                db.insertWithOnConflict("category", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<MenuItem2> getMenuItems(String where) {
        List<MenuItem2> items = new ArrayList<>();
        // There is no args parameter, so values have to be written into the where-clause itself;
        // ordering by the autoincrement id returns items in insert order, which is reply order.
        Cursor c = db.query("menu", null, where(where), null, null, null, "id");
        while (c.moveToNext()) {
            MenuItem2 item = new MenuItem2();
            item.type = c.getInt(c.getColumnIndex("type"));
            item.label = c.getString(c.getColumnIndex("label"));
            item.imageUrl = c.getString(c.getColumnIndex("image_url"));
            item.value = c.getString(c.getColumnIndex("value"));
            item.postId = c.getInt(c.getColumnIndex("post_id"));
            item.commentCount = c.getInt(c.getColumnIndex("comment_count"));
            item.requiresLogin = c.getInt(c.getColumnIndex("requires_login"));
            items.add(item);
        }
        c.close();
        return items;
    }

    public List<CategoryItem> getCategories(String where, String... args) {
        return categories(where(where), args);
    }

    /**
     * Takes a where-clause that is already normalised: getCategories passes where(where), and the
     * child lookup passes its own clause.
     */
    List<CategoryItem> categories(String where, String[] args) {
        List<CategoryItem> items = new ArrayList<>();
        Cursor c = db.query("category", null, where, args, null, null, "term_id");
        while (c.moveToNext()) {
            CategoryItem item = new CategoryItem();
            item.termId = c.getInt(c.getColumnIndex("term_id"));
            item.termTaxonomyId = c.getInt(c.getColumnIndex("term_taxonomy_id"));
            item.parentId = c.getInt(c.getColumnIndex("parent"));
            item.name = c.getString(c.getColumnIndex("name"));
            item.postCount = c.getInt(c.getColumnIndex("count"));
            items.add(item);
        }
        c.close();
        return items;
    }

    /**
     * The names of the categories a post is in.
     */
    public List<String> getCategories(int postId) {
        List<String> names = new ArrayList<>();
        // Joins on term_taxonomy_id because insertPost writes the entries of the post's categories
        // array into that column.
        Cursor c = db.rawQuery("select c.name from category c join term_relation r on r.term_taxonomy_id = c.term_taxonomy_id"
                + " where r.post_id = ? order by c.term_id", new String[]{String.valueOf(postId)});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    public boolean hasChildren(int termId) {
        // Counts categories whose parent is termId; one or more gives true.
        return DatabaseUtils.queryNumEntries(db, "category", "parent = ?", new String[]{String.valueOf(termId)}) > 0;
    }

    public List<CategoryItem> getChildCategories(int termId) {
        return categories("parent = ?", new String[]{String.valueOf(termId)});
    }

    /**
     * Stored posts, newest first.
     */
    public List<Post> queryPosts(String where, String... args) {
        List<Post> posts = new ArrayList<>();
        // Dates compare as text, so their format decides the order, and equal dates put the higher
        // post_id first; rows whose JSON fails to parse are skipped.
        Cursor c = db.query("post", new String[]{"json"}, where(where), args, null, null, "date desc, post_id desc");
        while (c.moveToNext()) {
            Post post = Post.parseSingle(c.getString(0));
            if (post != null) posts.add(post);
        }
        c.close();
        return posts;
    }

    public List<TermRelation> getTermRelations(String where, String... args) {
        List<TermRelation> relations = new ArrayList<>();
        Cursor c = db.query("term_relation", null, where(where), args, null, null, null);
        while (c.moveToNext()) {
            TermRelation relation = new TermRelation();
            relation.postId = c.getInt(c.getColumnIndex("post_id"));
            relation.termTaxonomyId = c.getInt(c.getColumnIndex("term_taxonomy_id"));
            relations.add(relation);
        }
        c.close();
        return relations;
    }

    public void savePosts(List<Post> posts) {
        // One transaction for the whole batch: all posts commit together, and an exception rolls
        // every one back.
        db.beginTransaction();
        try {
            for (Post post : posts) {
                insertPost(post);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a post, replacing an older copy, with its categories.
     */
    public void insertPost(Post post) {
        ContentValues cv = new ContentValues();
        cv.put("post_id", post.id);
        cv.put("date", post.date);
        cv.put("json", Post.toJson(post).toString());
        // Replace overwrites an earlier copy with the same post_id.
        db.insertWithOnConflict("post", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        // Old links are removed first, so categories dropped from the post disappear too.
        db.delete("term_relation", "post_id = ?", new String[]{String.valueOf(post.id)});
        for (int i = 0; i < post.categories.length(); i++) {
            ContentValues relation = new ContentValues();
            relation.put("post_id", post.id);
            // optInt gives 0 for an entry that is not a number.
            relation.put("term_taxonomy_id", post.categories.optInt(i));
            // Duplicate ids in the array are ignored instead of failing on the key.
            db.insertWithOnConflict("term_relation", null, relation, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Stores comments as PostParser.parseComments gives them, replacing older copies.
     */
    public void insertComments(List<JSONObject> comments) {
        // No transaction here, so each insert commits on its own.
        for (JSONObject comment : comments) {
            ContentValues cv = new ContentValues();
            cv.put("comment_id", comment.optInt("id"));
            cv.put("post_id", comment.optInt("post_id"));
            cv.put("json", comment.toString());
            db.insertWithOnConflict("comment", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public List<PlaybackRecord> getPlaybackRecords(String where) {
        List<PlaybackRecord> records = new ArrayList<>();
        Cursor c = db.query("playback", null, where(where), null, null, null, null);
        while (c.moveToNext()) {
            records.add(new PlaybackRecord(c.getString(c.getColumnIndex("url")), c.getInt(c.getColumnIndex("position")),
                    c.getInt(c.getColumnIndex("id"))));
        }
        c.close();
        return records;
    }

    /**
     * Stores a play position under its url, replacing the one saved before.
     */
    public void save(PlaybackRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("url", record.url);
        cv.put("position", record.position);
        // REPLACE deletes the row with the same url and inserts a new one, so the record gets a
        // new autoincrement id; the record's own id is never written.
        db.insertWithOnConflict("playback", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
