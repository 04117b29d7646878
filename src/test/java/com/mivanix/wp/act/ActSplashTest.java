/*
 * Starts the app from its splash screen under different server settings and checks where it lands.
 * It lands on the home rows, the feed, the login screen or the try-again screen. Each test sets
 * the server's settings or account state, or stops the server, before building ActSplash, then
 * follows the activity it starts with next().
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.valreria.register.Act.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActSplashTest extends AppTestBase {

    /**
     * Polls until the text appears among the texts of the screen's views, since the content
     * arrives from the server asynchronously.
     */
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
    public void firstStartWithLoginRequiredSendsToLoginWithTheSitesForgotPasswordMode() {
        // Requiring login on a first start sends the user to Login. The account state set here
        // picks the forgot-password mode that the expected toast reports.
        server.setSetting("login_required", true);
        server.setAccount("state", 1);
        Robolectric.buildActivity(ActSplash.class).setup();
        Login login = next(Login.class);
        login.findViewById(R.id.login_txt_forgetpas).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.dlg_forget_edt_mail)).setText("09121111111");
        forgot.findViewById(R.id.dlg_forget_btnforget).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("رمز عبور پیامک شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingReachableAndNothingStoredOffersToTryAgain() {
        // With the server stopped and nothing stored yet, the splash gives up and opens the
        // try-again screen, whose button starts the splash again.
        server.stop();
        Robolectric.buildActivity(ActSplash.class).setup();
        Act_tryagain retry = next(Act_tryagain.class);
        retry.findViewById(R.id.tryagain_try).performClick();
        next(ActSplash.class);
    }
}
