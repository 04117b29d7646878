/*
 * Handles the WebView's full-screen video requests by swapping visibility between the normal
 * layout and a container that receives the video view. onShowCustomView and onHideCustomView have
 * to alternate: videoView and videoCallback record the video on screen, and a second show is
 * refused until a hide clears them. The optional FullscreenCallback can be set at any time and
 * hears each change after the views have been swapped.
 */
package com.mivanix.wp.custome;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays HTML5 video full screen: the page's video view is moved into the video container while the
 * normal layout is hidden, and the FullscreenCallback is told when this starts and ends.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    public interface FullscreenCallback {
        void onFullscreenChanged(boolean fullscreen);
    }

    private final View nonVideoView;
    private final ViewGroup videoContainer;
    private final View loadingView;
    private final VideoEnabledWebView webView;
    /**
     * Non-null exactly while a video sits in the container.
     */
    private View videoView;
    private CustomViewCallback videoCallback;
    private FullscreenCallback fullscreenListener;

    public VideoEnabledWebChromeClient(View nonVideoView, ViewGroup videoContainer, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoView = nonVideoView;
        this.videoContainer = videoContainer;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenCallback listener) {
        fullscreenListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a video is showing is declined by telling its callback at once
        // that it is hidden.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        // INVISIBLE keeps the normal layout's size and position while the video covers it.
        nonVideoView.setVisibility(View.INVISIBLE);
        videoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no video showing returns without touching the views.
        if (videoView == null) return;
        videoContainer.removeView(videoView);
        videoContainer.setVisibility(View.INVISIBLE);
        nonVideoView.setVisibility(View.VISIBLE);
        // Tells the WebView its custom view is gone before the references are dropped, and
        // clearing them lets the next show go through.
        videoCallback.onCustomViewHidden();
        videoView = null;
        videoCallback = null;
        // Focus goes back to the page so it receives key events again.
        webView.requestFocus();
        if (fullscreenListener != null) fullscreenListener.onFullscreenChanged(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // With no loading view of its own, the WebChromeClient default is used.
        if (loadingView == null) return super.getVideoLoadingProgressView();
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }
}
