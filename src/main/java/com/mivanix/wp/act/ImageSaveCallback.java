/*
 * Receives the result of a DownloadTask started by DownloadImageClickListener and reaches the
 * activity through the host listener's post field. On success it shows a toast and passes the
 * file's absolute path to ImageSaver for the gallery. On failure it only shows an error toast.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.permission.ImageSaver;
import com.valreria.download.DownloadTask;

import java.io.File;

class ImageSaveCallback implements DownloadTask.DownloadCallback {
    /**
     * The host listener
     */
    final DownloadImageClickListener host;

    /**
     * Creates a ImageSaveCallback for the specified host.
     *
     * @param host the download click listener.
     */
    ImageSaveCallback(DownloadImageClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(File file) {
        String path = file.getAbsolutePath();
        Toast.makeText(host.post.context, "تصویر ذخیره شد", Toast.LENGTH_SHORT).show();
        // The toast is shown before saveToGallery is called.
        new ImageSaver(host.post).saveToGallery(path);
    }

    @Override
    public void onFailure() {
        Toast.makeText(host.post.context, "خطایی در ذخیره سازی تصویر رخ داده است", Toast.LENGTH_SHORT).show();
    }
}
