/*
 * Wraps a scroll of ActMain2's mainScroll to its top in a Runnable, so the caller can schedule the
 * scroll instead of running it at once.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * Scrolls mainScroll to the top when run.
 */
class ActMain2ScrollTopRunnable implements Runnable
{
	final ActMain2 mainActivity;

	ActMain2ScrollTopRunnable(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void run()
	{
		this.mainActivity.mainScroll.fullScroll(View.FOCUS_UP);
	}
}
