package com.mivanix.wp.act;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    /**
     * The host activity
     */
    final ActViewPost post;

    /**
     * Creates a RefreshClickListener for the specified listener.
     *
     * @param listener the view post activity.
     */
    RefreshClickListener(ActViewPost listener) {
        this.post = listener;
    }

    @Override
    public void onClick(View v) {
        post.shareText(post.currentPost.getLink());
        post.panelHidden = false;
        post.togglePanel();
        post.shareFab.setVisibility(View.VISIBLE);
    }
}
