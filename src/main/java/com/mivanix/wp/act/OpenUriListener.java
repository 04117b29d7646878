/*
 * Custom tab fallback that opens the URI with a plain ACTION_VIEW intent. The intent is started
 * from the view-post activity, not from the activity passed to the callback.
 */
package com.mivanix.wp.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivanix.wp.api.customtab.CustomTabHelper;

class OpenUriListener implements CustomTabHelper.FallbackListener
{

	final ActViewPost viewPostActivity;

	OpenUriListener(ActViewPost actViewPost)
	{
		this.viewPostActivity = actViewPost;
	}

	@Override
	public void onFallback(Activity activity, Uri uri)
	{
		Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
		this.viewPostActivity.startActivity(webIntent);
	}
}
