/*
 * Drawer listener for ActMain2 that reacts only when the drawer closes: it dismisses the
 * activity's logoutPopup so the popup does not outlive the drawer. All other drawer events are
 * ignored.
 */
package com.mivanix.wp.act;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCloseListener implements DrawerLayout.DrawerListener
{

	final ActMain2 mainActivity;

	DrawerCloseListener(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		this.mainActivity.logoutPopup.dismiss();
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
