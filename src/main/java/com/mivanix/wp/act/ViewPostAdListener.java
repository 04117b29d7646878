/*
 * Ad callbacks for the view-post screen. Only a failed load does anything: it posts
 * BannerAlertRunnable through runOnUiThread so the banner text is changed on the UI thread.
 */
package com.mivanix.wp.act;

import ir.talriza.client.AdListener;

import org.json.JSONObject;

class ViewPostAdListener implements AdListener
{

	final ActViewPost viewPostActivity;

	ViewPostAdListener(ActViewPost actViewPost)
	{
		this.viewPostActivity = actViewPost;
	}

	@Override
	public void onAdLoaded()
	{
	}

	@Override
	public void onRemoveAdsRequested()
	{
	}

	@Override
	public void onAdFailedToLoad()
	{
		this.viewPostActivity.runOnUiThread(new BannerAlertRunnable(this));
	}

	@Override
	public void onMessageReceive(JSONObject msg)
	{
	}
}
