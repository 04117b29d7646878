/*
 * Queue button handler: it hides the queue button, sets the buttons as the start button does, and
 * starts the download.
 */
package com.valreria.download;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final DownloadDialogFragment fragment;

    SaveClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The queue button starts the first download of this url, which also stores its row.
     */
    @Override
    public void onClick(View v) {
        // GONE rather than disabled, so the view takes no space and can't be tapped again.
        fragment.queueButton.setVisibility(View.GONE);
        fragment.startButton.setEnabled(false);
        fragment.pauseButton.setEnabled(true);
        fragment.startDownload();
    }
}
