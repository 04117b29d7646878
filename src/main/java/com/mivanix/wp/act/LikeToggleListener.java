/*
 * Click handler for ActViewPost's like icon. With no post bound it does nothing; otherwise it asks
 * the activity whether the post is liked and calls unlikeOnServer or likeOnServer.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * The heart icon: a liked post is unliked on the server (flag 0), any other post is liked (flag 1).
 * The callbacks update the count, the stored likes and the icon.
 */
class LikeToggleListener implements View.OnClickListener {
    final ActViewPost post;

    LikeToggleListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        if (post.currentPost == null) return;
        if (post.isLiked(post.currentPost)) {
            post.unlikeOnServer();
        } else {
            post.likeOnServer();
        }
    }
}
