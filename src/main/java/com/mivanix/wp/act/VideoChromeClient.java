/*
 * Web chrome client for the post screen that passes its non-video view, video container, loading
 * view and web view to the video-enabled base class, and keeps a reference to the post activity.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivanix.wp.custome.VideoEnabledWebChromeClient;
import com.mivanix.wp.custome.VideoEnabledWebView;

class VideoChromeClient extends VideoEnabledWebChromeClient {
    final ActViewPost post;

    VideoChromeClient(ActViewPost actViewPost, View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
        post = actViewPost;
    }

    /**
     * This override is empty and does not call the base class, so page-load progress reports have
     * no effect.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }
}
