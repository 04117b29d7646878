/*
 * Pauses the download of the list row whose ViewHolder is stored as the view's tag, and swaps the
 * buttons so only start is enabled.
 */
package com.valreria.download.adapter;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    PauseClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) v.getTag();
        holder.pauseButton.setEnabled(false);
        holder.startButton.setEnabled(true);

        // downloadId is the id stored on the item by ResumeClickListener when its task started.
        final int taskId = adapter.items.get(holder.position).downloadId;
        FileDownloader.getImpl().pause(taskId);
    }
}
