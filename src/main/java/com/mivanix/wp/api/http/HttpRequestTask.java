/*
 * Sends a URL-encoded POST on a worker thread and delivers either the whole body or the exception
 * on the thread that built the task. When loading is true, the constructor already shows a
 * LoadingDialog. That dialog is not closed here; it is handed to the listener's dialog-taking
 * callbacks. RequestErrorNotifier and ResponseNotifier choose between the two callback forms by
 * loading.
 */
package com.mivanix.wp.api.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Always sends a POST with the form params. Every call to execute() creates a new single-thread
 * executor, whose thread ends once the task has run.
 */
public class HttpRequestTask implements Runnable {
    ArrayList<NameValuePair> params = new ArrayList<>();
    Context context;
    ExecutorService executor;
    String url;
    LoadingDialog dialog;
    Handler handler = new Handler();
    /**
     * Nothing in this class assigns it, so callbacks receive -1 unless other code sets it.
     */
    public int statusCode = -1;
    public Boolean loading = false;
    public interface ResponseListener {
        public void onSuccess(String result, int status_code);
        public void onError(Exception e, int status_code);
        public void onSuccess(String result, int status_code, LoadingDialog dialog);
        public void onError(Exception e, int status_code, LoadingDialog dialog);
    }
    public ResponseListener listener = new EmptyResponseListener(this);

    public HttpRequestTask(Context context, String url, ArrayList<NameValuePair> params, Boolean loading) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.loading = loading;

        // The dialog is shown at construction, before execute(), so context must be an Activity
        // whenever loading is true.
        if (loading) {
            dialog = new LoadingDialog((Activity) context);
            dialog.setMessage("چند لحظه صبر کنید...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void execute() {
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    @Override
    public void run() {
        Boolean error = false;
        StringBuffer response = new StringBuffer();

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(entity);
            // The reply status is not checked: any body that comes back, even with a 404, is
            // delivered through onSuccess.
            HttpResponse http_response = client.execute(post);
            HttpEntity http_entity = http_response.getEntity();
            InputStream input_stream = http_entity.getContent();
            InputStreamReader input_stream_reader = new InputStreamReader(input_stream);
            BufferedReader buffered_reader = new BufferedReader(input_stream_reader);
            // readLine drops line breaks, so a body of "a\nb" is delivered as "ab".
            String line = buffered_reader.readLine();

            while (line != null) {
                response.append(line);
                line = buffered_reader.readLine();
            }

        } catch (Exception e) {
            error = true;
            handler.post(new RequestErrorNotifier(this, e));
        }

        if (!error) {
            handler.post(new ResponseNotifier(this, response));
        }
    }
}
