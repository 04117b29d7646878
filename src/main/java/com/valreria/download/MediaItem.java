/*
 * Holds one media entry read from a JSON object, along with string constants for the type values
 * an entry may carry.
 */
package com.valreria.download;

import org.json.JSONObject;

/**
 * One media entry of a post ("media" in the post JSON). name keys the post's meta_sale entry;
 * the entry whose path is "pishnamayesh" is the post's preview.
 */
public class MediaItem {
    /**
     * These are Strings, so compare getMediaType() against them with equals.
     */
    public static String TYPE_MUSIC = "music";
    public static String TYPE_VIDEO = "video";
    public static String TYPE_TEXT = "text";
    public static String TYPE_LINK = "link";
    public static String TYPE_FILE = "file";
    public static String TYPE_IMAGE = "image";
    public String path, name, url, downloadUrl;
    String title, label, type;

    /**
     * optString gives an empty string for a missing key rather than null, so a field that is
     * absent still reads without an exception.
     */
    public MediaItem(JSONObject json) {
        name = json.optString("name");
        path = json.optString("path");
        title = json.optString("title");
        label = json.optString("label");
        url = json.optString("url");
        downloadUrl = json.optString("download_url");
        type = json.optString("type");
    }

    public String getMediaType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
