package com.valreria.download.adapter;

import android.view.View;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.w;

class ResumeClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ResumeClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The view's tag must be the ViewHolder. Buttons are flipped before starting, so a second tap
     * on start is blocked.
     */
    @Override
    public void onClick(View v) {
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) v.getTag();
        holder.pauseButton.setEnabled(true);
        holder.startButton.setEnabled(false);

        final a_2 task = w.b().a(holder.item.url);
        task.a(holder.item.filePath, false);
        task.c(300);
        task.a(400);
        task.a(holder);

        final TaskDownloadListener taskListener = new TaskDownloadListener(this, holder);
        task.a(taskListener);
        int taskId = task.start();
        // PauseClickListener later reads this stored id to act on the same task.
        holder.item.downloadId = taskId;
        adapter.refresh();
    }
}
