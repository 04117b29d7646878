/*
 * Relays FileDownloader's callbacks for one dialog's download to the progress listener stored as
 * the task's tag. Each override calls the library's own handler first and then passes the event
 * on, mostly with the task's current speed. The tag must be set before the task starts, because
 * every callback reads and casts it. Completion also touches the fragment's downloadItem, so the
 * fragment must hold that row before the download finishes.
 */
package com.valreria.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

/**
 * Forwards each event to the DownloadProgressListener set as the task's tag.
 */
class DownloadTaskListener extends FileDownloadSampleListener {
    /**
     * Supplies downloadItem, the row that completed() changes and hands to the listener.
     */
    final DownloadDialogFragment fragment;

    DownloadTaskListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Casts the tag again on every event, so a tag of any other type throws ClassCastException.
     */
    private DownloadDialogFragment.DownloadProgressListener listener(BaseDownloadTask task) {
        return (DownloadDialogFragment.DownloadProgressListener) task.getTag();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        // The throwable goes along with the speed the task had when it failed.
        listener(task).onError(e, task.getSpeed());
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        // pending has no separate callback, so the listener hears it as onStarted.
        listener(task).onStarted(task);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        // Byte counts are passed through unchanged as ints, with the speed read from the task at
        // this moment.
        listener(task).onProgress(soFarBytes, totalBytes, task.getSpeed());
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        super.warn(task);
        listener(task).onReset();
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        listener(task).onConnected(etag, task.getFilename());
    }

    /**
     * Marks the fragment's row complete; onCompleted stores it.
     */
    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        fragment.downloadItem.status = 1;
        // The item passed on is the fragment's own object, not one built from the task.
        listener(task).onCompleted(task, fragment.downloadItem);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
        listener(task).onPaused(task.getSpeed());
    }
}
