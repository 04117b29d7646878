// Stand-in for the Adad ad SDK's runtime (an ad service, not served and not rebuilt): the activity
// the engine runs in, and the showing of a rich ad once its client is ready.
package ir.talriza.client;

import android.app.Activity;

class AdadRuntime {
    static Activity getActivity() {
        return AdadEngine.getInstance().activity;
    }

    static void attachRichAd(String initParams, Rich rich) {
        AdadLogger.log("rich ad ready: " + initParams);
        rich.showRichAd();
    }
}
