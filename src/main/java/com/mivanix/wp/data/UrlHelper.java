/*
 * Turns a stored image address into an absolute URL with its spaces encoded, resolving relative
 * addresses against the configured site URL.
 */
package com.mivanix.wp.data;

import com.mivanix.wp.api.ApiConfig;

public class UrlHelper {

    /**
     * An image address the loaders can fetch: a relative address is resolved against the site
     * URL, and spaces are encoded. "" stays "".
     */
    public static String toUrl(String url) {
        if (url == null || url.trim().equals("")) return "";
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // The leading slash is dropped before joining, so "/img/a b.jpg" becomes
            // ApiConfig.siteUrl + "img/a%20b.jpg" after the replace below.
            url = ApiConfig.siteUrl + (url.startsWith("/") ? url.substring(1) : url);
        }
        return url.replace(" ", "%20");
    }
}
