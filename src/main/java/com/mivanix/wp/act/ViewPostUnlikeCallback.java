/*
 * Handles the server reply to an unlike request for ActViewPost's current post, in the same way
 * the like callback does. On HTTP 200 with result.status equal to 1, it shows the returned like
 * count and removes the post from likedPosts by id. It then saves the list under pref_jsonlike
 * and, on Lollipop and later, shows an outlined heart tinted with the text colour. Any other
 * reply, or a request error, only shows a toast.
 */
package com.mivanix.wp.act;

import android.os.Build;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.IconBuilder;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.api.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class ViewPostUnlikeCallback implements HttpRequest.ResultListener {

    final ActViewPost activity;

    ViewPostUnlikeCallback(ActViewPost activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Object caller, String result, int status) {
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
                if (jsonObject.getInt("status") == 1) {
                    activity.likeCountView.setText(String.valueOf(jsonObject.getInt("likes")));
                    // The scan does not stop at the first match, so if several entries share the
                    // id, only the last one is removed. A value of -1 means no match, and then
                    // nothing is removed.
                    int foundedPosition = -1;
                    for (int i = 0; i < activity.likedPosts.size(); i++) {
                        if (activity.likedPosts.get(i).getId() == activity.currentPost.getId())
                            foundedPosition = i;
                    }
                    // foundedPosition is an int, so List.remove(int) removes by index rather than
                    // by searching for an equal object.
                    if (foundedPosition != -1)
                        activity.likedPosts.remove(foundedPosition);
                    AppSettings.save(activity.context, "pref_jsonlike", Post.toJsonArray(activity.likedPosts).toString());
                    // Below Lollipop, the icon is not changed here, although the count, the list
                    // and the saved preference are already updated.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        IconBuilder iconBuilder = IconBuilder.create(activity.context);
                        iconBuilder.setColor(activity.appConfig.getTextColor());
                        iconBuilder.setIcon(R.drawable.ic_favorite_border_black_24dp);
                        iconBuilder.apply();
                        activity.likeIcon.setImageDrawable(iconBuilder.getDrawable());
                    }
                } else
                    Toast.makeText(activity.context, String.format("%s", activity.getResources().getString(R.string.server_error)), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }

    @Override public void onError(Object caller, Exception resulte, int status) {
        // A status of 1000 selects the offline_mode message, and every other code is shown before
        // the internet-error text.
        if (status == 1000)
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.offline_mode)), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.context, String.format("%s %s", String.valueOf(status), activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
