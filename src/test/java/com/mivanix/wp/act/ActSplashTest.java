package com.mivanix.wp.act;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActSplashTest extends AppTestBase {

    static void waitForText(Activity screen, String text) {
        waitFor(() -> texts(screen).contains(text));
    }

    @Test
    public void homeStyleOneOpensTheHomeRowsWithTheServersPostsAndMenus() {
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain home = next(ActMain.class);
        waitForText(home, "تازه های فناوری");
        ((DrawerLayout) home.findViewById(R.id.main_drawer_layout)).openDrawer(home.findViewById(R.id.relativeLayout_left));
        settle();
        assertTrue(texts(home).contains("درباره ما"));
    }

    @Test
    public void homeStyleTwoOpensTheFeed() {
        server.setSetting("home_style", "2");
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain2 home = next(ActMain2.class);
        waitForText(home, "به خبرنامه خوش آمدید");
    }

    @Test
    public void nothingReachableAndNothingStoredOffersToTryAgain() {
        server.stop();
        Robolectric.buildActivity(ActSplash.class).setup();
        Act_tryagain retry = next(Act_tryagain.class);
        retry.findViewById(R.id.tryagain_try).performClick();
        next(ActSplash.class);
    }
}
