/*
 * Builds the HTML page shown for a post and pulls image addresses out of post HTML. buildHtml
 * fills a template, while the thumbnail methods take the first match of IMG_SRC found by
 * splitTags.
 */
package com.mivanix.wp.api;

import com.mivanix.wp.data.Post;
import com.mivanix.wp.model.AppPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML helpers for the post screen.
 */
public class ContentUtils {
    static final String DEFAULT_TEMPLATE = "<html dir=\"rtl\"><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>body{font-size:${size}px} img{max-width:100%;height:auto}</style></head><body>${content}</body></html>";
    /**
     * Captures the src value of an img tag, quoted with ' or ", in any letter case: <IMG class="a"
     * src='x.jpg'> gives x.jpg.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * Fills the post template: ${content}, ${summary} and ${size} (the text size in px) are replaced.
     * An empty template uses a plain right-to-left page.
     */
    public static String buildHtml(String template, String content, String summary, String textSize) {
        String html = template == null || template.trim().equals("") ? DEFAULT_TEMPLATE : template;
        // The content goes in last, so placeholder text inside the post's own HTML is never
        // replaced. textSize must not be null, because String.replace rejects a null replacement.
        return html.replace("${size}", textSize).replace("${summary}", summary == null ? "" : summary)
                .replace("${content}", content == null ? "" : content);
    }

    /**
     * The first image of the post's content, or "".
     */
    public static String buildThumbnail(Post post) {
        return firstImage(post.getContent());
    }

    public static String buildThumbnail(AppPost post) {
        return firstImage(post.getContent());
    }

    static String firstImage(String html) {
        ArrayList<String> images = splitTags(html);
        // Null HTML and HTML without images both end here as "".
        return images.isEmpty() ? "" : images.get(0);
    }

    /**
     * Every image address of the HTML, in order.
     */
    public static ArrayList<String> splitTags(String html) {
        ArrayList<String> images = new ArrayList<>();
        if (html == null) return images;
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            images.add(m.group(1));
        }
        return images;
    }
}
