/*
 * Decides what happens when a download item of the current post is tapped. With access granted, it
 * builds itemJson from the item's sale meta entry plus the post and item details. It then sends a
 * user-meta request if the user is logged in, shows the login dialog if the entry has non-zero
 * codes, or else opens the item directly. Without access, the item opens at once.
 */
package com.mivanix.wp.act;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.SaleMeta;
import com.valreria.register.api.ApiEndpoints;

class PostItemClickListener2 implements RecyclerItemClickListener.ItemClickCallback
{

	final ActViewPost viewPost;
	final SaleMeta jsonStore;

	PostItemClickListener2(ActViewPost actViewPost,
			SaleMeta saleMeta)
	{
		this.viewPost = actViewPost;
		this.jsonStore = saleMeta;
	}

	@Override
	public void onItemClick(View v, int position)
	{
		// Both codes are reset on every click, so values from an earlier item cannot carry over to
		// an item that has no sale meta entry.
		this.viewPost.actionCode = 0;
		this.viewPost.retryCount = 0;
		AccessChecker checker = new AccessChecker(ApiConfig.config);
		if (checker.hasAccess()) {          
			this.viewPost.itemJson = new JSONObject(); //tmp data
			try {
				// Entries are keyed by the item's name; a missing or null entry leaves both codes
				// at 0.
				if (!this.jsonStore.getSaleMeta().isNull(this.viewPost.downloadItems.get(position).name)) {
					this.viewPost.itemJson = this.jsonStore.getSaleMeta().getJSONObject(this.viewPost.downloadItems.get(position).name);
					this.viewPost.actionCode = this.viewPost.itemJson.getInt(SaleMeta.SINGLE_KEY);
					this.viewPost.retryCount = this.viewPost.itemJson.getInt(SaleMeta.VIP_KEY);
				}                
				// These keys are read later, for example "lable" in DownloadActionListener.onPlay.
				this.viewPost.itemJson.put("lable", this.viewPost.downloadItems.get(position).getLabel());
				this.viewPost.itemJson.put("postid", this.viewPost.currentPost.getId());
				this.viewPost.itemJson.put("namepost", this.viewPost.currentPost.getTitle());
				this.viewPost.itemJson.put("name", this.viewPost.downloadItems.get(position).name);
				if (AppSettings.getPref(this.viewPost.context, "pref_islogin", false)) {
					HttpRequest request = new HttpRequest(this.viewPost, ApiEndpoints.getUserMetaUrl(), "POST");
					request.setShowDialog(true);
					request.setParams(ApiEndpoints.buildUserMetaParams(AppSettings.getPref(this.viewPost.context, "pref_userlogin", "")));
					// PostLikeCallbackMain2 gets this listener and the position, so it can
					// continue the flow once the reply arrives.
					request.listener = new PostLikeCallbackMain2(this, position);
					request.execute();
				} else if (this.viewPost.actionCode != 0 || this.viewPost.retryCount != 0) {
					this.viewPost.showLoginDialog();
				} else {
					this.viewPost.openDownloadItem(position);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} else {            
			this.viewPost.openDownloadItem(position);
		}
	}
}
