/*
 * Works with ShareLinkClickListener: this one opens the panel and sets the FAB to GONE, and that
 * one closes the panel and makes the FAB visible again.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * Opens the share panel from the share FAB and hides the FAB while the panel is up.
 */
class ShareFabClickListener implements View.OnClickListener {
    final ActViewPost post;

    ShareFabClickListener(ActViewPost actViewPost) {
        post = actViewPost;
    }

    @Override
    public void onClick(View v) {
        // togglePanel shows the panel only when panelHidden is true.
        post.panelHidden = true;
        post.togglePanel();
        post.shareFab.setVisibility(View.GONE);
    }
}
