/*
 * Calls the plug-in instance from AdadUnityPlugin.getInstance as a game engine's activity would.
 * createBannerAds appends a frame with a Banner to the activity's content view, places it by
 * vertical and horizontal position words, and reports to the AdListener. The events list records
 * the listener calls in order. The disable test undoes its change in a finally block, so a failed
 * assertion cannot leave banners disabled on the instance. The last test checks that
 * initializeAdad lets the targeting code list the installed packages as a JSON array.
 */
package ir.talriza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivanix.wp.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The plug-in that Unity (and other engines) call, as an engine's activity would call it. */
public class AdadPluginTest extends AppTestBase {
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();

    /** The engine's listener, recording what the banner reports. */
    final AdListener engine = new AdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad() { events.add("failed"); }
        public void onMessageReceive(JSONObject message) { events.add("message"); }
        public void onRemoveAdsRequested() { events.add("remove"); }
    };

    /** The banner that the last createBannerAds call placed over the game's screen. */
    Banner lastBanner() {
        ViewGroup content = game.findViewById(android.R.id.content);
        // Each createBannerAds appends a frame as the content view's last child, and the banner is
        // that frame's first child.
        return (Banner) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void createBannerAdsPlacesTheBannerAndReportsItsFailure() {
        AdadUnityPlugin plugin = AdadUnityPlugin.getInstance();
        plugin.createBannerAds(game, "top", "right", engine);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) lastBanner().getLayoutParams()).gravity);
        // A null vertical and an unknown horizontal position fall back to bottom and center.
        plugin.createBannerAds(game, null, "nowhere", engine);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) lastBanner().getLayoutParams()).gravity);
        // Load failures arrive only after settle, one for each banner created, so two entries are
        // expected.
        settle();
        assertEquals(List.of("failed", "failed"), events);
    }

    @Test
    public void disabledBannersStayHiddenUntilEnabled() {
        AdadPlugin plugin = AdadUnityPlugin.getInstance();
        // While banners are disabled, a new banner stays GONE and reports nothing to the listener.
        plugin.disableBannerAds();
        try {
            plugin.createBannerAds(game, "bottom", "left", engine);
            settle();
            assertEquals(View.GONE, lastBanner().getVisibility());
            assertTrue(events.isEmpty());
        } finally {
            plugin.enableBannerAds();
        }
        // After enabling, a new banner is visible and reports its load failure. Only this banner
        // reports, so the list holds one entry.
        plugin.createBannerAds(game, "bottom", "left", engine);
        settle();
        assertEquals(View.VISIBLE, lastBanner().getVisibility());
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void interstitialAndVideoReportThatNoAdLoaded() {
        AdadPlugin plugin = AdadUnityPlugin.getInstance();
        // Each callback here runs on load failure, and the failures arrive in the order the ads
        // were prepared.
        plugin.prepareInterstitial(() -> events.add("interstitial failed"));
        plugin.prepareVideo(() -> events.add("video failed"));
        settle();
        assertEquals(List.of("interstitial failed", "video failed"), events);
    }

    @Test
    public void initializedEngineListsTheInstalledPackages() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.game";
        // A second package is installed so the list is shown to hold more than the app's own
        // package.
        shadowOf(game.getPackageManager()).installPackage(other);
        AdadUnityPlugin.getInstance().initializeAdad(game);
        JSONArray names = new JSONArray(TargetingMethods.getInstalledPackages());
        assertTrue(names.toString(), names.toString().contains("\"com.example.game\""));
        assertTrue(names.toString(), names.toString().contains("\"" + game.getPackageName() + "\""));
    }
}
