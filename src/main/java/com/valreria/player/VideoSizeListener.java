/*
 * When the video's size changes, this re-anchors the media controller to the VideoView. It reaches
 * the player activity through the PreparedListener that created it.
 */
package com.valreria.player;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final PreparedListener preparedListener;

    VideoSizeListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Act_Video video = preparedListener.video;
        video.mediaController.setAnchorView(video.videoView);

    }
}
