package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Tests the in-app browser Act_Webview, opened with its URL extra. It checks loading, the progress
 * bar, in-place links, back navigation, pull-to-refresh, sharing and closing. It also checks the
 * URLs that send the user outside or close the screen at once. Page loads are observed through
 * Robolectric's ShadowWebView, and the engine's callbacks are called by hand.
 */
public class Act_WebviewTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** The in-app browser, opened with the Intent that the app builds for a URL. */
    Act_Webview open(String url) {
        return Robolectric.buildActivity(Act_Webview.class, new Intent(app, Act_Webview.class)
                .putExtra(Act_Webview.EXTRA_URL, url)).setup().get();
    }

    @Test
    public void opensTheUrlShowsProgressRefreshesSharesGoesBackAndCloses() {
        String url = server.baseUrl() + "post/welcome", next = server.baseUrl() + "post/tech-news";
        Act_Webview w = open(url);
        ShadowWebView web = shadowOf(w.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // the engine reports the load
        web.getWebChromeClient().onProgressChanged(w.webView, 40);
        assertEquals(View.VISIBLE, w.progressBar.getVisibility());
        assertEquals(40, w.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(w.webView, 100);
        assertEquals(View.GONE, w.progressBar.getVisibility());

        // a link of the page loads in place
        web.pushEntryToHistory(url);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(w.webView, next));
        assertEquals(next, web.getLastLoadedUrl());
        web.pushEntryToHistory(next);

        // Back goes to the previous history entry instead of closing. The last loaded URL stays
        // the linked one, because going back loads nothing new.
        w.onBackPressed();
        assertEquals(url, w.webView.getUrl());
        assertEquals(next, web.getLastLoadedUrl());

        // pull to refresh reloads the page shown
        long t = SystemClock.uptimeMillis();
        View swipe = w.findViewById(R.id.swipe_container);
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y < 800; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        waitFor(() -> url.equals(web.getLastLoadedUrl()));

        w.findViewById(R.id.bar_rl_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The bar's back button finishes the screen with result code 1.
        w.findViewById(R.id.bar_rl_back).performClick();
        assertTrue(w.isFinishing());
        assertEquals(1, shadowOf(w).getResultCode());
    }

    @Test
    public void socialLinksOpenOutsideAndOrderPagesCloseAtOnce() {
        // A social link is handed to an outside app, and the screen finishes without showing it.
        Act_Webview tg = open("https://T.me/telegram_channel");
        assertTrue(tg.isFinishing());
        assertEquals("https://T.me/telegram_channel", shadowOf(app).getNextStartedActivity().getDataString());

        // An order-payment page hides the share button. Back closes it even with history to go
        // back to.
        Act_Webview pay = open(server.baseUrl() + "pay?GET_orderpay=1");
        assertEquals(View.GONE, pay.findViewById(R.id.bar_rl_share).getVisibility());
        shadowOf(pay.webView).pushEntryToHistory("a");
        shadowOf(pay.webView).pushEntryToHistory("b");
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }
}
