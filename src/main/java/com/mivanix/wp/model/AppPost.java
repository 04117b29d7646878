/*
 * Builds a post from the JSON text that a menu entry carries, so it can be shown through the
 * getters with no network request.
 */
package com.mivanix.wp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post that a menu entry carries (MenuItem2.toJson), shown without a request.
 */
public class AppPost {
    String title, content, date, author, thumb, commentStatus;
    int categoryId;
    public String summary;

    /**
     * Every key is optional: a missing string becomes "" and a missing category_id becomes 0. Only
     * malformed JSON throws JSONException, for example {"title":"Hi"} gives an empty content and
     * category 0.
     */
    public static AppPost parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        AppPost post = new AppPost();
        post.title = o.optString("title");
        post.content = o.optString("content");
        post.summary = o.optString("summary");
        post.date = o.optString("date");
        post.author = o.optString("author");
        post.thumb = o.optString("thumb");
        post.commentStatus = o.optString("comment_status");
        post.categoryId = o.optInt("category_id");
        return post;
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

    public String getThumbUrl() {
        return thumb;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
