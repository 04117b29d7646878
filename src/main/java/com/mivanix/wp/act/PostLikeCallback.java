/*
 * Handles the user-meta reply requested by ViewPostItemListener when a signed-in user taps a
 * download item; position is that item's index. On a successful reply it weighs the user's VIP
 * count and purchases against the item's actionCode and retryCount on ActViewPost. It then either
 * opens the download or shows the comment dialog for the item. Failures become toasts.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.model.UserMeta;

import org.json.JSONException;
import org.json.JSONObject;

class PostLikeCallback implements HttpRequest.ResultListener {
    final ViewPostItemListener outer;
    final int position;

    PostLikeCallback(ViewPostItemListener viewPostItemListener, int downloadPosition) {
        outer = viewPostItemListener;
        position = downloadPosition;
    }

    @Override
    public void onResponse(Object class_tag, String response, int errorCode) {
        if (errorCode == 200) {
            try {
                // A malformed body or a missing key throws JSONException and ends in the
                // server_error toast.
                JSONObject result = new JSONObject(response);

                boolean success = result.getBoolean("success");
                // When success is false, the server's own data.msg text is shown and nothing
                // opens.
                if (!success) {
                    JSONObject data = result.getJSONObject("data");
                    Toast.makeText(outer.post.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    UserMeta currentUserMeta = new UserMeta(result.getJSONObject("data"));
                    // The item opens if any of three conditions holds: VIP count above 0 with
                    // retryCount 1; the item's name in the purchases list with actionCode 1; or
                    // actionCode and retryCount both 0. For example, with actionCode 1 and
                    // retryCount 0, a bought item opens, while an unbought one shows the comment
                    // dialog.
                    if ((currentUserMeta.getVipCount() > 0 && outer.post.retryCount == 1) ||
                            (UserMeta.Purchases.contains(UserMeta.Purchases.parse(currentUserMeta.getPurchases()),
                                    outer.post.downloadItems.get(position).name)
                                    && outer.post.actionCode == 1) ||
                            (outer.post.actionCode == 0 && outer.post.retryCount == 0)) {

                        outer.post.openDownloadItem(position);
                    } else {
                        // itemJson was filled by ViewPostItemListener before the request, so the
                        // dialog receives that item's label, post id, title and name.
                        outer.post.showCommentDialogFor(outer.post.itemJson);
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(outer.post, outer.post.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any code other than 200 is shown as the code followed by the internet_error text.
            Toast.makeText(outer.post.context, String.format("%s %s",
                    String.valueOf(errorCode),
                    outer.post.getResources().getString(R.string.internet_error)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object class_tag, Exception exception, int errorCode) {
        // Every error shows noAccessNet, whatever the code; code 1000 gets no separate handling
        // here.
        Toast.makeText(outer.post, outer.post.getResources().getString(R.string.noAccessNet), Toast.LENGTH_SHORT).show();
    }
}
