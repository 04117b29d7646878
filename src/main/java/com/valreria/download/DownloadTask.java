/*
 * Runs one HTTP download on a background thread while a progress dialog is driven on the UI
 * thread. onPreExecute shows the dialog, and doInBackground streams the first URL into a file,
 * publishing whole percentages as it goes. onPostExecute or onCancelled then dismisses the dialog.
 * The callback must be set before the task finishes, and a null file counts as failure.
 */
package com.valreria.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image into the app's picture folder while the given progress dialog shows the
 * progress, then reports the file (or the failure) to the callback. Cancelling drops the
 * partial file.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {
    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure();
    }

    public DownloadCallback callback;
    private final Activity activity;
    private final ProgressDialog dialog;

    public DownloadTask(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 counts as failure, and no file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Internal storage is used when external storage is unavailable.
            if (dir == null) dir = activity.getFilesDir();
            String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
            // The last path segment names the file. A URL whose path ends in a slash gets a name
            // of the current milliseconds plus ".jpg".
            File file = new File(dir, name.equals("") ? System.currentTimeMillis() + ".jpg" : name);
            // The length is -1 when the server sends none, and then no progress is published and
            // the dialog stays as it was shown.
            long total = connection.getContentLength(), done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Cancelling stops the copy at the next buffer, leaving a partial file.
                    if (isCancelled()) break;
                    out.write(buffer, 0, n);
                    done += n;
                    // This is a whole percent of the bytes so far: 4096 of 16384 bytes gives 25.
                    // Both values are long, so done * 100 does not overflow an int.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            // This check runs after the streams have closed, so the partial file is deleted once
            // nothing holds it open.
            if (isCancelled()) {
                file.delete();
                return null;
            }
            return file;
        } catch (IOException e) {
            // Network and file errors end in a null result, which onPostExecute reports through
            // onFailure.
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The first update switches the dialog to a determinate bar out of 100.
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        dialog.dismiss();
        // Without a callback the result is dropped once the dialog has closed.
        if (callback == null) return;
        if (file != null) callback.onSuccess(file);
        else callback.onFailure();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the callback is not called here.
        dialog.dismiss();
    }
}
