/*
 * Ties one list position to a click, so tapping the view hands the stored list and index to
 * ActMain.openPost.
 */
package com.mivanix.wp.act;

import android.view.View;

import java.util.List;

class ActMainListClick implements View.OnClickListener {

    final ActMain activity;
    /**
     * The position is fixed when the listener is built, so it must index into this same list when
     * the click arrives.
     */
    final List items;
    final int position;

    ActMainListClick(ActMain activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override public void onClick(View view) {
        activity.openPost(items, position);
    }
}
