/*
 * Compares each new vertical offset of a NestedScrollView with the previous one to animate
 * ActViewPost's share FAB; horizontal offsets are ignored.
 */
package com.mivanix.wp.act;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Hides the share FAB while the post scrolls down and brings it back when it scrolls up. A FAB
 * that is GONE (sharing off, or the panel open) is left alone.
 */
class ScrollAnimationListener implements NestedScrollView.OnScrollChangeListener {
    final ActViewPost post;

    ScrollAnimationListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (post.shareFab.getVisibility() == View.GONE) return;
        // Equal vertical offsets, as in a purely horizontal scroll, change nothing.
        if (scrollY > oldScrollY) {
            post.shareFab.hide(true);
        } else if (scrollY < oldScrollY) {
            post.shareFab.show(true);
        }
    }
}
