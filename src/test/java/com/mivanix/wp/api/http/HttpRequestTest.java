/*
 * Sends a GET, a malformed POST and an HttpRequestTask to the stub server together. It checks that
 * each reports exactly one result and then shuts down its executor.
 */
package com.mivanix.wp.api.http;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.api.RequestBuilder;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpRequestTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();

    /**
     * Records each result as the method and status, or as the method, error and status, so the
     * final check can tell success from failure.
     */
    HttpRequest request(String url, String method) {
        HttpRequest request = new HttpRequest(app, url, method);
        request.setParams(new ArrayList<NameValuePair>());
        request.listener = new HttpRequest.ResultListener() {
            public void onResponse(Object result, String json, int status_code) { heard.add(method + " " + status_code); }
            public void onError(Object result, Exception e, int status_code) { heard.add(method + " error " + status_code); }
        };
        request.execute();
        return request;
    }

    @Test
    public void everyRequestIsAnsweredAndLeavesNoThreadBehind() throws Exception {
        HttpRequest get = request(RequestBuilder.settingsUrl(), "GET");
        // a space in the address: the POST fails before it is sent
        HttpRequest post = request(RequestBuilder.getPostsUrl() + "?q=a b", "POST");
        HttpRequestTask task = new HttpRequestTask(app, RequestBuilder.getPostsUrl(), new ArrayList<NameValuePair>(), false);
        task.listener = new EmptyResponseListener(task) {
            @Override
            public void onSuccess(String result, int status_code) { heard.add("task"); }
        };
        task.execute();
        // Callbacks may arrive in any order, hence contains rather than a fixed list; the
        // malformed POST is reported through onError with status 404.
        waitFor(() -> heard.size() == 3);
        assertTrue(heard.toString(), heard.contains("GET 200") && heard.contains("POST error 404") && heard.contains("task"));
        // awaitTermination returns true only if the executor has been shut down and finished
        // within five seconds, so each request has ended its own thread.
        assertTrue(get.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(post.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(task.executor.awaitTermination(5, TimeUnit.SECONDS));
    }
}
