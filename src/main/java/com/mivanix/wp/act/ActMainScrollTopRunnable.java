/*
 * Scrolls ActMain's scrollView all the way to its top, using FOCUS_UP, each time it is run.
 */
package com.mivanix.wp.act;

import android.view.View;

class ActMainScrollTopRunnable implements Runnable {

    final ActMain activity;

    ActMainScrollTopRunnable(ActMain activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
