/*
 * Carries one stored download row, plus the static helpers the download code shares: size
 * formatting, MIME lookup by url extension, a video test built on that lookup, and the target path
 * under the app's external download folder.
 */
package com.valreria.download.db;

import android.app.Activity;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;

/**
 * One row of the download table: a download started from DownloadDialogFragment, or a play-history
 * row from Act_Video (filePath ""). status 1 means the file is complete.
 */
public class DownloadItem {
    public String url, filePath, label, postName;
    public long time;
    /**
     * total and downloaded are byte counts kept as int, the same type the FileDownloader sample
     * callbacks deliver.
     */
    public int total, downloaded, status;
    /**
     * FileDownloader's task id, kept only in memory while a download runs.
     */
    public int downloadId;

    /**
     * The argument order matches the table's column order, which is what query passes by index.
     */
    public DownloadItem(String url, String filePath, String label, long time, String postName, int total, int downloaded, int status) {
        this.url = url;
        this.filePath = filePath;
        this.label = label;
        this.time = time;
        this.postName = postName;
        this.total = total;
        this.downloaded = downloaded;
        this.status = status;
    }

    /**
     * Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50".
     */
    public static String formatSize(int bytes) {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", bytes / 1048576f);
    }

    /**
     * The MIME type guessed from the url's extension, or a wildcard type when it is unknown.
     */
    public static String mimeType(String url) {
        // The extension is lowercased before lookup, e.g. a url ending in .MP4 looks up mp4 and
        // gives video/mp4.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase());
        return type == null ? "*/*" : type;
    }

    public static boolean isVideo(String url) {
        // True for any video/ type, so the answer depends only on the url's extension, never on
        // the file itself.
        return mimeType(url).startsWith("video/");
    }

    /**
     * The target file in the app's download folder, named after the url.
     */
    public static String resolvePath(Activity activity, String url) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // guessFileName takes the name from the url's last path segment, so two urls ending in the
        // same name resolve to the same path.
        return new File(dir, URLUtil.guessFileName(url, null, null)).getAbsolutePath();
    }
}
