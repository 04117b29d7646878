/*
 * Subclasses WebView only to provide the three usual view constructors, each passing straight to
 * WebView, so that layout XML can name the class. It adds no behaviour of its own.
 */
package com.mivanix.wp.CustomeViews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the payment gateway screen (layout act_gateway); the screen uses the plain
 * WebView API.
 */
public class HamiWebView extends WebView {
    public HamiWebView(Context context) {
        super(context);
    }

    public HamiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HamiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
