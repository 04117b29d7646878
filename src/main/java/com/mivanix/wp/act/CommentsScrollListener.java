/*
 * Watches vertical scrolling on the comments list and flips the screen's controlsVisible flag once
 * the user has scrolled more than 20 pixels in one direction. The running total is kept in
 * scrolledDistance on ActComments.
 */
package com.mivanix.wp.act;

import android.support.v7.widget.RecyclerView;

class CommentsScrollListener extends RecyclerView.OnScrollListener {
    final ActComments comments;

    CommentsScrollListener(ActComments actComments) {
        comments = actComments;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //Set the control of up/down hide/show with scroll going
        if (comments.scrolledDistance > 20 && comments.controlsVisible) {
            comments.controlsVisible = false;
            comments.scrolledDistance = 0;
        } else if (comments.scrolledDistance < -20 && !comments.controlsVisible) {
            comments.controlsVisible = true;
            comments.scrolledDistance = 0;
        }

        // Only motion toward a state change is counted: scrolling down while visible or up while
        // hidden. Motion the other way leaves the total as it is.
        if ((comments.controlsVisible && dy > 0) || (!comments.controlsVisible && dy < 0)) {
            comments.scrolledDistance += dy;
        }
    }
}
