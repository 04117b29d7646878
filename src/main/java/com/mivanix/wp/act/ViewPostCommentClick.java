/*
 * Handles a tap on ActViewPost's comment control. When online, it opens ActComments, opens the
 * write dialog, or shows a toast, depending on the comment count and on whether comments are
 * enabled. When offline, the tap does nothing at all.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.NetworkUtil;

class ViewPostCommentClick implements View.OnClickListener {

    final ActViewPost activity;
    final int commentCount;
    final int postId;

    /**
     * The comment count and post id are copied when the listener is built, so a later change in
     * the count is not seen by this click.
     */
    ViewPostCommentClick(ActViewPost activity, int commentCount, int postId) {
        this.activity = activity;
        this.commentCount = commentCount;
        this.postId = postId;
    }

    @Override public void onClick(View view) {
        if (NetworkUtil.isOnline(activity.context)) {
            // A positive commentCount opens the comments list; 0 or less opens the write dialog, but
            // only if comments are allowed.
            if (commentCount > 0)
                activity.startActivity(new Intent(activity.context, ActComments.class).putExtra("id", postId).putExtra("commentStatus", activity.commentStatus));
            else if (activity.appConfig.isCommentsEnabled())
                activity.showCommentDialog(postId);
            else
                Toast.makeText(activity, activity.getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT).show();
        }
    }
}
