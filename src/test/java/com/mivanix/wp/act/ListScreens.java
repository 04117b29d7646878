/*
 * Helpers shared by the list screen tests. They start the app to its home screen, click drawer
 * menu rows, send real touch events to lists and read back the post titles a view shows. Titles
 * are compared by value against the server's own post records, so the tests depend only on what
 * the server holds for posts 1 to 12.
 */
package com.mivanix.wp.act;

import static com.mivanix.wp.AppTestBase.next;
import static com.mivanix.wp.AppTestBase.settle;
import static com.mivanix.wp.AppTestBase.texts;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.SiteServer;

/** What the list screens' tests share: the home screen, taps on list rows, the titles shown. */
class ListScreens {
    /** The app started from its splash screen (home rows, ActMain). */
    static ActMain home() {
        // The splash must run first, and next() then takes the ActMain it started. settle() lets
        // its loading finish before the caller uses it.
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain main = next(ActMain.class);
        settle();
        return main;
    }

    /** Clicks the left drawer's menu row of the given type, as the user does. */
    static void menu(ActMain main, int type) {
        // Every row whose type matches is clicked, so two menu rows of one type would both be
        // clicked.
        for (int i = 0; i < main.leftPosts.size(); i++)
            if (main.leftPosts.get(i).getType() == type) main.leftDrawerList.performItemClick(null, i, i);
    }

    /** A finger tap on the row at the given adapter position. */
    static void tap(RecyclerView list, int position) {
        // The row must already be laid out; otherwise there is no view to find and the tap fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A press and release at the centre of the row, 50 ms apart and without moving, count as a
        // click rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drawn over the view from one height to the other, slowly enough not to fling. */
    static void drag(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // There are 40 moves, 100 ms apart, spread over 4 s. A drag from near the bottom to y 10
        // therefore moves slowly enough to end without a fling.
        for (int i = 1; i <= 40; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 4100, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    /** The post titles that the view shows, in their order. */
    static List<String> titles(SiteServer server, View view) {
        // retainAll keeps the view's texts in screen order and drops every text that is not a
        // title of posts 1 to 12.
        List<String> all = titlesOf(server, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), shown = texts(view);
        shown.retainAll(all);
        return shown;
    }

    static List<String> titlesOf(SiteServer server, int... ids) {
        List<String> out = new ArrayList<>();
        // Titles come back in the order of the ids given, for comparison with titles().
        for (int id : ids) out.add((String) server.post(id).get("title"));
        return out;
    }
}
