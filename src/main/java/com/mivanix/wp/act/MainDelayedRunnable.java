package com.mivanix.wp.act;

/**
 * Scrolls mainScroll to the top (33 is View.FOCUS_UP) when run.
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
		this.mainActivity.mainScroll.fullScroll(33);
	}
}
