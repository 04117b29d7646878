/*
 * Applies the same user-meta decision as PostLikeCallback, but reaches the screen state through
 * PostItemClickListener2's viewPost. The reply either opens the download item at position or shows
 * the comment dialog for viewPost's itemJson. Request, JSON and server-reported failures are shown
 * as toasts.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.model.UserMeta;

import org.json.JSONException;
import org.json.JSONObject;

class PostLikeCallbackMain2 implements HttpRequest.ResultListener {
    /**
     * Index of the tapped download item in viewPost.downloadItems; it is used both for the
     * purchase check and to open the item.
     */
    final int position;
    final PostItemClickListener2 outer;

    PostLikeCallbackMain2(PostItemClickListener2 postItemClickListener2, int downloadPosition) {
        outer = postItemClickListener2;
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
                // When success is false, the server's data.msg text is shown and nothing opens.
                if (!success) {
                    JSONObject data = result.getJSONObject("data");
                    Toast.makeText(outer.viewPost.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    UserMeta currentUserMeta = new UserMeta(result.getJSONObject("data"));
                    // The item opens when the user has VIP (count above 0) and retryCount is 1,
                    // when the item name is among the purchases and actionCode is 1, or when both
                    // codes are 0. For example, retryCount 1 with VIP count 0 and no purchase
                    // leads to the comment dialog.
                    if ((currentUserMeta.getVipCount() > 0 && outer.viewPost.retryCount == 1)
                            || (UserMeta.Purchases.contains(UserMeta.Purchases.parse(currentUserMeta.getPurchases()),
                            outer.viewPost.downloadItems.get(position).name)
                            && outer.viewPost.actionCode == 1) ||
                            (outer.viewPost.actionCode == 0
                                    && outer.viewPost.retryCount == 0)) {

                        outer.viewPost.openDownloadItem(position);
                    } else {
                        outer.viewPost.showCommentDialogFor(outer.viewPost.itemJson);
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(outer.viewPost, outer.viewPost.getResources()
                        .getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any code other than 200 is shown as the code followed by the internet_error text.
            Toast.makeText(outer.viewPost.context, String.format("%s %s",
                    String.valueOf(errorCode),
                    outer.viewPost.getResources().getString(R.string.internet_error)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object class_tag, Exception exception, int errorCode) {
        // Every error shows noAccessNet, whatever the code.
        Toast.makeText(outer.viewPost, outer.viewPost.getResources()
                .getString(R.string.noAccessNet), Toast.LENGTH_SHORT).show();
    }
}
