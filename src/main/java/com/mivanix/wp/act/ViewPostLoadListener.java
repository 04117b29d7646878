/*
 * Handles the reply that loads a single post into ActViewPost. The first parsed post is bound to
 * the screen and stored in the database. An empty reply ends the activity with RESULT_OK. Failures
 * show the reply code with an internet error or, for code 1000, the offline snackbar.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;

import java.util.List;

class ViewPostLoadListener implements HttpRequest.ResultListener
{

	final ActViewPost viewPostActivity;

	ViewPostLoadListener(ActViewPost actViewPost)
	{
		this.viewPostActivity = actViewPost;
	}

	@Override
	public void onResponse(Object tag, String result, int code)
	{
		try {
			if (code == 200) {
				List<Post> list = PostParser.parsePosts(this.viewPostActivity.context, result);
				// For an empty reply, the return skips both binding and saving after the activity
				// is finished.
				if (list.size() == 0) {
					this.viewPostActivity.setResult(Activity.RESULT_OK);
					this.viewPostActivity.finish();
					return;
				} else {
					// The loader is hidden before binding, so it stays hidden even if binding or
					// saving throws.
					this.viewPostActivity.loaderLayout.setVisibility(View.GONE);
				}
				Post p = list.get(0);
				viewPostActivity.bindPost(p);
				PostDatabase database = new PostDatabase(this.viewPostActivity.context);
				database.open();
				// Only the first post is stored, even when the reply holds several.
				database.insertPost(p);
				database.close();
			} else {
				Toast.makeText(
						this.viewPostActivity.context,
						String.format("%s %s", String.valueOf(code), this.viewPostActivity
								.getResources().getString(R.string.internet_error)),
								Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Parse, bind and database failures all appear as an internet error with the reply
			// code.
			Toast.makeText(
					this.viewPostActivity.context,
					String.format("%s %s", String.valueOf(code), this.viewPostActivity
							.getResources().getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onError(Object tag, Exception e, int code)
	{
		if (code == 1000) {
			this.viewPostActivity.showOfflineSnackbar();
		} else {
			Toast.makeText(
					this.viewPostActivity.context,
					String.format("%s %s", String.valueOf(code), this.viewPostActivity
							.getResources().getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
	}
}
