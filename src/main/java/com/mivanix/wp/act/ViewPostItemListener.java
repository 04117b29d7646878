/*
 * Handles taps on a post's download items. It resets the access state on ActViewPost and checks
 * the configured access rule; if access is required, it builds itemJson from the item's sale
 * settings and labels. It then either asks the server for the signed-in user's meta, answered by
 * PostLikeCallback, or decides locally for guests. Without the access requirement, the item opens
 * at once. actionCode, retryCount and itemJson are shared with PostLikeCallback through the
 * activity.
 */
package com.mivanix.wp.act;

import android.view.View;

import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.SaleMeta;
import com.valreria.register.api.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

class ViewPostItemListener implements RecyclerItemClickListener.ItemClickCallback {
    final SaleMeta store;
    final ActViewPost post;

    ViewPostItemListener(ActViewPost actViewPost, SaleMeta saleMeta) {
        post = actViewPost;
        store = saleMeta;
    }

    @Override
    public void onItemClick(View view, int index) {
        // Both codes are reset first, so an item with no sale settings is treated as open (0 and
        // 0) instead of keeping the previous tap's values.
        post.actionCode = 0;
        post.retryCount = 0;

        AccessChecker accessChecker = new AccessChecker(ApiConfig.config);
        if (accessChecker.hasAccess()) {
            //has Access
            post.itemJson = new JSONObject();
            try {
                // An item with no entry in the sale meta keeps the new empty itemJson and the 0/0
                // codes.
                if (!store.getSaleMeta().isNull(post.downloadItems.get(index).name)) {
                    post.itemJson = store.getSaleMeta().getJSONObject(post.downloadItems.get(index).name);
                    // actionCode takes the SINGLE_KEY value and retryCount the VIP_KEY value.
                    // PostLikeCallback pairs them with the purchases check and the VIP check
                    // respectively.
                    post.actionCode = post.itemJson.getInt(SaleMeta.SINGLE_KEY);
                    post.retryCount = post.itemJson.getInt(SaleMeta.VIP_KEY);
                }
                // When itemJson came from the sale meta, these puts write into that same object,
                // so the store's entry gains these keys too.
                post.itemJson.put("lable", post.downloadItems.get(index).getLabel());
                post.itemJson.put("postid", post.currentPost.getId());
                post.itemJson.put("namepost", post.currentPost.getTitle());
                post.itemJson.put("name", post.downloadItems.get(index).name);


                // Signed-in users go through the server check; guests are decided here without a
                // request.
                if (AppSettings.getPref(post.context, "pref_islogin", false)) {
                    HttpRequest authReq;
                    authReq = new HttpRequest(post, ApiEndpoints.getUserMetaUrl(), "POST");
                    authReq.setShowDialog(true);
                    // The request sends the stored "pref_userlogin" value, or an empty string if
                    // none is stored.
                    authReq.setParams(ApiEndpoints.buildUserMetaParams(
                            AppSettings.getPref(post.context, "pref_userlogin", "")));
                    // The index is passed on so the callback opens or describes the same item that
                    // was tapped.
                    authReq.listener = new PostLikeCallback(this, index);
                    authReq.execute();
                } else {
                    // Guests can open only items whose codes are both 0; any other item asks them
                    // to log in.
                    if (post.actionCode == 0 && post.retryCount == 0) {
                        post.openDownloadItem(index);
                    } else {
                        post.showLoginDialog();
                    }
                }
            } catch (JSONException e) {
                // A JSON failure only prints the stack trace: nothing opens and no message is
                // shown.
                e.printStackTrace();
            }
        } else {//no access
            post.openDownloadItem(index);
        }
    }
}
