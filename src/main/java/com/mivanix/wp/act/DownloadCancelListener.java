/*
 * Stops the running DownloadTask with cancel(true) when the user cancels the download progress
 * dialog. The owning download listener is stored alongside the task.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;

import com.valreria.download.DownloadTask;

/**
 * Callback of dialog box for downloading operation
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final ActViewPostDownloadListener owner;
    final DownloadTask task;

    /**
     * Constructor
     */
    DownloadCancelListener(ActViewPostDownloadListener owner, DownloadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
