/*
 * Makes ActMain's floating menu button visible again, passing true, each time the task runs; it
 * holds only the activity.
 */
package com.mivanix.wp.act;

/**
 * When run, calls showMenuButton(true) on the activity's fabMenu.
 */
class ActMainShowFabRunnable implements Runnable {

    final ActMain activity;

    ActMainShowFabRunnable(ActMain activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.fabMenu.showMenuButton(true);
    }
}
