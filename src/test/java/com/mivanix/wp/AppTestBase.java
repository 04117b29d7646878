/*
 * Gives every Robolectric test a fresh server and a record of the activities it created, and tears
 * both down afterwards. Tests drive the app with four helpers: waitFor polls a condition while
 * advancing the main looper, settle idles for a fixed time, next builds the activity the app just
 * started, and texts reads what a view tree shows. The lifecycle proxy registered in startServer
 * fills the created list, which stopServer walks to cancel timers.
 */
package com.mivanix.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.mivanix.wp.api.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import server.SiteServer;

/**
 * Starts the replacement server on a free port for each test and points the app at it.
 * HttpRequest posts its results to the main looper from a worker thread, so tests idle the
 * looper until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before each test; subclasses read what it recorded and change its settings through
     * it.
     */
    protected SiteServer server;

    /** The activities that the test created, whoever built them. */
    final List<Activity> created = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl reports the one it took.
        server = SiteServer.start(0);
        ApiConfig.siteUrl = server.baseUrl();
        // Cleared so that no value set by an earlier test carries over.
        ApiConfig.config = "";
        // A dynamic proxy implements the callback interface with one handler: only
        // onActivityCreated does anything, and every other callback returns null, which is enough
        // because they all return void.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onActivityCreated")) created.add((Activity) args[0]);
                            return null;
                        }));
    }

    /**
     * Stops what the test started, so that none of it runs into the next test: the activities'
     * timers (the home sliders) are cancelled and every window is removed, so that a late post
     * (a countdown tick, an image or a reply still in flight) changes only detached views.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        for (Activity activity : created) {
            // Only fields declared on the activity's own class are scanned, inherited ones are
            // not, and only fields typed exactly as Timer count.
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.getType() != Timer.class) continue;
                // setAccessible lets private timer fields be read.
                field.setAccessible(true);
                if (field.get(activity) != null) ((Timer) field.get(activity)).cancel();
            }
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Passing true removes each root at once instead of on a later looper pass.
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, not looper time; each round advances the looper by 50
        // ms and then sleeps 10 ms so worker threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // fail throws an AssertionError, ending the test with "timed out".
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need not declare it.
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets queued work and short animations run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The next activity that the app started, checked against the class, then created. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls to next take
        // the started activities in order.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        // Comparing class names catches the app starting a different screen before anything is
        // built.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Under Robolectric a start request creates nothing, so setup drives the activity through
        // create, start and resume here.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Every text that a shown view of the tree holds. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so its children are never searched;
        // INVISIBLE and GONE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped; buttons and edit fields are included because both are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts come in layout order, with a parent's own text before its
            // children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Starting at the decor view also takes in the toolbar and title, which lie outside the
     * content view.
     */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
