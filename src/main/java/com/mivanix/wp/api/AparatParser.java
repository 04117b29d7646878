/*
 * Holds two static helpers. getImage tries the post's fields in a fixed order before falling back
 * to ContentUtils, and formatShareText cleans text line by line.
 */
package com.mivanix.wp.api;

import android.text.Html;

import com.mivanix.wp.data.Post;

/**
 * Picks a post's picture and prepares text for sharing.
 */
public class AparatParser {

    /**
     * The post's image, else its thumbnail, else the first image of its content; "" when it has
     * none.
     */
    public static String getImage(Post post) {
        // Whitespace-only values count as empty, but the untrimmed value is returned. A null image
        // would throw here.
        if (!post.getImage().trim().equals("")) return post.getImage();
        if (!post.getThumbUrl().trim().equals("")) return post.getThumbUrl();
        return ContentUtils.buildThumbnail(post);
    }

    /**
     * Turns HTML entities of each line (e.g. "&#8211;" in a title) into plain characters.
     */
    public static String formatShareText(String text) {
        StringBuilder sb = new StringBuilder();
        // Example: "A &amp; B\n  C " becomes "A & B\nC". Leading empty lines are dropped, because
        // the separator is added only after some text.
        for (String line : text.split("\n")) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(Html.fromHtml(line).toString().trim());
        }
        return sb.toString();
    }
}
