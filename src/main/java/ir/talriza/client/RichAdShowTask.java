/*
 * Makes the rich ad visible, raises it above its siblings and focuses it; because it changes
 * views, it must run on the UI thread.
 */
package ir.talriza.client;

import android.view.View;

/**
 * Shows the rich ad in front of the other views of its parent layout and gives it the focus.
 */
class RichAdShowTask implements Runnable {
	final Rich rich;

	RichAdShowTask(Rich rich) {
		this.rich = rich;
	}

	@Override
	public void run() {
		rich.setVisibility(View.VISIBLE);
		rich.bringToFront();
		rich.requestFocus();
	}
}
