/*
 * Turns JSON reply text from the content API into lists of posts, home items and comment objects,
 * and also reads a status number and a URL host. Each method is stateless and works only on the
 * text it is given.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.net.Uri;

import com.mivanix.wp.data.Post;
import com.mivanix.wp.model.HomeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's replies.
 */
public class PostParser {

    /**
     * The "posts" of a posts reply; an unreadable reply gives an empty list.
     */
    public static List<Post> parsePosts(Context context, String response) {
        try {
            // The posts array is written back to text because Post.parseList takes a string.
            return Post.parseList(new JSONObject(response).getJSONArray("posts").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The items of a home row's data, a JSON array of {action, type, data, title, image}.
     */
    public static List<HomeItem> parseItems(Context context, String data) throws JSONException {
        // Unlike parsePosts, errors are not caught here; any JSONException passes to the caller.
        return HomeItem.parseList(data);
    }

    /**
     * The "comments" of a comments reply, each a JSON object {id, post_id, author, date, content}.
     */
    public static List<JSONObject> parseComments(Context context, String response, int postId) {
        List<JSONObject> comments = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray("comments");
            for (int i = 0; i < array.length(); i++) {
                JSONObject comment = array.getJSONObject(i);
                // Comments sent without a post_id get the requested one, so every returned object
                // carries it.
                if (!comment.has("post_id")) comment.put("post_id", postId);
                comments.add(comment);
            }
        } catch (JSONException e) {
            // A failure part way through returns the comments read so far; an unreadable reply
            // gives an empty list.
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * The "status" of a reply; 1 means done.
     */
    public static int parseStatus(String response) throws JSONException {
        return new JSONObject(response).getInt("status");
    }

    /**
     * The host of a URL: "http://x.com/" gives "x.com".
     */
    public static String extractDomain(String url) {
        String host = Uri.parse(url).getHost();
        // Uri.parse gives no host for relative text such as "page/2", so "" is returned.
        return host == null ? "" : host;
    }
}
