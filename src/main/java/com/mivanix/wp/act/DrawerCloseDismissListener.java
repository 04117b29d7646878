/*
 * Drawer listener for ActMain that reacts only when the drawer closes: it dismisses the activity's
 * userPopup so the popup does not outlive the drawer. All other drawer events are ignored.
 */
package com.mivanix.wp.act;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCloseDismissListener implements DrawerLayout.DrawerListener
{

	final ActMain mainActivity;

	DrawerCloseDismissListener(ActMain actMain)
	{
		this.mainActivity = actMain;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		this.mainActivity.userPopup.dismiss();
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
	}
}
