package com.mivanix.wp.act;

import android.view.View;

/**
 * Clicks on this view trigger no action.
 */
class NoOpClickListener2 implements View.OnClickListener
{
	final ActMain mainActivity;

	NoOpClickListener2(ActMain actMain)
	{
		this.mainActivity = actMain;
	}

	@Override
	public void onClick(View v)
	{
	}
}
