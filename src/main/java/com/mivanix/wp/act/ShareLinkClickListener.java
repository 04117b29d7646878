/*
 * The share-link entry of ActViewPost's share panel. The post's link is shared as text, then the
 * panel is closed and the share FAB is shown again.
 */
package com.mivanix.wp.act;

import android.view.View;

class ShareLinkClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActViewPost post;

    /**
     * Creates a ShareLinkClickListener for the specified listener.
     *
     * @param listener the view post activity.
     */
    ShareLinkClickListener(ActViewPost listener) {
        this.post = listener;
    }

    @Override
    public void onClick(View v) {
        post.shareText(post.currentPost.getLink());
        // panelHidden must be set before togglePanel, because togglePanel reads it.
        post.panelHidden = false;
        post.togglePanel();
        post.shareFab.setVisibility(View.VISIBLE);
    }
}
