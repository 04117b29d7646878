/*
 * On any click, clears panelHidden before calling togglePanel on the post screen, then shows the
 * share button. The share and download listeners end with the same three steps.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * simple click listener  for view post activity
 */
class ActViewPostClickListener implements View.OnClickListener {
    final ActViewPost post;

    /**
     * Constructor
     */
    ActViewPostClickListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        post.panelHidden = false;
        post.togglePanel();
        post.shareFab.setVisibility(View.VISIBLE);
    }
}
