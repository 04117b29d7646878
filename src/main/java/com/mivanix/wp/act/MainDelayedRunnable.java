package com.mivanix.wp.act;

/**
 * Applies the fixed scroll position 33 to mainScroll when run.
 */
class MainDelayedRunnable implements Runnable
{
	final ActMain2 mainActivity;

	MainDelayedRunnable(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void run()
	{
		this.mainActivity.mainScroll.setScrollPosition(33);
	}
}
