/*
 * Shares the current post as its title and link joined by a newline and passed through
 * AparatParser.formatShareText. It then clears panelHidden, toggles the panel and shows the share
 * button.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.api.AparatParser;

/**
 * Performs action via listening for the share button
 */
class ActViewPostShareListener implements View.OnClickListener {
    final ActViewPost post;

    /**
     * Constructor
     */
    ActViewPostShareListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        String t = this.post.currentPost.getTitle();
        String s = this.post.currentPost.getLink();
        t = t + "\n" + s;
        post.shareText(AparatParser.formatShareText(t));

        this.post.panelHidden = false;
        this.post.togglePanel();
        this.post.shareFab.setVisibility(View.VISIBLE);
    }
}
