/*
 * Close button handler that runs the player's onBackPressed, which also saves the current
 * position.
 */
package com.valreria.player;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
    final Act_Video video;

    VideoBackClickListener(Act_Video video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        video.onBackPressed();
    }
}
