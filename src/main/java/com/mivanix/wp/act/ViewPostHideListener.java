package com.mivanix.wp.act;

import android.view.View;

/**
 * Hides the post's main layout, sets panelHidden and shows the share button.
 */
class ViewPostHideListener implements View.OnClickListener {
    final ActViewPost post;

    ViewPostHideListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        post.mainLayout.setVisibility(View.GONE);
        post.panelHidden = true;
        post.shareFab.setVisibility(View.VISIBLE);
    }
}
