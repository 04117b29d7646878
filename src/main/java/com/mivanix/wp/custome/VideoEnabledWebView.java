/*
 * A WebView subclass that has only the platform constructors, each passing its arguments on to
 * WebView; VideoEnabledWebChromeClient holds it to give it focus when full screen ends.
 */
package com.mivanix.wp.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The post's WebView. Its VideoEnabledWebChromeClient moves a video played full screen out of it
 * into the video container and back.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this attribute-set constructor.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
