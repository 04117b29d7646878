/*
 * Lets ActMain close its user popup whenever a touch lands on the view this listener is attached
 * to.
 */
package com.mivanix.wp.act;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch dismisses the user popup. Returning false still lets the view handle the touch.
 */
class ActMainDismissPopupTouchListener implements View.OnTouchListener
{

	final ActMain mainActivity;

	ActMainDismissPopupTouchListener(ActMain actMain)
	{
		this.mainActivity = actMain;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Any exception from dismiss is caught and ignored, so the touch is never interrupted,
		// even when the popup cannot be closed.
		try {
			this.mainActivity.userPopup.dismiss();
		} catch (Exception e) {
		}
		return false;
	}
}
