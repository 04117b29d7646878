/*
 * Checks the full-screen Rich ad view. Once its client reports ready, it comes to the front of its
 * layout and keeps the focus, even when another view takes focus or a touch arrives. The other
 * tests start a rich ad from JSON that opens AdadActivity. They check that the activity closes
 * with no ad, and that a missing manifest entry is reported to the user in a toast.
 */
package ir.talriza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivanix.wp.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The full-screen rich ad: shown when its client is ready, holding the focus against touches. */
public class RichTest extends AppTestBase {
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void readyRichAdComesToTheFrontAndTakesTouchesAndFocus() {
        RelativeLayout layout = new RelativeLayout(host);
        host.setContentView(layout);
        Rich rich = new Rich(host);
        // The game button is added after the ad view, so it sits above the ad until the ad is
        // ready.
        rich.startJob(layout, "{\"qw4\":\"banner\"}");
        Button game = new Button(host);
        layout.addView(game);
        game.setFocusableInTouchMode(true);
        game.requestFocus();

        // The move to the front only shows after settle.
        rich.clientStatedReady();
        settle();
        assertEquals(rich, layout.getChildAt(layout.getChildCount() - 1));
        assertTrue(rich.hasFocus());

        // Focus is moved away again. The touch that follows is consumed by the ad, which returns
        // true, and the focus is back on the ad.
        game.requestFocus();
        long now = SystemClock.uptimeMillis();
        assertTrue(rich.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(rich.hasFocus());
    }

    @Test
    public void videoRichAdOpensInTheAdActivityWhichClosesWithoutAnAd() {
        AdadUnityPlugin.getInstance().initializeAdad(host);
        shadowOf(host.getApplication()).checkActivities(true); // the manifest declares it
        // The Intent is started from the host that initializeAdad received.
        Rich.startupAdvertisement("{\"qw4\":\"qe1\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdadActivity.class.getName(), started.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(AdadActivity.class, started).setup().get();
        // With no ad to show, the ad activity finishes straight after setup.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutTheAdActivityInTheManifestTheUserIsTold() {
        AdadUnityPlugin.getInstance().initializeAdad(host);
        // Removing the declaration makes the start fail under activity checks, and the plug-in
        // shows a toast naming the activity class instead.
        shadowOf(host.getPackageManager()).removeActivity(new ComponentName(host, AdadActivity.class));
        shadowOf(host.getApplication()).checkActivities(true);
        Rich.startupAdvertisement("{\"qw4\":\"qe1\"}");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(AdadActivity.class.getName()));
    }
}
