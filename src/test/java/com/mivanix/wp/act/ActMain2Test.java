/*
 * Robolectric tests for ActMain2, the main screen the splash opens when the test server's
 * home_style setting is "2". Each test sets server settings first (list type, menu types, fab
 * type, login flags), then calls start(), which runs the splash, takes the ActMain2 it opens and
 * waits for the first page of the feed. The helpers read row texts, send taps, click drawer rows
 * and fab buttons. started() pops the next Intent from the application's queue of started
 * activities, so each check consumes exactly one start. Static state changed by a test, such as
 * pageSize, is put back in a finally block because it outlives the test.
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.Act.Act_CoustomEdit;
import com.valreria.register.Act.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class ActMain2Test extends AppTestBase {
    /**
     * The Robolectric application; its shadow queues the Intents of activities started from any
     * screen, which started() reads one at a time.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** The app's start from the splash with home style 2, once the first page of the feed shows. */
    ActMain2 start() {
        // Set before the splash runs, because the splash's choice decides whether next() finds an
        // ActMain2 at all.
        server.setSetting("home_style", "2");
        ActMain2.loading = true; // as in a new process: the static outlives a test
        Robolectric.buildActivity(ActSplash.class).setup();
        ActMain2 main = next(ActMain2.class);
        // Both conditions are needed: posts alone can arrive while the loading snackbar is still
        // up, and assertions on texts would then see it.
        waitFor(() -> main.postList.size() > 0 && !main.snackbar.isShown());
        settle();
        return main;
    }

    static RecyclerView feed(ActMain2 main) {
        return main.findViewById(R.id.recyclerview_main_post);
    }

    /** The title shown in the feed's row at the given index. */
    static String rowTitle(ActMain2 main, int index) {
        // texts() gives a list, and toString() joins it as "[a, b, ...]", so callers test the
        // title with contains() rather than equality.
        return texts(feed(main).getChildAt(index)).toString();
    }

    /** A finger tap in the middle of a view, given to the view's parent. */
    static void tap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // getX()/getY() are relative to the parent, so the centre is in the parent's coordinates,
        // which is why the events go to the parent and not to the view.
        float x = view.getX() + view.getWidth() / 2f, y = view.getY() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, so the parent sees a short tap rather than
        // a long press or a drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of every row of a drawer list, shown or scrolled away. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // getView(i, null, list) builds every row fresh without a recycled view, so rows outside
        // the visible area are read too, up to getCount().
        for (int i = 0; i < list.getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** Taps the drawer row that shows the label. */
    static void clickRow(ListView list, String label) {
        int position = rows(list).indexOf(label);
        // The failure message lists every row text, so a missing or renamed label shows what the
        // drawer actually holds.
        assertTrue(label + " not in " + rows(list), position >= 0);
        // The click passes a freshly built row view and id 0; only the first row that matches the
        // label is clicked.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        settle();
    }

    /** The fab menu button beside the label (the menu adds each label, then its button). */
    static ImageButton fabButton(ActMain2 main, String label) {
        for (int i = 0; i < main.fabMenu.getChildCount(); i++) {
            View child = main.fabMenu.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(label)) {
                // Relies on the menu adding each label directly before its button; if the order
                // changed, the cast to ImageButton would fail here.
                return (ImageButton) main.fabMenu.getChildAt(i + 1);
            }
        }
        throw new AssertionError(label);
    }

    static void click(ActMain2 main, int id) {
        main.findViewById(id).performClick();
        settle();
    }

    Intent started() {
        // Returns null when nothing was started, and removes the Intent it returns, so a start
        // left unread by one check would be seen by the next.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void feedShowsNewestPostsLoadsTheNextPageAtTheEndAndOpensATappedPost() throws Exception {
        // five posts a page instead of 30, so that the server's twelve posts make pages
        Field size = ActMain2.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(null, 5);
        try {
            ActMain2 main = start();
            assertEquals(5, feed(main).getChildCount());
            assertTrue(rowTitle(main, 0), rowTitle(main, 0).contains("پیروزی تیم ملی والیبال"));
            assertFalse(texts(main).contains("آموزش مقدماتی جاوا"));

            // Scrolling the outer scroll view to its bottom is what triggers the next page load;
            // the feed itself is not scrolled.
            main.mainScroll.fullScroll(View.FOCUS_DOWN);
            waitFor(() -> feed(main).getChildCount() == 10);
            assertTrue(texts(main).contains("آموزش مقدماتی جاوا"));

            tap(feed(main).getChildAt(7));
            Intent open = started();
            assertEquals(ActViewPost.class.getName(), open.getComponent().getClassName());
            // The tapped row is the eighth one shown (index 7), which is expected to be the post
            // with id 4.
            assertEquals(4, open.getIntExtra("id", 0));
            assertEquals("mainPost", open.getStringExtra("parentList"));
        } finally {
            // Restored even on failure, since the static would otherwise shrink pages in every
            // later test.
            size.set(null, 30);
        }
    }

    @Test
    public void feedFallsBackToTheStoredPostsWhenTheRequestFails() {
        // The first, online run has to finish before the server stops, because it is the run that
        // stores the posts the second run falls back to.
        start().finish();
        server.stop();
        ActMain2 main = start();
        assertEquals(main.getString(R.string.offline_mode), ShadowToast.getTextOfLatestToast());
        // All twelve stored posts are shown, not a page of them.
        assertEquals(12, feed(main).getChildCount());
        assertTrue(texts(main).contains("پیروزی تیم ملی والیبال"));
    }

    @Test
    public void listStylesRenderTheServersPosts() {
        server.setSetting("list_type", "6");
        ActMain2 grid = start();
        assertTrue(feed(grid).getLayoutManager() instanceof GridLayoutManager);
        // Equal tops of the first two children mean they sit side by side in one grid row.
        assertEquals(feed(grid).getChildAt(0).getTop(), feed(grid).getChildAt(1).getTop());
        assertTrue(texts(grid).contains("تازه های فناوری"));

        server.setSetting("list_type", "2");
        ActMain2 cards = start();
        // An exact class check rather than instanceof, because GridLayoutManager is itself a
        // LinearLayoutManager and would pass instanceof.
        assertEquals(LinearLayoutManager.class, feed(cards).getLayoutManager().getClass());
        assertTrue(rowTitle(cards, 0), rowTitle(cards, 0).contains("پیروزی تیم ملی والیبال"));
        // A lower top for the second row shows the cards are stacked in one column.
        assertTrue(feed(cards).getChildAt(1).getTop() > feed(cards).getChildAt(0).getTop());
    }

    @Test
    public void sliderShowsTheSlidesAdvancesAndOpensTheTappedSlide() {
        ActMain2 main = start();
        ViewPager pager = main.mainPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.pagerIndicator.getVisibility());
        assertTrue(texts(pager).contains("به خبرنامه خوش آمدید"));

        // the user swipes to the last slide; the timer then wraps to the first one (E2)
        pager.setCurrentItem(2);
        long from = System.currentTimeMillis();
        waitFor(() -> pager.getCurrentItem() == 0);
        // The wrap from the last slide to the first has to come within 6 s of the swipe.
        assertTrue(System.currentTimeMillis() - from < 6000);

        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children are searched by text, because child order need not follow slide
            // positions; only the slide holding that title is clicked.
            if (texts(pager.getChildAt(i)).contains("به خبرنامه خوش آمدید")) pager.getChildAt(i).findViewById(R.id.iv_icon).performClick();
        }
        Intent open = started();
        assertEquals(ActViewPost.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));

        // a finished main screen stops its timer, which takes no more ticks
        main.finish();
        // The lifecycle is driven through Instrumentation because the activity came from next()
        // rather than from a controller the test holds.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        // java.util.Timer throws IllegalStateException on schedule once it has been cancelled, so
        // this proves destroying the screen cancelled slideTimer.
        assertThrows(IllegalStateException.class, () -> main.slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void drawersFabMenuItemsLoginDialogAndBack() {
        ActMain2 main = start();
        // left control: the left drawer with menu 1 (a guest does not see login-only rows)
        click(main, R.id.linearLayout_left_icon);
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        assertFalse(rows(main.leftDrawerList).contains("حساب کاربری"));
        clickRow(main.leftDrawerList, "اخبار");
        // The first started() belongs to the category row; the second to the contact row, whose
        // Intent carries a tel: URI.
        assertEquals("1", started().getStringExtra("cat_id"));
        clickRow(main.leftDrawerList, "تماس با ما");
        assertEquals("tel:02100000000", started().getDataString());
        // right control: closes the left drawer and opens the right one with menu 2
        click(main, R.id.linearLayout_right_icon);
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawer));
        // For a guest this row starts nothing directly but shows a dialog whose positive button
        // leads to Login.
        clickRow(main.rightDrawerList, "سفارش ها");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Login.class.getName(), started().getComponent().getClassName());
        // Back with the right drawer open closes it instead of leaving the screen.
        main.onBackPressed();
        settle();
        assertFalse(main.drawerLayout.isDrawerOpen(main.rightDrawer));

        // fab menu type 3: the top-level categories
        View menuButton = main.fabMenu.getChildAt(1);
        menuButton.performClick();
        settle();
        assertTrue(main.fabMenu.isOpened());
        List<String> labels = texts(main.fabMenu);
        assertTrue(labels.toString(), labels.containsAll(List.of("اخبار", "آموزش", "چندرسانه ای")));
        fabButton(main, "آموزش").performClick();
        assertEquals("2", started().getStringExtra("cat_id"));
        main.onBackPressed();
        settle();
        assertFalse(main.fabMenu.isOpened());

        // guest login bar opens Login; back twice exits
        click(main, R.id.menu_rl_login);
        assertEquals(Login.class.getName(), started().getComponent().getClassName());
        main.onBackPressed();
        // The first back with nothing open only shows the exit hint; the second finishes the
        // screen.
        assertEquals(main.getString(R.string.alert_ret_exite), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void categoryDrawersGoDownAndUpAndTheFooterOpensTheLevelsParent() {
        server.setSetting("left_menu_type", 3);
        server.setSetting("right_menu_type", 3);
        ActMain2 main = start();
        // The same steps run on the left drawer and then on the right, each opened with its own
        // icon.
        for (boolean right : new boolean[]{false, true}) {
            ListView list = right ? main.rightDrawerList : main.leftDrawerList;
            View back = right ? main.rightBackView : main.leftBackView;
            View footer = right ? main.rightFooter : main.leftFooter;
            click(main, right ? R.id.linearLayout_right_icon : R.id.linearLayout_left_icon);
            clickRow(list, "اخبار");
            assertTrue(rows(list).containsAll(List.of("فناوری", "ورزش")));
            assertEquals(View.VISIBLE, back.getVisibility());
            // While a level's children are listed, the footer opens the parent itself (category 1)
            // as a category.
            footer.performClick();
            assertEquals("1", started().getStringExtra("cat_id"));
            // Back returns to the top-level categories and hides the back control again.
            back.performClick();
            settle();
            assertTrue(rows(list).containsAll(List.of("اخبار", "آموزش", "چندرسانه ای")));
            assertEquals(View.GONE, back.getVisibility());
            clickRow(list, "آموزش");
            // A category with no children opens directly, here category 6.
            clickRow(list, "برنامه نویسی");
            assertEquals("6", started().getStringExtra("cat_id"));
        }
    }

    @Test
    public void imageFabItemsGetTheirPictureAndTheRightControlSharesOnlyForItsOwnType7() {
        server.setSetting("fab_menu_type", 1);
        server.setSetting("left_menu_type", 7);
        ActMain2 main = start();
        ImageButton image = fabButton(main, "مطلب ویژه");
        // The image is loaded after start, so the test waits for a drawable rather than checking
        // it at once.
        waitFor(() -> image.getDrawable() != null);
        click(main, R.id.linearLayout_right_icon);
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawer));
        // With only the left menu of type 7, the right icon just opens its drawer and starts
        // nothing.
        assertEquals(null, started());

        // Server settings persist between start() calls within a test, so this run keeps the fab
        // and left settings and adds the right one.
        server.setSetting("right_menu_type", 7);
        main = start();
        click(main, R.id.linearLayout_right_icon);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void accountPopupLogsOutAndReturnsToTheSplashWhenLoginIsRequired() {
        server.setSetting("login_required", true);
        AppSettings.save(app, "pref_islogin", true);
        AppSettings.save(app, "pref_infologin", "{\"first_name\":\"کاربر\",\"last_name\":\"نمونه\"}");
        start().finish();
        // the second start has the account form stored, so login is enforced
        ActMain2 main = start();
        // The stored first and last names are joined with a space for the login bar.
        assertTrue(texts(main.loginLayout).contains("کاربر نمونه"));
        assertTrue(rows(main.leftDrawerList).contains("حساب کاربری"));

        click(main, R.id.menu_rl_login);
        assertTrue(main.logoutPopup.isShowing());
        main.logoutPopup.getContentView().findViewById(R.id.dlg_menu_logout_rl_edituser).performClick();
        assertEquals(Act_CoustomEdit.class.getName(), started().getComponent().getClassName());
        // Choosing edit-user also closes the popup.
        assertFalse(main.logoutPopup.isShowing());
        click(main, R.id.menu_rl_login);
        main.logoutPopup.getContentView().findViewById(R.id.dlg_menu_logout_rl_logout).performClick();
        settle();
        assertFalse(main.logoutPopup.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The default true would be returned for a missing key, so false shows the logout actually
        // wrote the flag.
        assertFalse(AppSettings.getPref(app, "pref_islogin", true));
        assertTrue(texts(main.loginLayout).contains("ورود/ثبت نام"));
        assertTrue(main.isFinishing());
        Intent splash = started();
        assertEquals(ActSplash.class.getName(), splash.getComponent().getClassName());
        // The splash is started with FLAG_ACTIVITY_CLEAR_TOP and the main screen is finishing,
        // because login is required to stay.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
