/*
 * Pause button handler: it swaps which of pause and start is enabled, then asks FileDownloader to
 * pause the task with the fragment's downloadId.
 */
package com.valreria.download;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseClickListener implements View.OnClickListener {
    final DownloadDialogFragment fragment;

    PauseClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so the button can't be tapped again while the pause is being requested.
        fragment.pauseButton.setEnabled(false);
        fragment.startButton.setEnabled(true);
        FileDownloader.getImpl().pause(fragment.downloadId);
    }
}
