/*
 * Creates a banner, attaches the listener to it, and lays it over the activity's existing content
 * inside a full-screen FrameLayout whose gravity pins the banner to one edge and one side. It
 * creates and adds views, so it must run on the UI thread.
 */
package ir.talriza.client;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places a new banner over the parent activity, as AdadB4APlugin.initializeBannerAd does: position
 * picks the edge (top/bottom) and alignment the side (left/right/center). The engine's listener hears
 * the banner's events.
 */
class BannerCreateTask implements Runnable {
	final Activity parent;
	final String position;
	final String alignment;
	final AdListener delegate;

	BannerCreateTask(AdadPlugin plugin, Activity parent, String position, String alignment, AdListener delegate) {
		this.parent = parent;
		this.position = position;
		this.alignment = alignment;
		this.delegate = delegate;
	}

	@Override
	public void run() {
		Banner banner = new Banner(parent);
		banner.setAdListener(delegate);
		FrameLayout frameLayout = new FrameLayout(parent);
		// WRAP_CONTENT keeps the banner at its own size, and the vertical and horizontal values
		// are OR-ed into a single gravity for the frame to apply.
		frameLayout.addView(banner, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				AdadPlugin.getVerticalPosition(position) | AdadPlugin.getHorizontalPosition(alignment)));
		// addContentView adds the frame on top of the current content and does not replace it;
		// MATCH_PARENT lets the gravity reach any edge of the screen.
		parent.addContentView(frameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
