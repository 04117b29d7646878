/*
 * Shows a post's visit count in ActViewPost's viewCountView, using the reply to a visit request.
 * When the reply is malformed or the request fails, it falls back to the count already held in the
 * Post. The label is the bazdid string followed by the number. The view is hidden when the shown
 * count is 0 or the post's stored count is -1.
 */
package com.mivanix.wp.act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class ViewPostVisitCallback implements HttpRequest.ResultListener {

    final ActViewPost activity;
    /**
     * postData provides the fallback count and the -1 marker, which the hide test checks in every
     * path.
     */
    final Post postData;

    ViewPostVisitCallback(ActViewPost activity, Post postData) {
        this.activity = activity;
        this.postData = postData;
    }

    @Override public void onResponse(Object caller, String result, int status) {
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                if (jsonObject.getInt("status") == 1) {
                    activity.viewCountView.setText(String.format("%s%s", activity.getResources().getString(R.string.bazdid), jsonObject.getInt("visit")));
                    // A stored count of -1 hides the view even when the server returns a positive
                    // count. For example, a visit of 12 with a stored -1 gives GONE.
                    if (jsonObject.getInt("visit") == 0 || postData.getVisitCount() == -1)
                        activity.viewCountView.setVisibility(View.GONE);
                    else
                        activity.viewCountView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Malformed JSON falls back to the stored count. A reply whose status is not 1
                // instead leaves the view as it was.
                e.printStackTrace();
                activity.viewCountView.setText(String.format("%s%s", activity.getResources().getString(R.string.bazdid), postData.getVisitCount()));
                if (postData.getVisitCount() == 0 || postData.getVisitCount() == -1)
                    activity.viewCountView.setVisibility(View.GONE);
                else
                    activity.viewCountView.setVisibility(View.VISIBLE);
            }
        } else
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }

    @Override public void onError(Object caller, Exception resulte, int status) {
        // A request error shows the stored count and uses the same hide rule, but shows no toast.
        activity.viewCountView.setText(String.format("%s%s", activity.getResources().getString(R.string.bazdid), postData.getVisitCount()));
        if (postData.getVisitCount() == 0 || postData.getVisitCount() == -1)
            activity.viewCountView.setVisibility(View.GONE);
        else
            activity.viewCountView.setVisibility(View.VISIBLE);
    }
}
