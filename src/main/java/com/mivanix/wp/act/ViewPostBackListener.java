/*
 * Click handler that sends the post screen through its normal back-press handling, the same path
 * as the system back key.
 */
package com.mivanix.wp.act;

import android.view.View;

class ViewPostBackListener implements View.OnClickListener {
    final ActViewPost post;

    ViewPostBackListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        post.onBackPressed();
    }
}
