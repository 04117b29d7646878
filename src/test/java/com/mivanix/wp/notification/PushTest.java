/*
 * Simulates push messages arriving and being opened through OneSignal after a real start through
 * ActSplash. It checks what is stored in InboxDatabase and which screen each action opens.
 * startApp resets the handlers, starts the splash and waits for it to finish. It then empties the
 * started-activity queue, so each test sees only the activities its own messages start. The last
 * two tests drive the token and device-registration runnables directly.
 */
package com.mivanix.wp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.act.ActFilter;
import com.mivanix.wp.act.ActSplash;
import com.mivanix.wp.act.ActViewPost;
import com.mivanix.wp.act.Act_Webview;
import com.mivanix.wp.inbox.InboxDatabase;
import com.mivanix.wp.inbox.InboxMessage;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that the token tests can build a PushHelper on a live activity.
     */
    Activity splash;

    /** The app starts as it does on a phone, which registers its push handlers. */
    @Before
    public void startApp() {
        OneSignal.startInit(app).init(); // forget the handlers that an earlier test's start registered
        splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        waitFor(splash::isFinishing);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /**
     * Builds the extra data a message carries: action code, value, time in milliseconds, title and
     * alert text.
     */
    static JSONObject data(String action, String value) throws Exception {
        return new JSONObject().put("action", action).put("value", value).put("time", 1700000000000L)
                .put("title", "t").put("alert", "a");
    }

    @Test
    public void splashRegistersTheHandlersAndAReceivedMessageIsStored() throws Exception {
        OneSignal.deliver("مطلب تازه", data("2", "3"));
        List<InboxMessage> stored = new InboxDatabase(app).getMessages();
        assertEquals(1, stored.size());
        assertEquals("مطلب تازه", stored.get(0).getMessage());
        // Action 2 is stored as type POST, with its value kept as text and seen set to 0.
        assertEquals("POST", stored.get(0).getType());
        assertEquals("3", stored.get(0).getValue());
        assertEquals(1700000000000L, stored.get(0).getTime());
        assertEquals(0, stored.get(0).getSeen());
    }

    @Test
    public void receivedMessagesAreTypedByActionAndIncompleteOnesDropped() throws Exception {
        OneSignal.deliver("link", data("1", "http://example.org/"));
        // The padded action still counts as a category, so the action is trimmed. A message with
        // no data, or with a non-numeric time, is not stored, which leaves two rows.
        OneSignal.deliver("category", data(" 3 ", ""));
        OneSignal.deliver("no data", null);
        OneSignal.deliver("no time", data("2", "3").put("time", "soon"));
        List<InboxMessage> stored = new InboxDatabase(app).getMessages();
        assertEquals(2, stored.size());
        // Both messages carry the same time, yet the later-stored one comes first, so the link is
        // at index 1.
        assertEquals("link", stored.get(1).getMessage());
        assertEquals("LINK", stored.get(1).getType());
        assertEquals("http://example.org/", stored.get(1).getValue());
        // an empty category becomes category 0
        assertEquals("POST_CAT", stored.get(0).getType());
        assertEquals("0", stored.get(0).getValue());
    }

    @Test
    public void openedMessageRoutesByAction() throws Exception {
        OneSignal.open(OneSignal.deliver("link", data("1", server.baseUrl() + "post/football")), null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_Webview.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "post/football", web.getStringExtra(Act_Webview.EXTRA_URL));
        // The started intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from outside an activity.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        OneSignal.open(OneSignal.deliver("category", data("3", "4")), null);
        Intent filter = shadowOf(app).getNextStartedActivity();
        assertEquals(ActFilter.class.getName(), filter.getComponent().getClassName());
        assertEquals("4", filter.getStringExtra("cat_id"));

        // a button tap routes the same way; the post is fetched by its id
        OneSignal.open(OneSignal.deliver("post", data("2", "3")), "read");
        ActViewPost post = next(ActViewPost.class);
        TextView title = post.findViewById(R.id.textview_post_title);
        waitFor(() -> "نتایج لیگ فوتبال".equals(title.getText().toString()));
    }

    @Test
    public void openedMessageWithMissingOrBadDataOpensNothing() throws Exception {
        // A missing title, a post id that is not a number, unknown action 9 and a message with no
        // data are all ignored when opened.
        OSNotification noTitle = OneSignal.deliver("x", data("1", "http://example.org/"));
        noTitle.payload.additionalData.remove("title");
        OneSignal.open(noTitle, null);
        OneSignal.open(OneSignal.deliver("x", data("2", "abc")), null);
        OneSignal.open(OneSignal.deliver("x", data("9", "1")), null);
        OneSignal.open(OneSignal.deliver("x", null), null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutAGcmTokenNoRegistrationIsSent() throws Exception {
        settle();
        // No token was set, so running the token fetch on its own thread posts nothing to the main
        // looper.
        Thread fetch = new Thread(new TokenRunnable(new PushHelper(splash), splash));
        fetch.start();
        fetch.join();
        // nothing was handed to the UI thread to register
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aDeviceWithATokenIsStoredOnTheServer() {
        PushHelper helper = new PushHelper(splash);
        helper.token = "gcm-token-1";
        // With the token set by hand, running RegisterRunnable directly sends the device to the
        // server with the token, platform value 1, the model and the OS release.
        new RegisterRunnable(new TokenRunnable(helper, splash)).run();
        waitFor(() -> !server.devices().isEmpty());
        Map<String, Object> device = server.devices().get(0);
        assertEquals("gcm-token-1", device.get("token"));
        assertEquals("1", device.get("platform"));
        assertEquals(android.os.Build.MODEL, device.get("model"));
        assertEquals(android.os.Build.VERSION.RELEASE, device.get("os"));
    }
}
