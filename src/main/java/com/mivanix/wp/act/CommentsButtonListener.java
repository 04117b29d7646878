/*
 * Button handler that loads the post's comments when the device is online and otherwise shows the
 * no-network notice instead.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.api.NetworkUtil;

class CommentsButtonListener implements View.OnClickListener {
    final ActComments comments;

    CommentsButtonListener(ActComments actComments) {
        comments = actComments;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isOnline(comments.context)) {
            comments.loadComments();
        } else {
            comments.showNoNetwork();
        }
    }
}
