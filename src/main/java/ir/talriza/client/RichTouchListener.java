/*
 * Gives the rich ad focus on the first touch of a gesture and consumes every touch event.
 */
package ir.talriza.client;

import android.view.MotionEvent;
import android.view.View;

/**
 * The rich ad covers the screen: a touch gives it the focus, so key presses reach it too, and does
 * not pass to the views beneath.
 */
class RichTouchListener implements View.OnTouchListener {
	final Rich rich;

	RichTouchListener(Rich rich) {
		this.rich = rich;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			rich.requestFocus();
		// Returning true for every action, not only for down, keeps the whole gesture from the
		// views behind it.
		return true;
	}
}
