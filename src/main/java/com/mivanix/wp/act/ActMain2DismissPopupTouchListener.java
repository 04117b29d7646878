/*
 * Touch listener that dismisses ActMain2's logoutPopup on every touch event, not only on down.
 */
package com.mivanix.wp.act;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch dismisses the logout popup. Returning false still passes the touch on to the view.
 */
class ActMain2DismissPopupTouchListener implements View.OnTouchListener
{

	final ActMain2 mainActivity;

	ActMain2DismissPopupTouchListener(ActMain2 actMain2)
	{
		this.mainActivity = actMain2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// A null logoutPopup or any failure in dismiss is caught and ignored, so the listener
		// still returns false.
		try {
			this.mainActivity.logoutPopup.dismiss();
		} catch (Exception e) {
		}
		return false;
	}
}
