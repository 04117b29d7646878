/*
 * Lazily created single instance of AdadPlugin whose initializeAdad starts AdadEngine with the
 * given activity.
 */
package ir.talriza.client;

import android.app.Activity;
import android.util.Log;

public class AdadUnityPlugin extends AdadPlugin {
	public static AdadUnityPlugin instance;

	public static AdadUnityPlugin getInstance() {
		if (instance == null)
			instance = new AdadUnityPlugin();
		return instance;
	}

	public void initializeAdad(Activity context) {
		try {
			AdadEngine.getInstance().start(context);
		} catch (NullPointerException ex) {
			// A NullPointerException during start is logged under the "Adad" tag instead of
			// reaching the caller.
			Log.e("Adad", "Exception in initialize Adad: " + ex);
		}
	}
}
