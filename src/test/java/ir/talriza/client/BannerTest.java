/*
 * Starts the app from the splash screen through to the home screen against the test server, with
 * the site's ads setting on or off. With ads on, the banner container is shown, a Banner is its
 * last child, and the load-failure text fills the alert view. With ads off, the container is
 * hidden.
 */
package ir.talriza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.act.ActMain;
import com.mivanix.wp.act.ActSplash;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The banner on the home screen, switched by the site's "ads" setting. */
public class BannerTest extends AppTestBase {
    ActMain start() {
        // The home screen is reached through the splash screen, as at app start. next returns the
        // home activity that the splash screen started.
        Robolectric.buildActivity(ActSplash.class).setup();
        return next(ActMain.class);
    }

    @Test
    public void withAdsOnTheHomeScreenShowsTheBannerFailureText() {
        server.setSetting("ads", true);
        ActMain home = start();
        ViewGroup container = home.findViewById(R.id.act_main_rl_banner_ad_view);
        TextView alert = home.findViewById(R.id.act_main_txt_banner_alert);
        // The alert text is written only when the banner's load fails, so the test waits for it
        // before reading.
        waitFor(() -> alert.getText().length() > 0);
        assertEquals("مشکل در نمایش تبلیغ\nتبلیغات تعریف و یا تایید نشده است", alert.getText().toString());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void withAdsOffTheContainerIsHidden() {
        server.setSetting("ads", false);
        ActMain home = start();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.act_main_rl_banner_ad_view).getVisibility());
    }
}
