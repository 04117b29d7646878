/*
 * Handles the server reply to a like request for ActViewPost's current post. On HTTP 200 with
 * result.status equal to 1, it shows the new like count and adds the post to likedPosts. It then
 * saves that list as JSON under pref_jsonlike and switches to the filled like icon. Any other
 * reply, or a request error, only shows a toast.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.api.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class ViewPostLikeCallback implements HttpRequest.ResultListener {

    final ActViewPost activity;

    ViewPostLikeCallback(ActViewPost activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Object caller, String result, int status) {
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                // The body must be an object holding a result object. A missing key or bad JSON
                // lands in the catch, which only logs and leaves the views unchanged.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                if (jsonObject.getInt("status") == 1) {
                    activity.likeCountView.setText(String.valueOf(jsonObject.getInt("likes")));
                    activity.likedPosts.add(activity.currentPost);
                    // The whole list is serialised and saved again on each like, so the stored
                    // copy matches the in-memory list.
                    AppSettings.save(activity.context, "pref_jsonlike", Post.toJsonArray(activity.likedPosts).toString());
                    activity.likeIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
                } else
                    Toast.makeText(activity.context, String.format("%s", activity.getResources().getString(R.string.server_error)), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }

    @Override public void onError(Object caller, Exception resulte, int status) {
        // A status of 1000 selects the offline_mode message, and any other code uses the
        // internet-error text. For example, a 500 shows "500" followed by that text.
        if (status == 1000)
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.offline_mode)), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
