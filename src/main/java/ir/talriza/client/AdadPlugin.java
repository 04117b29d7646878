/*
 * Base plug-in that passes banner, interstitial and video requests to the static Adad API, taking
 * the caller's listener or context on each call. Banner creation is wrapped in a BannerCreateTask
 * and run on the parent activity's UI thread, because Android views must be changed on that
 * thread.
 */
package ir.talriza.client;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

/**
 * Base plug-in exposing Adad ad functions to game engines.
 */
public class AdadPlugin {
	/**
	 * Protected, so outside this package only subclasses can construct it.
	 */
	protected AdadPlugin() {
	}

	static int getHorizontalPosition(String position) {
		if ("right".equalsIgnoreCase(position))
			return Gravity.RIGHT;
		if ("left".equalsIgnoreCase(position))
			return Gravity.LEFT;
		if ("center".equalsIgnoreCase(position))
			return Gravity.CENTER;
		// Unknown or null input yields center; the "center" check above returns the same value.
		return Gravity.CENTER;
	}

	static int getVerticalPosition(String position) {
		if ("top".equalsIgnoreCase(position))
			return Gravity.TOP;
		if ("bottom".equalsIgnoreCase(position))
			return Gravity.BOTTOM;
		// Anything but "top" maps to bottom, so null also gives bottom.
		return Gravity.BOTTOM;
	}

	public void createBannerAds(Activity parent, String position,
			String alignment, AdListener delegate) {
		BannerCreateTask task = new BannerCreateTask(this, parent, position,
				alignment, delegate);
		parent.runOnUiThread(task);
	}
	
	public void disableBannerAds() {
		Adad.disableBannerAds();
	}

	public void enableBannerAds() {
		Adad.enableBannerAds();
	}

	public void prepareInterstitial(InterstitialAdListener listener) {
		Adad.prepareInterstitialAd(listener);
	}

	public void prepareVideo(VideoAdListener listener) {
		Adad.prepareVideoAd(listener);
	}

	public void showInterstitial(Context context) {
		Adad.showInterstitialAd(context);
	}

	public void showVideo(Activity context) {
		Adad.showVideoAd(context);
	}

}
