/*
 * Full-screen ad view that is attached to a parent RelativeLayout and driven by a parameter
 * string. startupAdvertisement opens AdadActivity with the raw string. startJob stores and parses
 * it, adds this view filling and centered in the parent, and launches video-type content through
 * RichAdLauncher. clientStatedReady registers the stored string with AdadRuntime, so it only sees
 * what startJob saved earlier.
 */
package ir.talriza.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Represents a Rich ad view.
 */
public class Rich extends BaseAdView {

	/**
	 * Intent extra key under which startupAdvertisement passes the raw parameter string; visible
	 * within the package.
	 */
	static final String KEY_RICH_PARAMS = "qw3";

	private static final String KEY_RICH_TYPE = "qw4";
	
	private static final String RICH_TYPE_VIDEO = "qe1";
	
	private Activity mParentActivity;
	private RelativeLayout mParentLayout;
	private String mInitiatorAdType;
	private String mInitParams;

	@Override
	synchronized void clientStatedReady() {
		// Base handling runs first, then the stored params are attached; they are null if startJob
		// has not run.
		super.clientStatedReady();
		AdadRuntime.attachRichAd(mInitParams, this);
	}

	private void configureLayout() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(layoutParams);
		setVisibility(View.VISIBLE);
		// Uses mParentLayout, so startJob sets that field before calling this.
		mParentLayout.addView(this);
	}

	public Rich(Context context) {
		super(context);
		initialize(context);
	}

	public Rich(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public Rich(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	@Override
	String getRole() {
		return "rich";
	}

	private void initialize(Context context) {

		// listening input from touch-screen is important. using this, we will
		// pay attention to both touch-screen and key-board inputs.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		// The cast requires an Activity context; any other Context type throws ClassCastException.
		mParentActivity = (Activity) context;

		this.setOnTouchListener(new RichTouchListener(this));
	}

	String getInitiatorAdType() {
		return mInitiatorAdType;
	}

	Activity getParentActivity() {
		return mParentActivity;
	}

	RelativeLayout getParentLayout() {
		return mParentLayout;
	}

	void showRichAd() {
		mHandler.post(new RichAdShowTask(this));
	}

	static void startupAdvertisement(String initParams) {

		Activity activity = AdadRuntime.getActivity();
		Intent intent = new Intent(activity, AdadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("df34", "sq5");
		intent.putExtra(KEY_RICH_PARAMS, initParams);

		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// Raised when AdadActivity cannot be resolved, which tellUserAboutManifest reports.
			AdadActivity.tellUserAboutManifest();
			// we will not bother about further operations in such case.
		}
	}

	void startJob(RelativeLayout parentLayout, String initParams) {
		mInitParams = initParams;
		Map<String, Object> initMap = DataUtils.parseParams(initParams);

		// The parsed map must hold the type key; its string form picks the launch path below.
		mInitiatorAdType = initMap.get(KEY_RICH_TYPE).toString();
		mParentLayout = parentLayout;
		configureLayout();
		
		// Only the video type launches content; any other type is just logged while the view stays
		// attached.
		if (mInitiatorAdType.equals(RICH_TYPE_VIDEO)){
			RichAdLauncher.launch(this,initMap);
		}
		else{
			AdadLogger.log("Unknown initiator type: " + mInitiatorAdType);
		}
	}
	
}
