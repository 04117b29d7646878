/*
 * Handles the resume dialog. Positive keeps the loaded record, so playback seeks to the saved
 * position. Negative swaps in a zero-position record for the url before starting.
 */
package com.valreria.player;

import com.mivanix.wp.custome.ConfirmDialog;
import com.mivanix.wp.database.PlaybackRecord;

class ResumeDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final Act_Video video;

    ResumeDialogListener(Act_Video video) {
        this.video = video;
    }

    @Override
    public void onPositiveClick() {
        video.startPlayback();
    }

    @Override
    public void onNegativeClick() {
        video.playback = new PlaybackRecord(video.url, 0, 0);
        video.startPlayback();
    }
}
