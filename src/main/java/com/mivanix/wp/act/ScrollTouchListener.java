/*
 * Touch handler for the post's web view that turns off its scroll bars and scroll-container
 * behaviour on every touch, and consumes drag events.
 */
package com.mivanix.wp.act;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ActViewPost post;

    ScrollTouchListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        post.contentWebView.setVerticalScrollBarEnabled(false);
        post.contentWebView.setHorizontalScrollBarEnabled(false);
        post.contentWebView.setScrollContainer(false);
        // Returning true for ACTION_MOVE consumes drags, so the view does not act on them; taps
        // and other actions pass through.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
