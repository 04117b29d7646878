/*
 * Builds the video-cache folder path inside the app's external cache directory.
 */
package com.valreria.player;

import android.content.Context;

import java.io.File;

public class VideoCacheFiles {
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }
}
