/*
 * Runs one HTTP request on a worker thread and reports back through the Handler made at
 * construction, so it should be built on a thread with a Looper, such as the UI thread. execute()
 * may show a LoadingDialog and then submits run(), which picks doGet for method "GET" and doPost
 * for anything else. Each outcome is wrapped in a notifier Runnable posted to the handler. The
 * notifier calls listener with the caller's result object and a status: the real code for a GET,
 * 200 for a POST reply, 1000 for network, protocol or I/O failures, and 404 for other exceptions.
 */
package com.mivanix.wp.api.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ProgressBar;

import com.mivanix.wp.d.PostRowAdapter;
import com.mivanix.wp.api.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest implements Runnable {
    Context context;
    ExecutorService executor;
    private ArrayList<NameValuePair> params;
    private String url;
    private String method;
    /**
     * Read by execute() and at the end of doGet and doPost, so it must be set before execute().
     * True also needs an Activity context.
     */
    private boolean showDialog = false;
    LoadingDialog dialog;
    /**
     * Set by the caller and passed back in every listener callback, so one listener can tell its
     * requests apart.
     */
    Object result;
    Handler handler = new Handler();
    /**
     * Only doGet assigns it; a POST reply is always reported with 200.
     */
    int statusCode = 0;

    public interface ResultListener {
        public void onResponse(Object result, String json, int status_code);

        public void onError(Object result, Exception e, int status_code);
    }

    public ResultListener listener = new EmptyResultListener(this);

    public HttpRequest(Context context, String url, String method) {
        this.method = method;
        this.url = url;
        this.context = context;
    }

    private void doPost() {
        Boolean error = false;
        HttpClient client = new DefaultHttpClient();
        String response = "";

        try {
            HttpPost post = new HttpPost(url);
            // setParams must be called before a POST runs. The form is encoded as UTF-8, as in
            // HttpRequestTask, so Persian text (a search term, a slug) reaches the server.
            post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            post.setHeader("Cache-Control", "no-cache");
            post.setHeader("Connection", "keep-alive");
            // Any HTTP status counts as a reply here: a 500 still goes to ResultNotifier with its
            // body and status 200.
            HttpResponse http_response = client.execute(post);
            HttpEntity http_entity = http_response.getEntity();
            response = EntityUtils.toString(http_entity, HTTP.UTF_8);

        } catch (ClientProtocolException e) {
            error = true;
            handler.post(new ProtocolErrorNotifier(this, e));

        } catch (IOException e) {
            error = true;
            handler.post(new IoErrorNotifier(this, e));

        } catch (RuntimeException e) {
            error = true;
            handler.post(new ExceptionNotifier(this, e));
        }

        // Exactly one notifier is posted per request: either an error notifier from a catch block
        // or this result notifier.
        if (!error) {
            handler.post(new ResultNotifier(this, response));
        }

        if (showDialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void run() {
        // The check is case-sensitive, so "get" or "PUT" is sent as a POST with the form params.
        if (method.equals("GET")) {
            doGet();
        } else {
            doPost();
        }
    }

    private void doGet() {
        // With no network, no connection is tried, and the listener gets status 1000 and a null
        // exception.
        if (!NetworkUtil.isOnline(context)) {
            if (showDialog) {
                dialog.dismiss();
            }
            handler.post(new NoNetworkNotifier(HttpRequest.this));
        } else {
            Boolean error = false;
            StringBuffer response = new StringBuffer();

            try {
                URL get_url = new URL(url);
                HttpURLConnection conenction = (HttpURLConnection) get_url.openConnection();
                statusCode = conenction.getResponseCode();

                // Only 200 counts as success. Any other code, such as 201 or 204, goes to
                // StatusErrorNotifier with that code.
                if (statusCode == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conenction.getInputStream()));
                    // Reads one char at a time through the platform default charset, which is
                    // UTF-8 on Android.
                    int line = reader.read();

                    while (line != -1) {
                        response.append((char) line);
                        line = reader.read();
                    }
                    Log.i("Place", "Result=" + response.toString());
                } else {
                    error = true;
                    handler.post(new StatusErrorNotifier(HttpRequest.this));
                }
                conenction.disconnect();
            } catch (Exception e) {
                error = true;
                handler.post(new ExceptionNotifier(HttpRequest.this, e));
            }

            if (!error) {
                // statusCode is 200 here, since any other code took the error branch.
                handler.post(new SuccessNotifier(HttpRequest.this, response, statusCode));
            }

            if (showDialog) {
                dialog.dismiss();
            }
        }
    }

    public void setShowDialog(Boolean show_dialog) {
        this.showDialog = show_dialog;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setParams(ArrayList<NameValuePair> params) {
        this.params = params;
    }

    public static class ListViewHolder {
        public ProgressBar progressBar;
        public RecyclerView recyclerView;
        public PostRowAdapter adapter;

        public ListViewHolder(ProgressBar progressBar, RecyclerView recyclerView, PostRowAdapter adapter) {
            this.progressBar = progressBar;
            this.recyclerView = recyclerView;
            this.adapter = adapter;
        }
    }

    /**
     * The dialog is built and shown on the calling thread, so when showDialog is true, call this
     * from the UI thread with an Activity context.
     */
    public void execute() {
        if (showDialog) {
            dialog = new LoadingDialog((Activity) context);
            dialog.setMessage("چند لحظه صبر کنید...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // A new executor is created on every call, so calling execute() twice sends the request
        // twice. Its thread ends once the request has run.
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }
}
