/*
 * Robolectric tests for ActMain, the home screen the splash opens with the default home style.
 * home() runs the splash, reads the Intent it started, and builds ActMain from that Intent through
 * a controller that tests keep when they drive pause, resume or destroy. Every home is recorded in
 * homes so that stopSlides() cancels slide timers after each test. opens() empties the queue of
 * started activities before running a click, so the Intent it returns, or null, belongs to that
 * click alone. Other helpers find the home rows' lists and "more" buttons, read drawer labels from
 * adapter items, and pick fab children by fixed index.
 */
package com.mivanix.wp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.category.ActCategory;
import com.mivanix.wp.d.CategoryPagerAdapter;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.inbox.ActMsgInbox;
import com.valreria.download.Act_ListDown;
import com.valreria.player.Act_ListPlayer;
import com.valreria.register.Act.Act_ChengePass;
import com.valreria.register.Act.Act_CoustomEdit;
import com.valreria.register.Act.Act_InfoOrder;
import com.valreria.register.Act.Login;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

public class ActMainTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActMain> homes = new ArrayList<>();

    /** Starts the app from the splash (home_style "1") and returns the home screen it opens. */
    ActivityController<ActMain> home() {
        Robolectric.buildActivity(ActSplash.class).setup();
        // A one-element array, because the lambda given to waitFor can assign to an array element
        // but not to a local variable.
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the Intent that ended the wait, since
        // getNextStartedActivity removes it from the queue.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ActMain.class.getName(), started[0].getComponent().getClassName());
        // Building ActMain from the splash's own Intent passes along whatever extras the splash
        // put on it.
        ActivityController<ActMain> home = Robolectric.buildActivity(ActMain.class, started[0]).setup();
        homes.add(home.get());
        settle();
        return home;
    }

    /** The tests leave home screens running, so their slide timers would tick on into later tests. */
    @After
    public void stopSlides() {
        // Homes that never created a timer are skipped; cancelling the rest keeps their ticks out
        // of later tests.
        for (ActMain main : homes) if (main.slideTimer != null) main.slideTimer.cancel();
    }

    ActMain start() {
        return home().get();
    }

    /** The activity that a click starts (the queue is emptied first). */
    Intent opens(Runnable click) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        click.run();
        settle();
        // Null here means the click started nothing, which the offline and guest checks assert.
        return shadowOf(app).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports the device as offline,
        // independent of whether the server is running.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    void logIn() {
        AppSettings.save(app, "pref_islogin", true);
        // The three string prefs set here are the ones the logout test later expects emptied.
        AppSettings.save(app, "pref_infologin", "{\"user_login\":\"demo\",\"first_name\":\"Ali\",\"last_name\":\"Demo\"}");
        AppSettings.save(app, "pref_userlogin", "demo");
        AppSettings.save(app, "pref_passlogin", "demo1234");
    }

    /** The post lists of the home rows, in row order. */
    static List<RecyclerView> lists(ActMain main) {
        List<RecyclerView> out = new ArrayList<>();
        for (int i = 0; i < main.contentLayout.getChildCount(); i++) {
            // Rows without a post list are skipped, so an index into the result need not match the
            // row's index in contentLayout.
            View list = main.contentLayout.getChildAt(i).findViewById(R.id.inflate_recyclerview_reclist);
            if (list != null) out.add((RecyclerView) list);
        }
        return out;
    }

    static List<String> postTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)).toString());
        }
        return out;
    }

    static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a position not laid out, and the tap would then fail
        // on child; the coordinates are taken from getLeft()/getTop() because the events go to the
        // list itself.
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // No settle() here: callers wrap taps in opens(), which settles after the click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The "more" button of the row titled so. */
    static View more(ActMain main, String title) {
        for (int i = 0; i < main.contentLayout.getChildCount(); i++) {
            View row = main.contentLayout.getChildAt(i);
            // The first row whose texts contain the title is used, and its "more" button is
            // returned.
            if (texts(row).contains(title)) return row.findViewById(R.id.inflate_liner_btnmore);
        }
        throw new AssertionError(title);
    }

    static List<String> labels(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Labels come from the adapter's items, not their views; any item that is not a
            // MenuItem2 is read as a CategoryItem, which is what category drawers hold.
            out.add(item instanceof MenuItem2 ? ((MenuItem2) item).getLabel() : ((CategoryItem) item).getName());
        }
        return out;
    }

    static void click(ListView list, String label) {
        int position = labels(list).indexOf(label);
        assertTrue(label, position >= 0);
        // No view is passed and the position doubles as id, so the drawer's item listener is
        // reached through position alone; the first item with that label is clicked.
        list.performItemClick(null, position, position);
    }

    /** The fab menu's buttons (after the menu button, its label and icon), each added after its label. */
    static List<View> fabButtons(ActMain main) {
        List<View> out = new ArrayList<>();
        // Starting at 4 and stepping by 2 skips the labels: with three categories the labels sit
        // at 3, 5, 7 and the buttons at 4, 6, 8.
        for (int i = 4; i < main.fabMenu.getChildCount(); i += 2) out.add(main.fabMenu.getChildAt(i));
        return out;
    }

    static List<String> fabLabels(ActMain main) {
        List<String> out = new ArrayList<>();
        for (int i = 3; i < main.fabMenu.getChildCount(); i += 2) out.add(((TextView) main.fabMenu.getChildAt(i)).getText().toString());
        return out;
    }

    static View menuButton(ActMain main) {
        return main.fabMenu.getChildAt(1);
    }

    boolean showsNoNetwork(ActMain main) {
        // The no-network message is found among the screen's texts, not in a toast.
        return texts(main).contains(main.getString(R.string.noAccessNet));
    }

    @Test
    public void homeRowsShowTheServersPostsAndOpenWhatTheyShow() {
        ActMain main = start();
        List<RecyclerView> rows = lists(main);
        assertEquals(3, rows.size());
        // All three lists are waited for, because each row loads its posts on its own.
        waitFor(() -> rows.get(0).getChildCount() > 0 && rows.get(1).getChildCount() > 0 && rows.get(2).getChildCount() > 0);
        settle();
        assertTrue(texts(main.contentLayout).containsAll(Arrays.asList("مطلب ویژه", "تازه ترین ها", "مطلب دوم", "آموزش",
                "وب سایت", "ویدیو", "پربازدیدترین اخبار", "چندرسانه ای")));
        // the grid asks for news and its child categories, most visited first; the last strip for tag "media"
        assertTrue(postTitles(rows.get(1)).get(0).contains("پیروزی تیم ملی والیبال"));
        assertTrue(postTitles(rows.get(1)).get(1).contains("تازه های فناوری"));
        assertEquals(3, rows.get(2).getAdapter().getItemCount());

        Intent more = opens(() -> more(main, "پربازدیدترین اخبار").performClick());
        assertEquals(ActFilter.class.getName(), target(more));
        assertEquals("1", more.getStringExtra("cat_id"));
        assertEquals("most_visited", more.getStringExtra("sort"));
        // The tag and id filters are sent as JSON arrays, empty here, while the last row's tag
        // filter holds one tag.
        assertEquals("[]", more.getStringExtra("tag"));
        assertEquals("[]", more.getStringExtra("ids_post"));
        assertEquals("[\"media\"]", opens(() -> more(main, "چندرسانه ای").performClick()).getStringExtra("tag"));

        Intent post = opens(() -> tap(rows.get(1), 0));
        assertEquals(ActViewPost.class.getName(), target(post));
        assertEquals(11, post.getIntExtra("id", 0));
        // The tapped post travels to the viewer both by id and as its full JSON, so the viewer has
        // its content without a request.
        assertTrue(post.getStringExtra("ext_json_post").contains("پیروزی تیم ملی والیبال"));
        assertEquals("mainPost", post.getStringExtra("parentList"));
        assertEquals(ActViewPost.class.getName(), target(opens(() -> tap(rows.get(0), 0))));

        // row items: type 1 banner (post 1), the four-image block (post 2, category 2, link, post 8)
        Intent banner = opens(() -> main.contentLayout.getChildAt(0).findViewById(R.id.inflate_imageview_img).performClick());
        assertEquals(1, banner.getIntExtra("id", 0));
        // The four-image block is found by id anywhere in contentLayout, so only its first
        // occurrence is tested.
        View block = main.contentLayout.findViewById(R.id.inflate_baner_main_lnmain);
        assertEquals(2, opens(() -> block.findViewById(R.id.inflate_baner_main_img1).performClick()).getIntExtra("id", 0));
        Intent category = opens(() -> block.findViewById(R.id.inflate_baner_main_img2).performClick());
        assertEquals(ActFilter.class.getName(), target(category));
        assertEquals("2", category.getStringExtra("cat_id"));
        Intent link = opens(() -> block.findViewById(R.id.inflate_baner_main_img3).performClick());
        assertEquals(server.baseUrl(), link.getStringExtra(Act_Webview.EXTRA_URL));
        assertEquals(8, opens(() -> block.findViewById(R.id.inflate_baner_main_img4).performClick()).getIntExtra("id", 0));
    }

    @Test
    public void offlineHomeShowsStoredPostsOfTheRowsCategory() {
        ActMain online = start();
        // Waiting for five posts in the grid lets the online run store them before the server
        // stops.
        waitFor(() -> lists(online).get(1).getChildCount() == 5);
        server.stop();
        // Both the server and the network are turned off, so the second run cannot fetch anything
        // and must use the stored posts.
        offline();
        ActMain main = start();
        RecyclerView grid = lists(main).get(1);
        waitFor(() -> grid.getChildCount() > 0);
        settle();
        assertEquals(5, grid.getAdapter().getItemCount());
        assertTrue(postTitles(grid).toString().contains("خبرهای سلامت"));
        // Stored posts still open, since the post's data is already on the device.
        assertEquals(ActViewPost.class.getName(), target(opens(() -> tap(grid, 0))));

        // Banner and web items start nothing offline: the banner gives the offline toast, the web
        // item shows the no-network text.
        assertNull(opens(() -> main.contentLayout.getChildAt(0).findViewById(R.id.inflate_imageview_img).performClick()));
        assertEquals(main.getString(R.string.offline_mode), ShadowToast.getTextOfLatestToast());
        assertNull(opens(() -> click(main.leftDrawerList, "وب سایت")));
        assertTrue(showsNoNetwork(main));
    }

    @Test
    public void sliderAdvancesByItselfAndOpensTheSlidesTargets() {
        ActivityController<ActMain> home = home();
        ActMain main = home.get();
        assertEquals(3, main.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.pagerIndicator.getVisibility());
        // Waiting for slide 1 shows the timer advances the slides with no user action before the
        // swipe.
        waitFor(() -> main.pager.getCurrentItem() == 1);
        main.pager.setCurrentItem(2);
        // after the last slide the first one comes again, one period (4 s) later
        long swiped = System.currentTimeMillis();
        waitFor(() -> main.pager.getCurrentItem() == 0);
        // The bound allows the 4 s period plus slack for the test's own delays.
        assertTrue(System.currentTimeMillis() - swiped < 6500);

        main.pager.setCurrentItem(1);
        settle();
        CategoryPagerAdapter slides = (CategoryPagerAdapter) main.pager.getAdapter();
        // Slides are reached through the adapter's fragments by position, so each slide's target
        // is checked regardless of which ones the pager currently holds as children.
        Intent post = opens(() -> slides.getItem(0).getView().findViewById(R.id.iv_icon).performClick());
        assertEquals(ActViewPost.class.getName(), target(post));
        assertEquals(1, post.getIntExtra("id", 0));
        assertEquals("2", opens(() -> slides.getItem(1).getView().findViewById(R.id.iv_icon).performClick()).getStringExtra("cat_id"));
        assertEquals(server.baseUrl(), opens(() -> slides.getItem(2).getView().findViewById(R.id.iv_icon).performClick())
                .getStringExtra(Act_Webview.EXTRA_URL));

        // a finished home screen stops its timer, which takes no more ticks
        main.finish();
        // The controller drives pause, stop and destroy; the schedule call below then throws only
        // if slideTimer was cancelled on the way.
        home.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> main.slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void menuDrawersListTheirMenusAndTheIconsToggleThem() {
        ActMain main = start();
        // left: menu 1 without the login-only account row; right: menu 2, filtered only by access
        assertEquals(Arrays.asList("درباره ما", "مطلب ویژه", "راهنمای برنامه", "وب سایت", "تماس با ما", "پیامک به ما", "جستجو",
                "اخبار", "علاقه مندی ها", "معرفی به دوستان", "خروج"), labels(main.leftDrawerList));
        assertEquals(Arrays.asList("دسته بندی ها", "چندرسانه ای", "دانلودها", "پخش کننده", "صندوق پیام", "سفارش ها", "ویدیو ویژه"),
                labels(main.rightDrawerList));
        assertEquals(Arrays.asList("منو", "بیشتر"), Arrays.asList(
                ((TextView) main.findViewById(R.id.textView_menu_left_title)).getText().toString(),
                ((TextView) main.findViewById(R.id.textView_menu_right_title)).getText().toString()));
        View left = main.findViewById(R.id.linearLayout_left_icon), right = main.findViewById(R.id.linearLayout_right_icon);
        left.performClick();
        settle();
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        right.performClick();
        settle();
        // Opening the right drawer closes the left one, so only one drawer is open at a time.
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawer));
        // A second click on the same icon closes its drawer.
        right.performClick();
        settle();
        assertFalse(main.drawerLayout.isDrawerOpen(main.rightDrawer));
    }

    @Test
    public void loginOnlyAndAccountRowsFollowTheSwitchesAndTheLogin() {
        server.setSetting("access", false);
        ActMain main = start();
        // With access off the orders row is removed while the inbox row stays.
        assertFalse(labels(main.rightDrawerList).contains("سفارش ها"));
        assertTrue(labels(main.rightDrawerList).contains("صندوق پیام"));

        server.setSetting("access", true);
        server.setSetting("login_enabled", false);
        main = start();
        // With login disabled the account row appears even for a guest, and the login bar is
        // hidden.
        assertTrue(labels(main.leftDrawerList).contains("حساب کاربری"));
        assertEquals(View.GONE, main.menuBar.getVisibility());

        server.setSetting("login_enabled", true);
        server.setSetting("fab_menu_type", 1);
        logIn();
        main = start();
        assertTrue(labels(main.leftDrawerList).contains("حساب کاربری"));
        // Fab type 1 mirrors the left menu, so the account row shows there too once the user is
        // logged in.
        assertTrue(fabLabels(main).contains("حساب کاربری"));
        assertEquals(View.VISIBLE, main.menuBar.getVisibility());
    }

    @Test
    public void categoryDrawersBrowseLevelsGoBackAndOpenTheLevel() {
        server.setSetting("left_menu_type", 3);
        server.setSetting("right_menu_type", 3);
        ActMain main = start();
        List<String> roots = Arrays.asList("اخبار", "آموزش", "چندرسانه ای");
        assertEquals(roots, labels(main.leftDrawerList));
        // The back icon stays hidden at the top level and appears once a level is entered.
        assertEquals(View.GONE, main.leftBackIcon.getVisibility());
        main.findViewById(R.id.linearLayout_right_icon).performClick();
        settle();
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawer));

        click(main.rightDrawerList, "اخبار");
        assertEquals(Arrays.asList("فناوری", "ورزش"), labels(main.rightDrawerList));
        assertEquals(View.VISIBLE, main.rightBackIcon.getVisibility());
        // The footer under a level opens that level's category, here 1, as a filter.
        Intent level = opens(() -> main.rightFooterText.performClick());
        assertEquals(ActFilter.class.getName(), target(level));
        assertEquals("1", level.getStringExtra("cat_id"));
        main.rightBackIcon.performClick();
        assertEquals(roots, labels(main.rightDrawerList));
        assertEquals(View.GONE, main.rightBackIcon.getVisibility());
        click(main.rightDrawerList, "آموزش");
        Intent leaf = opens(() -> click(main.rightDrawerList, "برنامه نویسی"));
        assertEquals("6", leaf.getStringExtra("cat_id"));

        click(main.leftDrawerList, "چندرسانه ای");
        assertEquals(Arrays.asList("موسیقی", "ویدیو"), labels(main.leftDrawerList));
        // For this category the footer opens ActCategory instead of ActFilter.
        assertEquals(ActCategory.class.getName(), target(opens(() -> main.leftFooterText.performClick())));
        main.leftBackIcon.performClick();
        assertEquals(roots, labels(main.leftDrawerList));

        // Offline, entering a level still works because the category tree is already loaded, but
        // opening a leaf starts nothing and shows the no-network text.
        offline();
        click(main.leftDrawerList, "اخبار");
        assertNull(opens(() -> click(main.leftDrawerList, "ورزش")));
        assertTrue(showsNoNetwork(main));
    }

    @Test
    public void otherMenuTypesLockOrHideTheDrawerAndActFromTheIcon() {
        server.setSetting("left_menu_type", 4);
        server.setSetting("right_menu_type", 6);
        ActMain main = start();
        // Menu types other than lists lock their drawer closed; type 6 also hides the right icon's
        // text and the drawer itself.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(main.leftDrawer));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textview_menu_right_icon).getVisibility());
        assertEquals(View.INVISIBLE, main.rightDrawer.getVisibility());
        assertEquals(ActSearch.class.getName(), target(opens(() -> main.findViewById(R.id.linearLayout_left_icon).performClick())));

        server.setSetting("left_menu_type", 5);
        server.setSetting("right_menu_type", 7);
        ActMain other = start();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, other.drawerLayout.getDrawerLockMode(other.rightDrawer));
        Intent share = opens(() -> other.findViewById(R.id.linearLayout_right_icon).performClick());
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an ACTION_SEND Intent, which is the share the right icon starts for
        // type 7.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        other.findViewById(R.id.linearLayout_left_icon).performClick();
        // With left type 5 the icon finishes the screen instead of opening anything.
        assertTrue(other.isFinishing());
    }

    @Test
    public void fabMenuShowsCategoriesOrMenuButtonsAndHidesWhileScrolling() {
        ActMain main = start();
        assertEquals(Arrays.asList("اخبار", "آموزش", "چندرسانه ای"), fabLabels(main));
        menuButton(main).performClick();
        settle();
        assertTrue(main.fabMenu.isOpened());
        // Opening the menu swaps the menu button's drawable, so it differs from the one stored as
        // menuIconDrawable.
        assertNotSame(main.menuIconDrawable, main.fabMenu.getMenuIconView().getDrawable());
        Intent category = opens(() -> fabButtons(main).get(1).performClick());
        assertEquals(ActFilter.class.getName(), target(category));
        assertEquals("2", category.getStringExtra("cat_id"));

        main.scrollView.scrollTo(0, 300);
        settle();
        // Scrolling down pushes the fab menu out by translation; scrolling back to 0 restores it
        // exactly.
        assertTrue(main.fabMenu.getTranslationY() > 0);
        main.scrollView.scrollTo(0, 0);
        settle();
        assertEquals(0f, main.fabMenu.getTranslationY(), 0.01);

        // menu buttons: the item's image, or the built-in icon of its type (dark on the light orange)
        server.setSetting("fab_menu_type", 1);
        ActMain menu = start();
        List<String> labels = fabLabels(menu);
        assertEquals(labels(menu.leftDrawerList), labels);
        ImageView picture = (ImageView) fabButtons(menu).get(labels.indexOf("مطلب ویژه"));
        ImageView link = (ImageView) fabButtons(menu).get(labels.indexOf("وب سایت"));
        // An item without its own image gets the built-in dark icon of its type, checked by the
        // resource it was created from.
        assertEquals(R.drawable.ic_link_dark, shadowOf(link.getDrawable()).getCreatedFromResId());
        // An item with an image gets it later, after loading, so the test waits for the drawable.
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(Act_Webview.class.getName(), target(opens(link::performClick)));

        server.setSetting("fab_menu_type", 4);
        ActMain search = start();
        // Type 4 adds no buttons; the menu button itself opens search.
        assertTrue(fabButtons(search).isEmpty());
        assertEquals(ActSearch.class.getName(), target(opens(() -> menuButton(search).performClick())));
    }

    @Test
    public void menuItemsRunTheActionOfTheirType() {
        ActMain main = start();
        ListView left = main.leftDrawerList, right = main.rightDrawerList;
        Intent post = opens(() -> click(left, "درباره ما"));
        assertEquals(ActViewPost.class.getName(), target(post));
        assertEquals(12, post.getIntExtra("id", 0));
        // Menu posts are opened with parentList "appPost", while home rows use "mainPost".
        assertEquals("appPost", post.getStringExtra("parentList"));
        assertNotNull(post.getStringExtra("ext_json_post"));
        assertEquals(1, opens(() -> click(left, "مطلب ویژه")).getIntExtra("id", 0));
        assertEquals(9, opens(() -> click(left, "راهنمای برنامه")).getIntExtra("id", 0));
        assertEquals(server.baseUrl(), opens(() -> click(left, "وب سایت")).getStringExtra(Act_Webview.EXTRA_URL));
        Intent dial = opens(() -> click(left, "تماس با ما"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
        assertEquals("sms:09120000000", opens(() -> click(left, "پیامک به ما")).getDataString());
        assertEquals(ActSearch.class.getName(), target(opens(() -> click(left, "جستجو"))));
        assertEquals("1", opens(() -> click(left, "اخبار")).getStringExtra("cat_id"));
        assertEquals(ActFav.class.getName(), target(opens(() -> click(left, "علاقه مندی ها"))));
        assertEquals(Intent.ACTION_CHOOSER, opens(() -> click(left, "معرفی به دوستان")).getAction());
        assertEquals(ActCategory.class.getName(), target(opens(() -> click(right, "دسته بندی ها"))));
        assertEquals(Act_ListDown.class.getName(), target(opens(() -> click(right, "دانلودها"))));
        assertEquals(Act_ListPlayer.class.getName(), target(opens(() -> click(right, "پخش کننده"))));
        assertEquals(ActMsgInbox.class.getName(), target(opens(() -> click(right, "صندوق پیام"))));

        // orders: a guest is asked to log in first
        assertNull(opens(() -> click(right, "سفارش ها")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Login.class.getName(), target(opens(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick())));
        logIn();
        // logIn() only writes prefs, with no restart, so the screen checks the login state at
        // click time.
        assertEquals(Act_InfoOrder.class.getName(), target(opens(() -> click(right, "سفارش ها"))));

        click(left, "خروج");
        // The exit item finishes the home screen directly, without the second-press hint of back.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginBarOpensLoginOrTheAccountPopup() {
        ActivityController<ActMain> home = home();
        ActMain main = home.get();
        assertEquals("ورود/ثبت نام", main.loginText.getText().toString());
        assertEquals(Login.class.getName(), target(opens(() -> main.loginLayout.performClick())));
        // back from a login
        home.pause();
        logIn();
        home.resume();
        settle();
        assertEquals("Ali Demo", main.loginText.getText().toString());
        assertTrue(labels(main.leftDrawerList).contains("حساب کاربری"));

        main.loginLayout.performClick();
        assertTrue(main.userPopup.isShowing());
        View popup = main.userPopup.getContentView();
        assertEquals(Act_CoustomEdit.class.getName(), target(opens(() -> popup.findViewById(R.id.dlg_menu_logout_rl_edituser).performClick())));
        assertFalse(main.userPopup.isShowing());
        main.loginLayout.performClick();
        // The popup has to be reopened after each choice, because choosing an item closes it.
        assertEquals(Act_ChengePass.class.getName(), target(opens(() -> popup.findViewById(R.id.dlg_menu_logout_rl_chengepass).performClick())));

        main.loginLayout.performClick();
        popup.findViewById(R.id.dlg_menu_logout_rl_logout).performClick();
        assertFalse(main.userPopup.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(AppSettings.getPref(app, "pref_islogin", true));
        for (String key : new String[]{"pref_infologin", "pref_userlogin", "pref_passlogin"}) {
            // The default "x" would come back for a missing key, so "" shows logout wrote each
            // value as empty rather than removing it.
            assertEquals("", AppSettings.getPref(app, key, "x"));
        }
        assertEquals("ورود/ثبت نام", main.loginText.getText().toString());
        assertFalse(labels(main.leftDrawerList).contains("حساب کاربری"));
    }

    @Test
    public void backClosesPopupDrawersAndFabMenuThenExitsOnASecondPress() {
        logIn();
        ActMain main = start();
        main.loginLayout.performClick();
        main.onBackPressed();
        // Back closes whatever is open first, in this order: popup, left drawer, right drawer, fab
        // menu, each with one press and without finishing.
        assertFalse(main.userPopup.isShowing());
        main.drawerLayout.openDrawer(main.leftDrawer);
        settle();
        main.onBackPressed();
        settle();
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        main.drawerLayout.openDrawer(main.rightDrawer);
        settle();
        main.onBackPressed();
        settle();
        assertFalse(main.drawerLayout.isDrawerOpen(main.rightDrawer));
        menuButton(main).performClick();
        settle();
        main.onBackPressed();
        settle();
        assertFalse(main.fabMenu.isOpened());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Only with nothing left open does back show the exit hint; the next press finishes.
        assertEquals(main.getString(R.string.alert_ret_exite), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
