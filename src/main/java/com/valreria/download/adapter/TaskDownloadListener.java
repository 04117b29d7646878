/*
 * Passes FileDownloader's callbacks for one list row on to its ViewHolder. Each callback first
 * calls the superclass, then reads the holder from the task's tag and calls the matching holder
 * method: pending maps to onStarted and warn maps to onReset. When ResumeClickListener builds it,
 * the tag and the constructor's holder are the same object. The completed callback uses the
 * constructor's holder item to set status 1 before calling onCompleted.
 */
package com.valreria.download.adapter;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

class TaskDownloadListener extends FileDownloadSampleListener {
    final ResumeClickListener resumeListener;
    final DownloadListAdapter.ViewHolder holder;

    TaskDownloadListener(ResumeClickListener resumeListener, DownloadListAdapter.ViewHolder holder) {
        this.resumeListener = resumeListener;
        this.holder = holder;
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        // The tag must be a ViewHolder, as ResumeClickListener sets it; any other tag throws
        // ClassCastException.
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onError(e, task.getSpeed());
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // pending comes before the connection is made, so the row shows as started early.
        super.pending(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onStarted(task);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onProgress(soFarBytes, totalBytes, task.getSpeed());
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        super.warn(task);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onReset();
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onConnected(etag, task.getFilename());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        // mark the item as completed
        this.holder.item.status = 1;
        // The item passed on is the one whose status was just set, so onCompleted sees it as
        // finished.
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onCompleted(task, this.holder.item);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Only the speed is passed on; the byte counts given to this callback are not forwarded.
        super.paused(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onPaused(task.getSpeed());
    }
}
