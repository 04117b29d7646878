/*
 * Handles the reply for the post shown in ActViewPost. The first post of a 200 reply is bound to
 * the screen and saved to the database. Other codes and errors are shown with their code, and code
 * 1000 shows the offline snackbar.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;

import java.util.List;

class ViewPostResponseListener implements HttpRequest.ResultListener
{

	final ActViewPost viewPostActivity;

	ViewPostResponseListener(ActViewPost actViewPost)
	{
		this.viewPostActivity = actViewPost;
	}

	@Override
	public void onResponse(Object tag, String result, int code)
	{
		try {
			if (code == 200) {
				List<Post> list = PostParser.parsePosts(
						this.viewPostActivity.context, result);
				// An empty reply throws here, so control goes to the catch, which shows an
				// internet error while the loader stays visible.
				Post p = list.get(0);
				viewPostActivity.bindPost(p);

				PostDatabase database = new PostDatabase(
						this.viewPostActivity.context);
				database.open();
				database.insertPost(p);
				database.close();
			} else {
				Toast.makeText(
						this.viewPostActivity.context,
						String.format("%s %s", String.valueOf(code), this.viewPostActivity
								.getResources().getString(R.string.internet_error)),
								Toast.LENGTH_SHORT).show();
			}
			// The loader is hidden after non-200 codes as well, but not when an exception was
			// caught.
			this.viewPostActivity.loaderLayout.setVisibility(View.GONE);
		} catch (Exception e) {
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
					String.format("%s %s", String.valueOf(code), viewPostActivity.getResources()
							.getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}

	}
}
