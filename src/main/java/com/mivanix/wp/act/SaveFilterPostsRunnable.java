/*
 * Background task that opens the post database, saves the filter activity's whole current item
 * list and closes it. FilterResponseListener starts it after each successful reply.
 */
package com.mivanix.wp.act;

import com.mivanix.wp.data.PostDatabase;

class SaveFilterPostsRunnable implements Runnable
{

	final FilterResponseListener listener;

	SaveFilterPostsRunnable(FilterResponseListener fp)
	{
		this.listener = fp;
	}

	@Override
	public void run()
	{
		PostDatabase database = new PostDatabase(this.listener.filterActivity.context);
		database.open();
		database.savePosts(listener.filterActivity.items);
		database.close();
	}
}
