/*
 * Turns post JSON into Post objects, one or a list, and back, and reads numbers from the meta JSON
 * kept as text. optString and optInt turn missing strings into "" and missing numbers into 0, so a
 * partial reply still yields a post. PostDatabase stores each post as toJson text and restores it
 * with parseSingle, and PostRowAdapter shows the counters through getMeta and loadViewCount.
 */
package com.mivanix.wp.data;

import android.content.Context;
import android.widget.TextView;

import com.mivanix.wp.api.AppSettings;
import com.valreria.download.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the site, as the posts reply carries it. toJson and parseSingle give back the same
 * post, so a post travels between screens as JSON text.
 */
public class Post {
    int id;
    /**
     * These defaults matter only for the no-argument constructor; the JSON constructor overwrites
     * every one of them.
     */
    String title = "", content = "", date = "", author = "", link = "", commentStatus = "", thumb = "", image = "";
    int commentCount, visitCount;
    /**
     * Empty arrays at the start let the loops over media and categories run zero times for a post
     * that has none.
     */
    JSONArray media = new JSONArray(), categories = new JSONArray();
    /**
     * The server id, sent with likes and visits.
     */
    public int remoteId;
    public String summary = "";
    /**
     * The post meta as JSON text: "post_like" and "meta_sale".
     */
    public String meta = "{}";

    public Post() {
    }

    /**
     * optString gives "" and optInt gives 0 for a missing key, so {"id":5} yields post 5 with
     * empty text.
     */
    Post(JSONObject json) {
        id = json.optInt("id");
        // remoteId starts equal to id; it is public and can change later without touching id.
        remoteId = id;
        title = json.optString("title");
        content = json.optString("content");
        summary = json.optString("summary");
        date = json.optString("date");
        author = json.optString("author");
        link = json.optString("link");
        commentStatus = json.optString("comment_status");
        commentCount = json.optInt("comment_count");
        thumb = json.optString("thumb");
        image = json.optString("image");
        visitCount = json.optInt("visit_count");
        JSONObject m = json.optJSONObject("meta");
        // A meta that is missing or not an object is stored as "{}", so getMeta later finds no
        // keys and returns 0.
        meta = m == null ? "{}" : m.toString();
        // A missing or non-array value keeps the empty default.
        if (json.optJSONArray("media") != null) media = json.optJSONArray("media");
        if (json.optJSONArray("categories") != null) categories = json.optJSONArray("categories");
    }

    /**
     * The posts of a JSON array; text that is no array (e.g. "" when nothing is stored) gives an
     * empty list.
     */
    public static List<Post> parseList(String jsonArray) {
        List<Post> posts = new ArrayList<>();
        try {
            // An element that is not an object ends the loop but keeps the posts before it: if
            // element 2 fails, posts 0 and 1 are returned.
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                posts.add(new Post(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // nothing stored yet
        }
        return posts;
    }

    /**
     * The post of a JSON object, or null when the text is no object.
     */
    public static Post parseSingle(String json) {
        try {
            // Any exception, not only a parse error, gives null; PostDatabase.queryPosts skips
            // such rows.
            return new Post(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject toJson(Post post) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", post.id).put("title", post.title).put("content", post.content).put("summary", post.summary)
                    .put("date", post.date).put("author", post.author).put("link", post.link)
                    .put("comment_status", post.commentStatus).put("comment_count", post.commentCount)
                    .put("thumb", post.thumb).put("image", post.image).put("visit_count", post.visitCount)
                    .put("meta", new JSONObject(post.meta)).put("media", post.media).put("categories", post.categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray toJsonArray(List<Post> posts) {
        JSONArray array = new JSONArray();
        for (Post post : posts) {
            array.put(toJson(post));
        }
        return array;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getThumbUrl() {
        return thumb;
    }

    public String getImage() {
        return image;
    }

    /**
     * -1 hides the counter.
     */
    public int getVisitCount() {
        return visitCount;
    }

    /**
     * An int of the post meta, 0 when it is missing.
     */
    public int getMeta(String key) {
        try {
            // optInt also converts numeric strings, so {"post_like":"7"} gives 7; a non-numeric
            // value gives 0.
            return new JSONObject(meta).optInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public List<MediaItem> getMediaItems() {
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < media.length(); i++) {
            items.add(new MediaItem(media.optJSONObject(i)));
        }
        return items;
    }

    /**
     * Shows the post's view count: its meta value under the configured view key, or its visit
     * count when the meta has no such value.
     */
    public void loadViewCount(Context context, Post post, TextView label) {
        // A new AppSettings is built on every call, which means once per bound row.
        String key = new AppSettings(context).getViewCountKey();
        int count;
        try {
            // Reads only the post argument, not this object's own fields.
            JSONObject m = new JSONObject(post.meta);
            // A key present in meta wins even when its value is not numeric, which then gives 0;
            // without the key the visit count is shown, with -1 raised to 0. With meta {} and
            // visitCount 12, for example, the label shows 12.
            count = m.has(key) ? m.optInt(key) : Math.max(post.visitCount, 0);
        } catch (JSONException e) {
            count = Math.max(post.visitCount, 0);
        }
        label.setText(String.valueOf(count));
    }
}
