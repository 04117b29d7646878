/*
 * Click handler for the list screen's back control that forwards the click to the activity's
 * onBackPressed.
 */
package com.valreria.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Act_ListPlayer activity;

    BackClickListener(Act_ListPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}
