/*
 * Makes a downloaded image visible to gallery apps in one of two ways: it either indexes the file
 * where it is, or inserts a copy into the media store. Both ways use the stored activity, as the
 * context for the scanner or for its content resolver.
 */
package com.mivanix.wp.permission;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded image to the device's media store.
 */
public class ImageSaver {
    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    /** Has the media scanner index the file where it is, so gallery apps list it. */
    public void scanFile(String path) {
        // No mime type and no completion listener are passed, so the caller learns nothing about
        // when the scan ends.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    /** Copies the image into the gallery's picture collection under its file name. */
    public void saveToGallery(String path) {
        try {
            // The file name becomes the image title. If the file is missing, only a stack trace is
            // printed and nothing is inserted.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, new File(path).getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
