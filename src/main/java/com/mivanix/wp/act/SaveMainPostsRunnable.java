/*
 * Background task that opens the post database, saves ActMain2's cachedPosts and closes it again.
 * cachedPosts holds only the posts from the latest reply.
 */
package com.mivanix.wp.act;

import com.mivanix.wp.data.PostDatabase;

class SaveMainPostsRunnable implements Runnable
{

	final MainPostsResponseListener listener;

	SaveMainPostsRunnable(MainPostsResponseListener mpr)
	{
		this.listener = mpr;
	}

	@Override
	public void run()
	{
		PostDatabase database = new PostDatabase(this.listener.mainActivity.context);
		database.open();
		database.savePosts(listener.mainActivity.cachedPosts);
		database.close();
	}
}
