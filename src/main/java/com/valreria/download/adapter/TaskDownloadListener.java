package com.valreria.download.adapter;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.q;

/**
 * Each callback reads the ViewHolder from the task's tag. A tag of any other type fails the cast.
 */
class TaskDownloadListener extends q {
    final ResumeClickListener resumeListener;
    final DownloadListAdapter.ViewHolder holder;

    TaskDownloadListener(ResumeClickListener resumeListener, DownloadListAdapter.ViewHolder holder) {
        this.resumeListener = resumeListener;
        this.holder = holder;
    }

    @Override
    protected void a(a_2 task, Throwable e) {
        super.a(task, e);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onError(e, task.a());
    }

    @Override
    protected void b(a_2 task, int soFarBytes, int totalBytes) {
        super.b(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onStarted(task);
    }

    @Override
    protected void c(a_2 task, int soFarBytes, int totalBytes) {
        super.c(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onProgress(soFarBytes, totalBytes, task.a());
    }

    @Override
    protected void d(a_2 task) {
        super.d(task);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onReset();
    }

    @Override
    protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.a(task, etag, isContinue, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onConnected(etag, task.F());
    }

    /**
     * Completion also marks the item of the holder given here with status 1, and forwards that
     * item rather than the tag holder's own item.
     */
    @Override
    protected void b(a_2 task) {
        super.b(task);
        // mark the item as completed
        this.holder.item.status = 1;
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onCompleted(task, this.holder.item);
    }

    @Override
    protected void a(a_2 task, int soFarBytes, int totalBytes) {
        super.a(task, soFarBytes, totalBytes);
        DownloadListAdapter.ViewHolder holder = (DownloadListAdapter.ViewHolder) task.getTag();
        holder.onPaused(task.a());
    }
}
