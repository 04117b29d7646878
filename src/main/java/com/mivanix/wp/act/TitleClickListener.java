/*
 * Click handler for ActViewPost's title. Both the scroll to the top and the app bar expansion
 * animate rather than jump.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * A tap on the post title scrolls the post back to its top and expands the app bar.
 */
class TitleClickListener implements View.OnClickListener {
    final ActViewPost post;

    TitleClickListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        post.contentScroll.smoothScrollTo(0, 0);
        post.appBar.setExpanded(true);
    }
}
