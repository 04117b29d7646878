package com.mivanix.wp.act;

/**
 * When run, calls showMenuButton(true) on the activity's fabMenu.
 */
class ActMainDrawerRunnable implements Runnable {

    final ActMain activity;

    ActMainDrawerRunnable(ActMain activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.fabMenu.showMenuButton(true);
    }
}
