/*
 * Calls the B4A-facing plug-in as a B4A activity would, after initializeAdad. initializeBannerAd
 * appends a frame holding a Banner to the activity's content view, and the gravity is read back
 * from that last frame. The event test prepares and shows an interstitial and a video against a
 * B4AEventContext, then reads the events raised.
 */
package ir.talriza.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivanix.wp.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import b4a.bridge.B4AEventContext;

/** The Basic4Android plug-in, called as a B4A program's activity calls it. */
public class AdadB4APluginTest extends AppTestBase {
    final Activity b4aActivity = Robolectric.buildActivity(Activity.class).setup().get();

    int lastBannerGravity() {
        ViewGroup content = b4aActivity.findViewById(android.R.id.content);
        // Every call appends a new frame, so the content view's last child holds the banner just
        // placed.
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Banner.class, frame.getChildAt(0).getClass());
        return ((FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams()).gravity;
    }

    @Test
    public void initializeBannerAdPlacesTheBannerByItsPositions() {
        AdadB4APlugin.initializeAdad(b4aActivity);
        AdadB4APlugin.initializeBannerAd(b4aActivity, "TOP", "left");
        // The position words are matched regardless of case: "TOP" and "left" give top and left.
        assertEquals(Gravity.TOP | Gravity.LEFT, lastBannerGravity());
        // An unknown vertical word and a null horizontal one fall back to bottom and center.
        AdadB4APlugin.initializeBannerAd(b4aActivity, "middle", null);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, lastBannerGravity());
    }

    @Test
    public void interstitialAndVideoEventsReachTheB4AProgram() {
        AdadB4APlugin.initializeAdad(b4aActivity);
        AdadB4APlugin plugin = new AdadB4APlugin();
        B4AEventContext program = new B4AEventContext();
        plugin.prepareInterstitial(program);
        settle();
        plugin.showInterstitial();
        plugin.prepareVideo(program);
        settle();
        plugin.showVideo();
        // With no ad served, both prepares raise a load failure in call order, and the show calls
        // raise nothing more.
        assertEquals(List.of("interstitial_failed_to_load", "video_failed_to_load"), program.getRaisedEvents());
    }
}
