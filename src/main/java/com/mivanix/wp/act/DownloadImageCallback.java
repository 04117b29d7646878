/*
 * Reports the outcome of an image download. On success it shows a short fixed-text toast and
 * passes the file's absolute path to ImageSaver.scanFile; on failure it only shows an error toast.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.permission.ImageSaver;
import com.valreria.download.DownloadTask;

import java.io.File;

/**
 * Callback of finishing downloading task
 */
class DownloadImageCallback implements DownloadTask.DownloadCallback {
    final ActViewPostDownloadListener post;

    /**
     * Constructor
     */
    DownloadImageCallback(ActViewPostDownloadListener action) {
        post = action;
    }

    @Override
    public void onSuccess(File file) {
        String filePath = file.getAbsolutePath();
        // The toast uses the post screen's context, reached through the download listener's post
        // field.
        Toast.makeText(this.post.post.context, "تصویر ذخیره شد", Toast.LENGTH_SHORT).show();

        ImageSaver imageSaver = new ImageSaver(this.post.post);
        imageSaver.scanFile(filePath);
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.post.post.context, "خطایی در ذخیره سازی تصویر رخ داده است", Toast.LENGTH_SHORT).show();
    }
}
