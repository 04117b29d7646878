/*
 * Holds one menu row as PostDatabase.getMenuItems fills it through package-private fields. toJson
 * rebuilds a post entry as post JSON so it can go to the same parsers as a downloaded post.
 */
package com.mivanix.wp.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the menu table: a drawer or FAB menu entry. The type (0-15) says what a tap does;
 * value is its argument (a URL, a phone number, a category id, or for a post entry, types 0-2,
 * the post's HTML).
 */
public class MenuItem2 {
    /**
     * postId and commentCount matter only for post entries, where they become the JSON id and
     * comment_count.
     */
    int type, postId, commentCount;
    String label, imageUrl, value;
    /**
     * 1 shows the entry only to a logged-in user.
     */
    public int requiresLogin;

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    /**
     * "" when the entry uses its built-in icon.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getValue() {
        return value;
    }

    public int getPostId() {
        return postId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * A post entry as post JSON, which both Post.parseSingle and AppPost.parse read.
     */
    public static JSONObject toJson(MenuItem2 item) {
        JSONObject json = new JSONObject();
        try {
            // imageUrl fills both thumb and image, and comment_status is always "open", whatever
            // the stored entry holds.
            json.put("id", item.postId).put("title", item.label).put("content", item.value)
                    .put("thumb", item.imageUrl).put("image", item.imageUrl)
                    .put("comment_count", item.commentCount).put("comment_status", "open");
        } catch (JSONException e) {
            // If a put fails, the object is returned with the keys put before it.
            e.printStackTrace();
        }
        return json;
    }
}
