/*
 * Shared steps for the account and shop tests. They run the start-up sync to completion, log in
 * through the real login screen, fill edit texts, end the verification dialog's resend countdown,
 * and tap list rows with real touch events. Each step waits or settles before returning, so
 * callers can assert on its result straight away.
 */
package com.valreria.register;

import static com.mivanix.wp.AppTestBase.settle;
import static com.mivanix.wp.AppTestBase.waitFor;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.AppUpdater;
import com.mivanix.wp.R;
import com.valreria.register.Act.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps that several of the account and shop tests share. */
public class Ui {
    /** The start-up sync, which stores the site's settings and account config. */
    public static void sync() {
        // A one-element array lets the anonymous listener set the flag, since inner classes can
        // only capture effectively final locals.
        boolean[] done = new boolean[1];
        AppUpdater updater = new AppUpdater(RuntimeEnvironment.getApplication());
        updater.setListener(new AppUpdater.UpdateListener() {
            // onSkipped leaves the flag unset, so only an update or a no-update ends the wait.
            public void onSkipped(int requestCode) {}
            public void onUpdated(int requestCode) { done[0] = true; }
            public void onNoUpdate(int requestCode) { done[0] = true; }
        });
        updater.runUpdate();
        waitFor(() -> done[0]);
    }

    /** Logs in through the login screen. */
    public static void login(String user, String pass) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edt_mail, user);
        type(login, R.id.edt_pas, pass);
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done once the stored pref_islogin flag turns true.
        waitFor(() -> AppSettings.getPref(login, "pref_islogin", false));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The resend countdown of the verification dialog has run out (its timer ticks in real time). */
    public static void countdownOver(VerifyDialog dialog) {
        // The task is built and run on the test thread; the Timer passed in is never scheduled
        // here.
        dialog.new CountdownTask(120000L, 120000L, new java.util.Timer()).run();
    }

    /** A finger tap on a row of a list. */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so only on-screen rows can
        // be tapped.
        View row = list.getLayoutManager().findViewByPosition(position);
        // This is the row's centre in the list's own coordinates, since getX and getY are relative
        // to the parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up 50 ms later at the same point reads as a click, not a drag or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
