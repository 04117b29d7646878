/*
 * Runs one GET on a new thread and posts the outcome to a Handler tied to the thread that built
 * the task. The Notifier then picks a listener method: the two dialog variants when showDialog is
 * set, or the plain ones otherwise. A non-200 status, like any I/O failure, goes to the error
 * method with the status code.
 */
package com.valreria.register.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mivanix.wp.api.http.LoadingDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one URL on a worker thread and reports on the thread that built the task. With showDialog
 * a loading dialog is shown (the context must then be an Activity) and the listener's two dialog
 * methods are called, which must dismiss it; without, the other two.
 */
public class FormFetchTask implements Runnable {
    Context context;
    String url;
    boolean showDialog;
    LoadingDialog dialog;
    /**
     * new Handler() binds to the constructing thread's Looper, so the task must be created on a
     * thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    /**
     * Read only when the reply is delivered, so it may be set after execute() but must be set
     * before the reply arrives.
     */
    public FormLoadListener formLoadListener;

    public interface FormLoadListener {
        void onFormLoaded(String result, int code);

        void onFormLoadError(Exception e, int code);

        void onFormResponse(String result, int code, LoadingDialog dialog);

        void onFormLoadFailure(Exception e, int code, LoadingDialog dialog);
    }

    public FormFetchTask(Context context, String url, boolean showDialog) {
        this.context = context;
        this.url = url;
        this.showDialog = showDialog;
    }

    public void execute() {
        if (showDialog) {
            // The cast means a dialog task needs an Activity context; the dialog is shown before
            // the worker starts, so it is up before any reply.
            dialog = new LoadingDialog((Activity) context);
            dialog.setMessage("چند لحظه صبر کنید...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        new Thread(this).start();
    }

    @Override
    public void run() {
        // Stays -1 when the connection fails before a status line is read.
        int code = -1;
        StringBuilder body = new StringBuilder();
        Exception error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            // A 404 becomes IOException "HTTP 404" and reaches the error method with code 404 and
            // an empty body.
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            char[] buffer = new char[4096];
            // Reads in 4096-character chunks until read returns -1 at the end of the stream.
            for (int n; (n = reader.read(buffer)) != -1; ) body.append(buffer, 0, n);
            reader.close();
        } catch (Exception e) {
            error = e;
        }
        // Results are handed back through the Handler so listener code runs on the creating
        // thread, not the worker.
        handler.post(new Notifier(this, body.toString(), error, code));
    }

    /**
     * Static, so it holds only the task it is given and carries one result from the worker thread
     * to the Handler's thread.
     */
    static class Notifier implements Runnable {
        final FormFetchTask task;
        final String body;
        final Exception error;
        final int code;

        Notifier(FormFetchTask task, String body, Exception error, int code) {
            this.task = task;
            this.body = body;
            this.error = error;
            this.code = code;
        }

        @Override
        public void run() {
            FormLoadListener l = task.formLoadListener;
            if (task.showDialog) {
                if (error == null) l.onFormResponse(body, code, task.dialog);
                else l.onFormLoadFailure(error, code, task.dialog);
            } else {
                if (error == null) l.onFormLoaded(body, code);
                else l.onFormLoadError(error, code);
            }
        }
    }
}
