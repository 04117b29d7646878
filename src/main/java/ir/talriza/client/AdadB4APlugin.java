/*
 * Bridges ad calls from a B4AEventContext host onto the static Adad API. initializeAdad must run
 * first, since it stores the activity that showInterstitial and showVideo use. Banners sit in a
 * full-screen FrameLayout positioned by two gravity strings, and each prepare call stores the
 * caller's context in b4aContext before passing this instance's listener to Adad.
 */
package ir.talriza.client;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import b4a.bridge.B4AEventContext;

public class AdadB4APlugin {
	/**
	 * Static, so shared by all instances; null until initializeAdad runs.
	 */
	private static Activity activity;
	B4AEventContext b4aContext;
	/**
	 * The listener receives this plugin, which holds the latest b4aContext.
	 */
	private InterstitialAdListener mInterstitialListener = new InterstitialListenerImpl(this);
	VideoAdListener videoListener = new VideoListenerImpl(this);
	private static int getHorizontalPosition(String position) {
		if ("right".equalsIgnoreCase(position))
			return Gravity.RIGHT;
		if ("left".equalsIgnoreCase(position))
			return Gravity.LEFT;
		return Gravity.CENTER;
	}

	private static int getVerticalPosition(String position) {
		if ("top".equalsIgnoreCase(position))
			return Gravity.TOP;
		if ("bottom".equalsIgnoreCase(position))
			return Gravity.BOTTOM;
		return Gravity.BOTTOM;
	}
	public static void initializeAdad(Activity activity){
		Adad.initialize(activity.getApplicationContext());
		AdadB4APlugin.activity = activity;
	}
	public static void initializeBannerAd(Activity activity, String vPosition, String hPosition){
		Banner banner = new Banner(activity);
		FrameLayout frameLayout = new FrameLayout(activity);
		int gravity = getHorizontalPosition(hPosition);
		// Flags are ORed, so "top" and "left" give TOP|LEFT; unknown or null strings fall back to
		// CENTER and BOTTOM.
		gravity = gravity | getVerticalPosition(vPosition);
		frameLayout.addView(banner, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));

		// The MATCH_PARENT wrapper spans the content area, so gravity places the banner relative
		// to the whole screen.
		activity.addContentView(frameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));	
	}
	public void disableBannerAds() {
		Adad.disableBannerAds();
	}

	public void enableBannerAds() {
		Adad.enableBannerAds();
	}	
	public void prepareInterstitial(B4AEventContext b4AEventContext) {
		// Overwritten on every prepare call, so the latest context replaces any earlier one.
		b4aContext = b4AEventContext;
		Adad.prepareInterstitialAd(mInterstitialListener);
	}

	public void prepareVideo(B4AEventContext b4AEventContext) {
		b4aContext = b4AEventContext;
		Adad.prepareVideoAd(videoListener);
	}
	public void showInterstitial() {
		Adad.showInterstitialAd(activity);
	}

	public void showVideo() {
		Adad.showVideoAd(activity);
	}
}
