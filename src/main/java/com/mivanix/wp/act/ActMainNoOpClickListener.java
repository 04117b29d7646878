/*
 * Holds a reference to ActMain that onClick never uses; the empty handler lets a view take clicks
 * with no effect.
 */
package com.mivanix.wp.act;

import android.view.View;

/**
 * Clicks on this view trigger no action.
 */
class ActMainNoOpClickListener implements View.OnClickListener
{
	final ActMain mainActivity;

	ActMainNoOpClickListener(ActMain actMain)
	{
		this.mainActivity = actMain;
	}

	@Override
	public void onClick(View v)
	{
	}
}
