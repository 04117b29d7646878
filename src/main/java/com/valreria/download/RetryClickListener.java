/*
 * Start button handler: it sets the buttons the opposite way to pausing, then calls the fragment's
 * startDownload.
 */
package com.valreria.download;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DownloadDialogFragment fragment;

    RetryClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts or resumes the download; FileDownloader continues from the partial file.
     */
    @Override
    public void onClick(View v) {
        // Start is disabled before the call, so a second tap can't call startDownload again.
        fragment.startButton.setEnabled(false);
        fragment.pauseButton.setEnabled(true);
        fragment.startDownload();
    }
}
