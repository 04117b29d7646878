/*
 * Replaces WebView.postUrl with a version that only records the URL and form body and loads
 * nothing. of fetches the shadow of a given view so a test can read what was posted.
 */
package com.mivanix.wp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Robolectric's web view, which also keeps the last form that the app POSTed (robolectric.properties). */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    public String postedUrl;
    public String postedForm;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // Decoded as UTF-8, so a URL-encoded form reads back as its key=value text.
        postedForm = new String(postData, StandardCharsets.UTF_8);
    }

    public static PostingWebView of(WebView view) {
        return Shadow.extract(view);
    }
}
