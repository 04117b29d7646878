package com.mivanix.wp.act;

/**
 * Shows fabMenu's menu button again whenever this task is run.
 */
class RefreshDrawerRunnable implements Runnable
{
	final ActMain2 mainActivity;

	RefreshDrawerRunnable(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void run()
	{

		this.mainActivity.fabMenu.showMenuButton(true);
	}
}
