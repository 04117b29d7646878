/*
 * Gives ActMain2 a click listener whose onClick is empty, so a view using it takes taps with no
 * action.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * Click handler that does nothing; the stored activity is unused.
 */
class ActMain2NoOpClickListener implements View.OnClickListener {
    final ActMain2 main;

    ActMain2NoOpClickListener(ActMain2 actMain2) {
        main = actMain2;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do
    }
}
