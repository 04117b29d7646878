/*
 * Wraps the call that shows ActMain2's fabMenu button, passing true, in a Runnable that callers
 * can schedule.
 */
package com.mivanix.wp.act;

/**
 * Shows fabMenu's menu button again whenever this task is run.
 */
class ActMain2ShowFabRunnable implements Runnable
{
	final ActMain2 mainActivity;

	ActMain2ShowFabRunnable(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void run()
	{

		this.mainActivity.fabMenu.showMenuButton(true);
	}
}
