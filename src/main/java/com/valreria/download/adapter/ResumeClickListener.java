/*
 * Starts or resumes the download for a list row. It builds a FileDownloader task aimed at the
 * item's stored path and tags it with the ViewHolder so TaskDownloadListener can route callbacks.
 * The returned id is stored on the item for PauseClickListener.
 */
package com.valreria.download.adapter;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

class ResumeClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ResumeClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) v.getTag();
        holder.pauseButton.setEnabled(true);
        holder.startButton.setEnabled(false);

        final BaseDownloadTask task = FileDownloader.getImpl().create(holder.item.url);
        // false treats the path as a file; progress callbacks are capped at 300 and the speed
        // refreshes every 400 ms.
        task.setPath(holder.item.filePath, false);
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);
        task.setTag(holder);

        final TaskDownloadListener taskListener = new TaskDownloadListener(this, holder);
        task.setListener(taskListener);
        int taskId = task.start();
        // Without this id, PauseClickListener could not find the running task.
        holder.item.downloadId = taskId;
        adapter.refresh();
    }
}
