/*
 * Restarts the same MediaPlayer when it reaches the end, so the media loops until the user leaves.
 */
package com.valreria.player;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final Act_Video video;

    CompletionListener(Act_Video video) {
        this.video = video;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
