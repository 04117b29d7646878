/*
 * Handles replies to ActMain2's post-list requests. A 200 reply replaces cachedPosts with the
 * parsed posts, appends them to postList and advances postOffset. It then refreshes the adapter
 * for the configured layout and saves that reply's posts on a background thread. An offline error
 * switches the activity to its stored posts.
 */
package com.mivanix.wp.act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;

class MainPostsResponseListener implements HttpRequest.ResultListener
{

	final ActMain2 mainActivity;

	MainPostsResponseListener(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void onResponse(Object tag, String result, int code)
	{
		if (code == 200) {
			// cachedPosts holds only the newest response, and that is all SaveMainPostsRunnable
			// saves. postList keeps growing across responses.
			this.mainActivity.cachedPosts.clear();
			this.mainActivity.cachedPosts.addAll(PostParser.parsePosts(this.mainActivity.context, result));
			this.mainActivity.postList.addAll(this.mainActivity.cachedPosts);
			this.mainActivity.postOffset++;
			// loading is cleared only once a response has posts. Going offline sets it
			// again.
			if (this.mainActivity.cachedPosts.size() != 0) {
				ActMain2.loading = false;
			}
			// Settings store the layout type as a string, so it is parsed into the int that
			// refreshAdapter takes.
			this.mainActivity.refreshAdapter(Integer.parseInt(ActMain2.settings.getLayoutType()));
			new Thread(new SaveMainPostsRunnable(this)).start();
		} else {
			Toast.makeText(
					this.mainActivity.context,
					String.format("%s %s", String.valueOf(code), mainActivity.getResources()
							.getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
		// The snackbar is dismissed after both successful replies and HTTP error replies.
		this.mainActivity.snackbar.dismiss();
	}

	@Override
	public void onError(Object tag, Exception e, int code)
	{
		this.mainActivity.snackbar.dismiss();
		// Code 1000 is treated as offline mode: the activity shows stored posts instead of an
		// error toast.
		if (code == 1000) {
			this.mainActivity.loadOffline();
			ActMain2.loading = true;
		} else {
			Toast.makeText(
					this.mainActivity.context,
					String.format("%s %s", String.valueOf(code), mainActivity.getResources()
							.getString(R.string.internet_error)),
							Toast.LENGTH_SHORT).show();
		}
	}
}
