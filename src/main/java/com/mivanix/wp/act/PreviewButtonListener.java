/*
 * The preview button uses this click, and through PreviewPlayMarkListener so does the header play
 * mark.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * The preview button: plays the post's preview item (the media item whose path is "pishnamayesh").
 */
class PreviewButtonListener implements View.OnClickListener {
    final ActViewPost post;

    PreviewButtonListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        // A null pishItem makes the tap do nothing.
        if (post.pishItem == null) return;
        post.openVideo(post.pishItem.url, post.pishItem.getLabel(), post.currentPost.getTitle());
    }
}
