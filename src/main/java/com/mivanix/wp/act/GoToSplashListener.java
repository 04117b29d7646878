/*
 * Retry handler for Act_tryagain: it launches ActSplash and finishes the current screen, so back
 * does not return to it.
 */
package com.mivanix.wp.act;

import android.content.Intent;
import android.view.View;

/**
 * "Try again": starts the splash again, which repeats the sync, and closes this screen.
 */
class GoToSplashListener implements View.OnClickListener {

    final Act_tryagain activity;

    GoToSplashListener(Act_tryagain activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActSplash.class));
        activity.finish();
    }
}
