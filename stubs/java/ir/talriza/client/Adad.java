// Stand-in for the Adad ad SDK's facade (an ad service, not served and not rebuilt). It keeps the
// banner switch and the engine's context; interstitial and video ads never load, as there is no ad
// service: preparing one reports the failure to its listener on the main thread, and showing one
// shows nothing.
package ir.talriza.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Adad {
    static boolean bannersEnabled = true;

    public static void initialize(Context context) {
        AdadEngine.getInstance().context = context.getApplicationContext();
    }

    public static void enableBannerAds() {
        bannersEnabled = true;
    }

    public static void disableBannerAds() {
        bannersEnabled = false;
    }

    public static void prepareInterstitialAd(InterstitialAdListener listener) {
        AdadLogger.log("interstitial: no ad service, no fill");
        new Handler(Looper.getMainLooper()).post(listener::onAdFailedToLoad);
    }

    public static void prepareVideoAd(VideoAdListener listener) {
        AdadLogger.log("video: no ad service, no fill");
        new Handler(Looper.getMainLooper()).post(listener::onAdFailedToLoad);
    }

    public static void showInterstitialAd(Context context) {
        AdadLogger.log("interstitial: no ad is ready to show");
    }

    public static void showVideoAd(Activity activity) {
        AdadLogger.log("video: no ad is ready to show");
    }
}
