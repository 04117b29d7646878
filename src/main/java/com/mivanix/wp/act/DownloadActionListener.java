/*
 * Callback for the meta dialog's two actions on one download item, picked by its position in the
 * view-post activity's downloadItems. Download opens a DownloadDialogFragment with the item's URL,
 * itemJson and the current post; play opens the URL as a video.
 */
package com.mivanix.wp.act;

import org.json.JSONException;

import com.valreria.download.DownloadDialogFragment;
import com.valreria.register.Act.MsMetaDialog;

class DownloadActionListener implements MsMetaDialog.MsMetaCallback
{

	final ActViewPost viewPostActivity;
	final int position;

	DownloadActionListener(ActViewPost actViewPost, int position)
	{
		this.viewPostActivity = actViewPost;
		this.position = position;
	}

	@Override
	public void onDownload()
	{
        new DownloadDialogFragment(viewPostActivity, viewPostActivity.downloadItems.get(position).url
                ,viewPostActivity.itemJson,viewPostActivity.currentPost).show(viewPostActivity.getSupportFragmentManager(), null);
	}

	@Override
	public void onPlay()
	{
		// The label stays empty when itemJson has no "lable" key, which PostItemClickListener2
		// normally adds before this callback runs.
		String label = "";
		try {
			label = this.viewPostActivity.itemJson.getString("lable");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.viewPostActivity.openVideo(this.viewPostActivity.downloadItems.get(this.position).url, label, this.viewPostActivity.currentPost.getTitle());
	}
}
