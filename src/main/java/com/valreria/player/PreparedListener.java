/*
 * Runs once the media is ready. It seeks to the saved position and calls start itself only when
 * that position is zero. It then hides the spinner and listens for size changes.
 */
package com.valreria.player;

import android.media.MediaPlayer;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final Act_Video video;

    PreparedListener(Act_Video video) {
        this.video = video;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        video.videoView.seekTo(video.playback.getPosition());
        if (video.playback.getPosition() == 0) {
            video.videoView.start();
        }
        video.progressBar.setVisibility(View.GONE);
        mp.setOnVideoSizeChangedListener(new VideoSizeListener(PreparedListener.this));
    }
}
