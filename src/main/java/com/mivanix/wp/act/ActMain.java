/*
 * Builds and runs the home screen. It shows a slider pager and a column of home rows, both built
 * from the cached home JSON in the preference PREF_HOME_DATA. Around them sit two side drawers, a
 * floating action menu, a login bar with its popup, and an optional ad banner. onCreate reads
 * AppSettings, finds the views, sets up the action bar and listeners, then fills the scroll
 * content and the slider. onResume rebuilds both drawers and the floating menu from PostDatabase
 * each time, so login-gated and access-gated items follow the current state. Taps end up in
 * openPost or handleNotification, which map numeric item types and actions to activities, while a
 * Timer advances the slider on the UI thread until onDestroy cancels it.
 */
package com.mivanix.wp.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.mivanix.fab_pro.FloatingActionButton;
import com.mivanix.fab_pro.FloatingActionMenu;
import com.mivanix.wp.CustomeViews.view.ScrollViewExt;
import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.d.CategoryPagerAdapter;
import com.mivanix.wp.d.MenuItemAdapter;
import com.mivanix.wp.d.PostRowAdapter;
import com.mivanix.wp.d.SliderFragment;
import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.FontIconDrawable;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.category.ActCategory;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.IconBuilder;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.data.PostDatabase;
import com.mivanix.wp.data.UrlHelper;
import com.mivanix.wp.inbox.ActMsgInbox;
import com.mivanix.wp.listener.ItemListeners;
import com.mivanix.wp.model.CategoryModel;
import com.mivanix.wp.model.HomeItem;
import com.valreria.download.Act_ListDown;
import com.valreria.player.Act_ListPlayer;
import com.valreria.register.Act.Act_InfoOrder;
import com.valreria.register.model.UserInfo;

import im.delight.android.webview.AdvancedWebView;

import ir.talriza.client.AdView;
import ir.talriza.client.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields come in left/right pairs that mirror each other: a drawer view, its ListView, a back
 * icon, a footer text, a category list with its adapter, and a menu-item list with its adapter.
 */
public class ActMain extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of the activity and replaced each time onCreate
     * runs; the static handleNotification does not read it.
     */
    static AppSettings appSettings;
    TextView pointIcon;
    TextView loginIcon;
    TextView loginText;
    RelativeLayout loginLayout;
    TextView rightFooterText;
    TextView leftFooterText;
    RelativeLayout menuBar;
    CategoryAdapter leftCategoryAdapter, rightCategoryAdapter;
    /**
     * The category lists are created once in initAdapters and filled in place by the drawer
     * loaders, while the post lists are replaced by new lists on every drawer load.
     */
    List<CategoryItem> leftCategories;
    List<CategoryItem> rightCategories;
    List<CategoryItem> fabCategories;
    RelativeLayout rightDrawer;
    List<MenuItem2> rightPosts;
    List<MenuItem2> leftPosts;
    List<MenuItem2> fabMenuItems;
    PopupWindow userPopup;
    AdvancedWebView webView;
    Context appContext;
    /**
     * Null until startAutoSlide first runs; each later call cancels the old timer before assigning
     * a new one.
     */
    Timer slideTimer;
    DrawerLayout drawerLayout;
    private TextView leftMenuIcon;
    private TextView leftMenuTitle;
    private TextView rightMenuTitle;
    RelativeLayout leftDrawer;
    ListView leftDrawerList;
    TextView rightBackIcon;
    TextView leftBackIcon;
    RelativeLayout pagerLayout;
    ViewPagerIndicator pagerIndicator;
    ViewPager pager;
    List<CategoryModel> sliderItems;
    LinearLayout contentLayout;
    ScrollViewExt scrollView;
    List<HomeItem> serverItems = new ArrayList<>();
    /**
     * Style codes handed to MenuItemAdapter for each drawer; onCreate and onResume always pass
     * these same values, -1 for the left drawer and 1 for the right.
     */
    int rightPostStyle = 1;
    int leftPostStyle = -1;
    /**
     * Menu type codes read once in onCreate; they pick the branch in loadLeftDrawer,
     * loadRightDrawer, loadFabMenu, setupListeners and setupActionBar.
     */
    int leftMenuType;
    int rightMenuType;
    int fabMenuType;
    /**
     * Public slide index starting at 0; no method of this class changes it.
     */
    public int slidePosition = 0;
    int stateCounter = 0;
    /**
     * Created together with the activity on the main thread, so runnables posted to it, such as
     * the delayed showing of the floating menu, run on the UI thread.
     */
    private Handler handler = new Handler();
    ListView rightDrawerList;
    /**
     * A single listener instance, registered on the pager in setupListeners.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(this);
    private Typeface appFont;
    private TextView rightMenuIcon;
    private Typeface iconFont;
    private Typeface material2Font;
    /**
     * Corner code from AppSettings.getFabPosition. Codes 1 and 2 are bottom corners, 3 and 4 are
     * top corners, and 5 hides the menu; hideFab and showFab animate only codes 1 to 4.
     */
    private int fabPosition;
    /**
     * Deadline in epoch milliseconds for a second back press to exit; the starting value 0 is
     * always in the past, so the first press only shows the toast.
     */
    public long lastBackPressTime = 0;
    private MenuItemAdapter rightPostAdapter;
    private MenuItemAdapter leftPostAdapter;
    /**
     * Built in initViews from the configured icon code.
     */
    FontIconDrawable menuIconDrawable;
    FloatingActionMenu fabMenu;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes things in a fixed order: the user popup, then the left drawer, then the right
     * drawer, then an open floating menu. Only when none of them is open does the double-press
     * exit logic run.
     */
    @Override
    public void onBackPressed() {
        // Any exception here is swallowed, so a popup that has not been built yet cannot stop the
        // drawer checks below.
        try {
            if (userPopup.isShowing()) {
                userPopup.dismiss();
                return;
            }
        } catch (Exception ignored) {
        }
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
        } else if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer);
        } else if (fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            // Worked example: a press at time t shows the toast and sets the deadline to t+2000. A
            // second press at t+1500 comes before the deadline and leaves through
            // super.onBackPressed, while a press at t+2500 only shows the toast again with a new
            // deadline.
            if (lastBackPressTime < System.currentTimeMillis()) {
                Toast.makeText(this, getResources().getString(R.string.alert_ret_exite), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis() + 2000;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ContextHelper supplies the context used for settings, adapters and databases, and the
        // layout direction applied to the window below.
        ContextHelper contextHelper = new ContextHelper(this);
        this.appContext = contextHelper.getContext();
        appSettings = new AppSettings(appContext);
        appFont = appSettings.getTypeface();

        // The status bar colour and the window layout direction are set only from API 21; older
        // versions keep the window defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(appSettings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }

        setContentView(R.layout.act_main);
        // The order of the calls below matters. initViews assigns drawerLayout and the views the
        // later steps use, and initAdapters creates the category lists that setupListeners checks.
        // setupActionBar assigns the menu icon and title views that the drawer loaders hide in
        // onResume.
        leftMenuType = appSettings.getLeftMenuType();
        rightMenuType = appSettings.getRightMenuType();
        fabMenuType = appSettings.getFabMenuType();
        initViews(appSettings.getFabLabel(), fabMenuType);
        this.initAdapters(leftPostStyle, rightPostStyle);
        this.setupActionBar(leftMenuType, rightMenuType);
        // initAdapters has just created empty category lists, so in category mode setupListeners
        // sees size 0 and hides both footers at creation time.
        this.setupListeners(leftMenuType, rightMenuType, fabMenuType);
        setupAdBanner();

        // Each loader's JSONException is only printed, so a failure in the home rows does not stop
        // the slider from loading.
        try {
            this.loadHomeItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.loadSliders();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs ActMainScrollTopRunnable 100 ms later through a Handler on the main looper, after
        // all rows above have been added to contentLayout.
        new Handler().postDelayed(new ActMainScrollTopRunnable(this), 100);
    }

    @Override
    protected void onResume() {
        this.loadRightDrawer(rightMenuType, rightPostStyle);
        this.loadLeftDrawer(leftMenuType, leftPostStyle);
        this.loadFabMenu(fabMenuType);
        if (AppSettings.getPref(this, "pref_islogin", AppSettings.DEFAULT_BOOLEAN)) {
            // Reads the stored login JSON; this expects pref_infologin to hold user data whenever
            // pref_islogin is true.
            UserInfo userInfo = UserInfo.parse(AppSettings.getPref(this, "pref_infologin", ""));
            loginText.setText(String.format("%s", userInfo.getFirstName() + " " + userInfo.getLastName()));
        } else {
            loginText.setText(String.format("%s%s%s", "ورود", "/", "ثبت نام"));
        }
        updateLoginIcon();
        // Each resume ends with the right drawer closed, whatever state it was in when the
        // activity was left.
        drawerLayout.closeDrawer(rightDrawer);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The auto-slide timer's thread holds this activity, so it stops with it.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Adds one small button per category, in list order, each with its own ActMainCategoryClick.
     */
    private void addCategoryButtons(List<CategoryItem> categories) {
        for (int i = 0; i < categories.size(); i++) {
            FloatingActionButton button = new FloatingActionButton(appContext);
            button.setButtonSize(1);
            button.setImageResource(R.drawable.ic_buffer);
            button.setLabelText(categories.get(i).getName());
            fabMenu.addMenuButton(button);
            // The CategoryItem itself is stored as the view tag, so the clicked view carries its
            // category.
            button.setTag(categories.get(i));
            button.setOnClickListener(new ActMainCategoryClick(this));
        }
    }

    /**
     * Creates empty lists and adapters. The category lists made here are the ones the drawer
     * loaders later fill in place, while the post lists and adapters are replaced by new ones in
     * loadLeftDrawer and loadRightDrawer.
     */
    private void initAdapters(int leftStyle, int rightStyle) {

        leftCategories = new ArrayList<>();
        leftCategoryAdapter = new CategoryAdapter(appContext, R.layout.list_cat, leftCategories);
        leftPosts = new ArrayList<>();
        leftPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_right, leftPosts, leftStyle);

        rightCategories = new ArrayList<>();
        rightCategoryAdapter = new CategoryAdapter(appContext, R.layout.list_cat, rightCategories);
        rightPosts = new ArrayList<>();
        rightPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_right, rightPosts, rightStyle);

    }

    final void loadFabMenu(int fabMenuType) {
        fabMenuItems = new ArrayList<>();
        // Existing buttons are removed first, so the repeated calls from onResume do not stack
        // duplicate buttons.
        fabMenu.removeAllMenuButtons();
        List<MenuItem2> menuItems = new ArrayList<>();
        // Case 1 reads menu 1 with both the access filter and the login filter. Case 2 reads menu
        // 2 with only the access filter. Case 3 adds top-level categories, and any other type
        // leaves the menu empty.
        switch (fabMenuType) {
            case 1:
                fabMenuItems = new ArrayList<>();
                PostDatabase db = new PostDatabase(appContext);
                db.open();
                menuItems = db.getMenuItems("menu=1");
                for (MenuItem2 m : menuItems) {
                    // A type 12 item stays only when AccessChecker.hasAccess returns true; a new
                    // checker is built for each item.
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }
                    // Example: with login enabled and pref_islogin false, an item with
                    // requiresLogin 1 is skipped and one with 0 stays; with login disabled, both
                    // stay.
                    if (new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        if (m.requiresLogin != 0) {
                            if (!AppSettings.getPref(appContext, "pref_islogin", false)) {
                                continue;
                            }
                        }
                    }
                    fabMenuItems.add(m);
                }
                db.close();
                addMenuButtons(fabMenuItems);
                break;
            case 2:
                fabMenuItems = new ArrayList<>();
                PostDatabase db2 = new PostDatabase(appContext);
                db2.open();
                menuItems = db2.getMenuItems("menu=2");
                for (MenuItem2 m : menuItems) {
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }
                    fabMenuItems.add(m);
                }
                db2.close();
                addMenuButtons(fabMenuItems);
                break;
            case 3:
                fabCategories = new ArrayList<>();
                PostDatabase db3 = new PostDatabase(appContext);
                db3.open();
                // The filter "parent=0" is passed to getCategories, the same filter the drawer
                // loaders use in category mode.
                fabCategories.addAll(db3.getCategories("parent=0"));
                db3.close();
                addCategoryButtons(fabCategories);
                break;
            default:
                break;
        }
    }

    /**
     * Every case 1 to 4 gives the menu full-parent params with a corner gravity. Left corners set
     * label position 1 and right corners 0; bottom corners open in direction 0 and top corners in
     * 1. Codes outside 1 to 5 change nothing.
     */
    private void setFabLayout(int i) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        switch (i) {
            case 1:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                fabMenu.setLayoutParams(params);
                fabMenu.setLabelPosition(1);
                fabMenu.setOpenDirection(0);
                break;
            case 2:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                fabMenu.setLayoutParams(params);
                fabMenu.setLabelPosition(0);
                fabMenu.setOpenDirection(0);
                break;
            case 3:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                fabMenu.setLayoutParams(params);
                fabMenu.setLabelPosition(1);
                fabMenu.setOpenDirection(1);
                break;
            case 4:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                fabMenu.setLayoutParams(params);
                fabMenu.setLabelPosition(0);
                fabMenu.setOpenDirection(1);
                break;
            case 5:
                // Code 5 only hides the menu; its layout params stay as they were.
                fabMenu.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only a positive button is set; LogoutDialogListener runs on confirm, and dismissing the
     * dialog any other way does nothing.
     */
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("خروج از حساب کاربری");
        builder.setPositiveButton("تائید", new LogoutDialogListener(this));
        builder.create().show();
    }

    /**
     * From API 16, finishAffinity also finishes the activities below this one in the task that
     * share its affinity; older versions only finish this activity.
     */
    final void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            this.finishAffinity();
        else this.finish();
    }

    /**
     * The snackbar hangs off the drawer layout and lasts LENGTH_SHORT.
     */
    final void showNoNetwork() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), getResources().getString(R.string.noAccessNet), Snackbar.LENGTH_SHORT);
        // snackbar_text is the design library's message view; it gets the app font, and on API 17
        // and up, where these setters exist, right-to-left direction.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(appFont);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        snackbar.show();
    }

    /**
     * Each item's type string is trimmed and matched: "1" adds an image banner, "5" a horizontal
     * post row, "6" a grid post row, and "4" a four-image banner row. Other types are skipped.
     * Rows are appended to contentLayout in list order, so the stored order is the screen order.
     */
    private void loadHomeItems() throws JSONException {
        // Reads the same preference that loadSliders parses with a different parser; the default
        // is an empty string when nothing has been stored.
        serverItems = HomeItem.parseList(AppSettings.getPref(appContext, AppSettings.PREF_HOME_DATA, ""));

        for (HomeItem item : serverItems) {

            if (item.getType().trim().equals(String.valueOf(1))) {
                addImageBanner(item);
            } else if (item.getType().trim().equals(String.valueOf(5))) {
                addLinearPostRow(item);
            } else if (item.getType().trim().equals(String.valueOf(6))) {
                addGridPostRow(item);
            } else if (item.getType().trim().equals(String.valueOf(4))) {
                addBannerRow(PostParser.parseItems(appContext, item.getData()));
            }

        }
    }

    /**
     * On toggle, the menu icon shrinks on both axes to 20% in 50 ms, then grows back over 150 ms.
     * ActMainMenuIconAnimator receives the close icon and listens to the grow step. initViews
     * installs this set only when the fab type is below 4.
     */
    private void setupFabAnimation() {
        FontIconDrawable iconDrawable2 = new FontIconDrawable.Builder(appContext, getResources().getString(R.string.material_close), R.color.white).build();
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new ActMainMenuIconAnimator(this, iconDrawable2));

        set.play(scaleOutX).with(scaleOutY);
        // The grow pair starts only after the X shrink ends. The overshoot interpolator with
        // tension 2 covers the whole set, so the icon passes full size before settling.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        fabMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * Reads the home preference through CategoryModel.parseList and adds one SliderFragment per
     * item. Any exception, JSON or not, is logged here and hides the pager area, so the declared
     * JSONException never actually leaves this method.
     */
    private void loadSliders() throws JSONException {
        List<String> titles = new ArrayList<>();
        try {
            // All titles are collected before any fragment is built, because each SliderFragment
            // receives the complete title list along with its own title, picture, type and value.
            sliderItems = CategoryModel.parseList(AppSettings.getPref(appContext, AppSettings.PREF_HOME_DATA, ""));
            if (sliderItems.size() != 0) {
                for (CategoryModel sliderItem : sliderItems) {
                    titles.add(sliderItem.getTitle());
                }
                CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
                for (CategoryModel item : sliderItems) {
                    adapter.addFragment(SliderFragment.newInstance(item.getTitle(), item.getPic(), item.getType(), item.getValue(), titles));
                }
                pager.setAdapter(adapter);
                pagerIndicator.setupWithViewPager(pager);
                // With one slide the indicator is hidden and no timer starts; with two or more,
                // the slides advance every 4 seconds through startAutoSlide(4).
                if (sliderItems.size() < 2) {
                    pagerIndicator.setVisibility(View.INVISIBLE);
                } else {
                    startAutoSlide(4);
                }
                if (sliderItems.size() != 0) {
                } else {
                    pager.setVisibility(View.GONE);
                }
            } else {
                pagerLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // On failure the whole pager layout is removed from the layout with GONE, not just the
            // pager.
            pagerLayout.setVisibility(View.GONE);
            Log.i("Place", "Error:" + ex.toString());
        }
    }


    /**
     * Slides the menu off its own edge by its own height: down for bottom corners 1 and 2, up for
     * top corners 3 and 4. For a height of 168 px, a bottom corner gives translationY 168 and a
     * top corner -168. Other codes, including 5, leave it in place, and View.animate is used only
     * from API 12.
     */
    final void hideFab() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            switch (fabPosition) {
                case 1:
                case 2:
                    fabMenu.animate().translationY(fabMenu.getHeight())
                            .setInterpolator(new AccelerateInterpolator(2));
                    break;
                case 3:
                case 4:
                    fabMenu.animate().translationY(-fabMenu.getHeight())
                            .setInterpolator(new AccelerateInterpolator(2));
                    break;
            }
        }
    }

    /**
     * With ads off, the container is set to GONE so it takes no space; otherwise a Banner built on
     * this activity is added with an ActMainAdListener.
     */
    private void setupAdBanner() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.act_main_rl_banner_ad_view);
        if (!appSettings.isAdEnabled()) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            AdView adView = new Banner(this);
            adView.setAdListener(new ActMainAdListener(this));
            relativeLayout.addView(adView);
        }
    }

    /**
     * Shares the installed package file itself: sourceDir is the path of the app's APK, attached
     * as EXTRA_STREAM with any MIME type. The chooser title joins three string resources with
     * spaces.
     */
    final void shareApp() {

        String pathOf = getApplicationContext().getApplicationInfo().sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");

        File originalApk;
        originalApk = new File(pathOf);
        // The Uri is built straight from the file path with Uri.fromFile.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(originalApk));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)
                + " " + getResources().getString(R.string.app_name) + " "
                + getResources().getString(R.string.by)));
    }

    /**
     * Returns the menu to translationY 0 with a decelerating interpolator; top and bottom codes
     * behave alike, and other codes do nothing.
     */
    final void showFab() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            switch (fabPosition) {
                case 1:
                case 2:
                    fabMenu.animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2));
                    break;
                case 3:
                case 4:
                    fabMenu.animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2));
                    break;
            }
        }
    }

    /**
     * Called from onResume after the login text is set, so the point icon's rotation follows the
     * current login state: 270 degrees when logged in, 0 otherwise.
     */
    void updateLoginIcon() {
        if (AppSettings.getPref(this, "pref_islogin", false)) {
            pointIcon.setRotation(270);
        } else {
            pointIcon.setRotation(0);
        }
    }

    /**
     * Gives the slider its height in initViews; for example, a 1080 px wide screen gives a 540 px
     * tall slider, with integer division dropping any odd pixel.
     */
    public int getHalfScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels / 2;
    }

    /**
     * Maps the screen-size bucket to a grid column count. Only large screens get 3; small, normal,
     * extra-large and undefined sizes all get 2.
     */
    public int getGridColumns() {
        int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int screenSize = 2;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize = 3;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSize = 2;
                break;
            default:
                screenSize = 2;
                break;
        }

        return screenSize;
    }

    /**
     * Full width in pixels. An image banner uses a third of it as its height and the four-image
     * banner uses all of it, so 1080 px gives 360 and 1080.
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Turns each item into a small labelled button with an ActMainListClick holding the whole list
     * and the item's index. applyFabStyle runs once, after all buttons are added. getImageUrl is
     * expected to be non-null, since equals is called on it.
     */
    private void addMenuButtons(List<MenuItem2> menuItems) {
        int type;
        // Computed once from the pressed colour: on a dark pressed colour the light icons are
        // used, otherwise their _dark variants.
        boolean isDark = isDarkColor(fabMenu.getMenuButtonColorPressed());
        for (int i = 0; i < menuItems.size(); i++) {
            FloatingActionButton button = new FloatingActionButton(appContext);
            type = menuItems.get(i).getType();
            String url = menuItems.get(i).getImageUrl();
            // Items with an image URL get Picasso's image, resized to 100x100, loaded into the
            // button, and every colour state uses the pressed colour; the spacing call repeats for
            // each such item.
            if (!url.equals("")) {
                button.setBackgroundColor(fabMenu.getMenuButtonColorPressed());
                button.setColorPressed(fabMenu.getMenuButtonColorPressed());
                button.setColorNormal(fabMenu.getMenuButtonColorPressed());
                button.setShowShadow(true);
                fabMenu.setButtonSpacing(10);
                com.squareup.picasso.RequestCreator img_req = com.squareup.picasso.Picasso.with(this).load(
                        UrlHelper.toUrl(url)
                );
                img_req.resize(100, 100);
                img_req.into(button);

            } else if (type < 3) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_file_image);
                } else {
                    button.setImageResource(R.drawable.ic_file_image_dark);
                }
            } else if (type == 3) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_link);
                } else {
                    button.setImageResource(R.drawable.ic_link_dark);
                }
            } else if (type == 4) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_phone);
                } else {
                    button.setImageResource(R.drawable.ic_phone_dark);
                }
            } else if (type == 5) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_comment_outline);
                } else {
                    button.setImageResource(R.drawable.ic_comment_outline_dark);
                }
            } else if (type == 6) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_magnify);
                } else {
                    button.setImageResource(R.drawable.ic_magnify_dark);
                }
            } else if (type == 7) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_share_variant);
                } else {
                    button.setImageResource(R.drawable.ic_share_variant_dark);
                }
            } else if (type == 8) {
                if (isDark) {
                    button.setImageResource(R.drawable.ic_power);
                } else {
                    button.setImageResource(R.drawable.ic_power_dark);
                }
            }
            // Only buttons without an image keep separate normal and pressed colours.
            if (url.equals("")) {
                button.setColorPressed(fabMenu.getMenuButtonColorPressed());
                button.setColorNormal(fabMenu.getMenuButtonColorNormal());
            }
            button.setButtonSize(1);
            button.setLabelText(menuItems.get(i).getLabel());
            fabMenu.addMenuButton(button);
            // Each listener gets the filtered list and the index i, so a click maps back to the
            // same item that openPost later reads.
            button.setOnClickListener(new ActMainListClick(this, menuItems, i));
        }
        appSettings.applyFabStyle(fabMenu);
    }

    /**
     * Wires the pager, the scroll view, both drawers, the back icons, the footers, the floating
     * menu and the login bar. left, right and fabtype are the menu type codes.
     */
    private void setupListeners(int left, int right, int fabtype) {

        pager.addOnPageChangeListener(pageChangeListener);
        scrollView.setScrollViewListener(new MainScrollListener(this));

        // In category mode (3) the footer shows only when the list is non-empty and its first
        // category has posts; other modes hide both the footer and the back icon.
        if (left == 3) {
            if (leftCategories.size() == 0) {
                leftFooterText.setVisibility(View.GONE);
            } else if (leftCategories.get(0).getPostCount() == 0) {
                leftFooterText.setVisibility(View.GONE);
            } else
                leftFooterText.setVisibility(View.VISIBLE);
        } else {
            leftFooterText.setVisibility(View.GONE);
            leftBackIcon.setVisibility(View.GONE);
        }
        if (right == 3) {
            if (rightCategories.size() == 0) {
                rightFooterText.setVisibility(View.GONE);
            } else if (rightCategories.get(0).getPostCount() == 0) {
                rightFooterText.setVisibility(View.GONE);
            } else
                rightFooterText.setVisibility(View.VISIBLE);
        } else {
            rightFooterText.setVisibility(View.GONE);
            rightBackIcon.setVisibility(View.GONE);
        }

        rightDrawerList.setOnItemClickListener(new ActMainRightDrawerClickListener(this, right));

        leftDrawerList.setOnItemClickListener(new ActMainLeftDrawerClickListener(this, left));


        leftBackIcon.setOnClickListener(new ActMainLeftBackClickListener(this));

        rightBackIcon.setOnClickListener(new ActMainRightBackClickListener(this));

        rightFooterText.setOnClickListener(new FilterClickListener(this));

        leftFooterText.setOnClickListener(new CategoryOpenListener(this));

        fabMenu.setOnMenuButtonClickListener(new ActMainFabMenuClick(this, fabtype));
        // The menu container gets its own click listener, separate from the one on the menu
        // button.
        fabMenu.setOnClickListener(new ActMainNoOpClickListener(this));

        loginLayout.setOnClickListener(new ActMainLoginClickListener(this));
        // Touches anywhere on the drawer layout reach ActMainDismissPopupTouchListener, and drawer
        // open and close events reach DrawerCloseDismissListener.
        drawerLayout.setOnTouchListener(new ActMainDismissPopupTouchListener(this));
        drawerLayout.addDrawerListener(new DrawerCloseDismissListener(this));

        // Only builds userPopup and its item listeners; nothing here shows it.
        showUserPopup(loginLayout);
    }

    // decodes the first "\\uXXXX" code (or the last four hex digits) into its characters
    private String unescapeUnicode(String uniCode) {
        String fixed = uniCode;
        if (uniCode.length() > 4) {
            fixed = "\\u" + uniCode.substring(uniCode.length() - 4);
        }
        String decoded = "";
        String alphaCode = fixed.split(" ")[0].replace("\\", "");
        String[] hexChar = alphaCode.split("u");
        for (int i = 1; i < hexChar.length; i++) {
            decoded += (char) Integer.parseInt(hexChar[i], 16);
        }
        return decoded;
    }

    /**
     * Cancelling first keeps at most one timer running.
     */
    public void startAutoSlide(int second) {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        slideTimer = new Timer();
        // The first tick fires at once and then every second*1000 ms, so 4 gives 4000 ms; a value
        // of 0 or less makes the period non-positive, which Timer.schedule rejects with
        // IllegalArgumentException.
        slideTimer.schedule(new AutoSlideTask(), 0, second * 1000);
    }

    /**
     * run executes on the Timer's background thread, so it hands SliderRunnable to runOnUiThread
     * instead of touching views itself; main holds the enclosing activity.
     */
    class AutoSlideTask extends TimerTask {
        final ActMain main = ActMain.this;
        @Override
        public void run() {
            runOnUiThread(new SliderRunnable(this));
        }
    }

    /**
     * Fills the right drawer for the given menu type and sets its lock mode. The case blocks
     * mirror loadFabMenu's filters for menus 1 and 2.
     */
    final void loadRightDrawer(int type, int style) {
        rightPosts = new ArrayList<>();
        List<MenuItem2> menuItems = new ArrayList<>();
        switch (type) {
            case 3:
                // rightCategories lives across onResume calls, so returning here means categories
                // are read from the database only once per activity instance.
                if (rightCategories.size() > 0) {
                    return;
                } else {
                    PostDatabase db = new PostDatabase(appContext);
                    db.open();
                    rightCategories.addAll(db.getCategories("parent=0"));
                    db.close();
                    rightCategoryAdapter = new CategoryAdapter(appContext, R.layout.list_cat, rightCategories);
                    rightDrawerList.setAdapter(rightCategoryAdapter);
                    // An empty drawer is locked closed. Nothing in this case unlocks it again.
                    if (rightCategories.size() == 0)
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                }
                break;
            case 1:
                PostDatabase db = new PostDatabase(appContext);
                db.open();
                menuItems = db.getMenuItems("menu=1");
                for (MenuItem2 m : menuItems) {
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }
                    if (new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        if (m.requiresLogin != 0) {
                            if (!AppSettings.getPref(appContext, "pref_islogin", false)) {
                                continue;
                            }
                        }
                    }
                    rightPosts.add(m);
                }
                db.close();
                // A new adapter over the new list is set on each load.
                rightPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_right, rightPosts, style);
                rightDrawerList.setAdapter(rightPostAdapter);
                // Case 1 locks the drawer when it has no items and unlocks it otherwise.
                if (rightPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
                break;
            case 2:
                PostDatabase db2 = new PostDatabase(appContext);
                db2.open();
                menuItems = db2.getMenuItems("menu=2");
                for (MenuItem2 m : menuItems) {
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }

                    rightPosts.add(m);

                }
                db2.close();
                rightPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_right, rightPosts, style);
                rightDrawerList.setAdapter(rightPostAdapter);
                // Case 2 locks the drawer when it has no items but leaves the lock mode untouched
                // otherwise.
                if (rightPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            // Types 4, 5 and 7 only lock the drawer closed and leave the header icon and title
            // visible.
            case 4:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            case 5:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            // Type 6 also hides the header icon, the title and the drawer view, so no control for
            // this side remains on screen.
            case 6:
                rightMenuIcon.setVisibility(View.INVISIBLE);
                rightMenuTitle.setVisibility(View.INVISIBLE);
                rightDrawer.setVisibility(View.INVISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            case 7:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            default:
                break;
        }
    }

    //notification
    public static void handleNotification(Context appContext, HomeItem param) {
        // Static and taking a Context, so it runs without an activity instance. Action 1 opens a
        // post, 2 opens a filtered category list, and 3 opens the data as a URL in Act_Webview;
        // any other action does nothing.
        if (param.getAction() == 1) {
            Intent intent = new Intent(appContext, ActViewPost.class);
            // The data must be a decimal post id; anything else throws NumberFormatException.
            intent.putExtra("id", Integer.parseInt(param.getData()));
            intent.putExtra("parentList", "notification");
            appContext.startActivity(intent);
        } else if (param.getAction() == 2) {
            // The tag and post id extras are empty arrays, which toString turns into "[]", and the
            // sort is fixed to "newest".
            String cat = param.getData();
            JSONArray tags = new JSONArray();
            JSONArray ids = new JSONArray();
            Intent intent = new Intent(appContext, ActFilter.class);
            intent.putExtra("cat_id", cat);
            intent.putExtra("sort", "newest");
            intent.putExtra("tag", tags.toString());
            intent.putExtra("ids_post", ids.toString());
            appContext.startActivity(intent);
        } else if (param.getAction() == 3) {
            Intent i = new Intent(appContext, Act_Webview.class);
            i.putExtra(Act_Webview.EXTRA_URL, param.getData());
            appContext.startActivity(i);
        }
    }

    void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.alert_login));
        builder.setPositiveButton("ورود", new LoginDialogListener(this));

        builder.setNegativeButton("انصراف", new EmptyDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Dispatches a tapped item by its type code; types above 15 do nothing. Types 3, 6 and 9 need
     * a network connection and show the no-network snackbar when offline, while type 12 needs a
     * login and shows the login dialog otherwise.
     */
    void openPost(List<MenuItem2> listItems, int position) {
        int type = listItems.get(position).getType();
        boolean isOnline = NetworkUtil.isOnline(appContext);
        String data = listItems.get(position).getValue();
        // Types up to 2 open the post with its id, its JSON form, the parent tag "appPost" and its
        // comment count, then close the left drawer.
        if (type <= 2) {
            Intent i = new Intent(appContext, ActViewPost.class);
            i.putExtra("id", listItems.get(position).getPostId());
            i.putExtra("ext_json_post", MenuItem2.toJson(listItems.get(position)).toString());
            i.putExtra("parentList", "appPost");
            i.putExtra("commentCount", listItems.get(position).getCommentCount());
            startActivity(i);
            drawerLayout.closeDrawer(leftDrawer);
        } else if (type == 3) {
            if (isOnline) {
                Intent i = new Intent(getBaseContext(), Act_Webview.class);
                i.putExtra(Act_Webview.EXTRA_URL, data);
                startActivity(i);
            } else
                showNoNetwork();
        } else if (type == 4) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data, null));
            startActivity(intent);
        } else if (type == 5) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", data, null));
            startActivity(intent);
        } else if (type == 6) {
            if (isOnline) {
                startActivity(new Intent(appContext, ActSearch.class));
            } else
                showNoNetwork();
        } else if (type == 7) {
            shareApp();
        } else if (type == 8) {
            exitApp();
        } else if (type == 9) {
            if (NetworkUtil.isOnline(appContext)) {
                Intent intent = new Intent(appContext, ActFilter.class);
                intent.putExtra("cat_id", data.trim());
                intent.putExtra("sort", "newest");
                startActivity(intent);
            } else
                showNoNetwork();
        } else if (type == 10) {
            startActivity(new Intent(this, Act_ListDown.class));
        } else if (type == 11) {
            startActivity(new Intent(this, Act_ListPlayer.class));
        } else if (type == 12) {
            // Without a login, the order screen is not opened and the login dialog is shown
            // instead.
            if (AppSettings.getPref(this, "pref_islogin", false)) {
                startActivity(new Intent(this, Act_InfoOrder.class));
            } else
                showLoginDialog();
        } else if (type == 13) {
            startActivity(new Intent(this, ActFav.class));
        } else if (type == 14) {
            startActivity(new Intent(this, ActCategory.class));
        } else if (type == 15) {
            startActivity(new Intent(this, ActMsgInbox.class));
        }
    }

    /**
     * Same logic as loadRightDrawer for the left side, except that the post lists use the
     * list_appost_left row layout.
     */
    final void loadLeftDrawer(int type, int style) {
        // Replaced on every call, so adapters built in earlier loads keep pointing at their old
        // lists.
        leftPosts = new ArrayList<>();
        List<MenuItem2> menuItems = new ArrayList<>();

        switch (type) {
            case 3:
                if (leftCategories.size() > 0) {
                    return;
                } else {
                    PostDatabase db = new PostDatabase(appContext);
                    db.open();
                    leftCategories.addAll(db.getCategories("parent=0"));
                    db.close();
                    leftCategoryAdapter = new CategoryAdapter(appContext, R.layout.list_cat, leftCategories);
                    leftDrawerList.setAdapter(leftCategoryAdapter);
                    if (leftCategories.size() == 0)
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                }

                break;
            case 1:
                PostDatabase db = new PostDatabase(appContext);
                db.open();
                menuItems = db.getMenuItems("menu=1");
                for (MenuItem2 m : menuItems) {
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }
                    if (new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        if (m.requiresLogin != 0) {
                            if (!AppSettings.getPref(appContext, "pref_islogin", false)) {
                                continue;
                            }
                        }
                    }
                    leftPosts.add(m);
                }
                db.close();
                // As on the right, case 1 unlocks a non-empty drawer, while case 2 below only ever
                // locks an empty one.
                leftPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_left, leftPosts, style);
                leftDrawerList.setAdapter(leftPostAdapter);
                if (leftPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftDrawer);
                break;
            case 2:
                PostDatabase db2 = new PostDatabase(appContext);
                db2.open();
                menuItems = db2.getMenuItems("menu=2");
                for (MenuItem2 m : menuItems) {
                    if (m.getType() == 12) {
                        if (!new AccessChecker(ApiConfig.config).hasAccess()) {
                            continue;
                        }
                    }
                    leftPosts.add(m);

                }
                db2.close();
                leftPostAdapter = new MenuItemAdapter(appContext, R.layout.list_appost_left, leftPosts, style);
                leftDrawerList.setAdapter(leftPostAdapter);
                if (leftPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            case 4:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            case 5:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            case 6:
                leftMenuIcon.setVisibility(View.INVISIBLE);
                leftMenuTitle.setVisibility(View.INVISIBLE);
                leftDrawer.setVisibility(View.INVISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            case 7:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            default:
                break;
        }
    }

    // true when the perceived brightness of the color is at most half
    public boolean isDarkColor(int color) {
        // Weighted sum 0.299 R + 0.587 G + 0.114 B over 255. Black gives 0, so 1 - 0 = 1 is not
        // below 0.5 and the result is true. White gives 1, so 0 is below 0.5 and the result is
        // false. A grey of 127 gives about 0.502, which counts as dark, while 128 gives about
        // 0.498, which does not.
        return !(1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5);
    }

    /**
     * Appends one tappable image row; the ItemListeners wrapper receives the HomeItem, and taps go
     * to ActMainItemClickListener.
     */
    public void addImageBanner(HomeItem param) {

        View child = getLayoutInflater().inflate(R.layout.inflate_imageview, contentLayout, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height is a third of the screen width, with a 2 px top margin.
        params.height = getScreenWidth() / 3;
        params.setMargins(0, 2, 0, 0);
        RelativeLayout lnmain = (RelativeLayout) child.findViewById(R.id.inflate_imageview_ln);
        lnmain.setLayoutParams(params);
        ImageView img1 = (ImageView) child.findViewById(R.id.inflate_imageview_img);
        TextView txt1 = (TextView) child.findViewById(R.id.inflate_imageview_txt);
        txt1.setTypeface(appFont);
        txt1.setText(param.getTitle());
        // A title that is blank after trimming is removed with GONE, so no empty strip shows over
        // the image.
        if (param.getTitle().trim().equals("")) {
            txt1.setVisibility(View.GONE);
        } else {
            txt1.setVisibility(View.VISIBLE);
        }
        img1.setVisibility(View.VISIBLE);
        // Only exceptions thrown while starting the Glide request are caught; the image is then
        // made INVISIBLE, which keeps its space in the row.
        try {
            Glide.with(appContext).load(UrlHelper.toUrl(param.getImage())).into(img1);
        } catch (Exception ex) {
            img1.setVisibility(View.INVISIBLE);
        }

        img1.setOnClickListener(new ItemListeners(appContext, new ActMainItemClickListener(this), param));

        contentLayout.addView(child);
    }

    /**
     * Looks up the content, drawer and menu-bar views, loads the icon fonts and styles the
     * floating menu; fabLabel becomes the menu button's label and fabtype decides the toggle
     * animation.
     */
    private void initViews(String fabLabel, int fabtype) {

        webView = new AdvancedWebView(appContext);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);

        scrollView = (ScrollViewExt) findViewById(R.id.act_main_content_scroll);
        contentLayout = (LinearLayout) findViewById(R.id.act_main_content_lnmain);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        pagerLayout = (RelativeLayout) findViewById(R.id.act_main_content_rl_pager);
        // The slider area's height is set to half the screen width before any slide is loaded.
        pagerLayout.getLayoutParams().height = getHalfScreenWidth();
        pager = (ViewPager) findViewById(R.id.act_main_content_pager);
        pagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);

        // Three fonts come from assets; materialFont is local and used only for the two back icons
        // in this method.
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        Typeface materialFont = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        material2Font = Typeface.createFromAsset(getAssets(), "font/material2.ttf");


        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_search);
        // Normal and pressed colours both come from the accent colour; addMenuButtons later reads
        // the pressed colour to choose icon shades.
        fabMenu.setMenuButtonColorNormal(Color.parseColor(appSettings.getAccentColor()));
        fabMenu.setMenuButtonColorPressed(Color.parseColor(appSettings.getAccentColor()));
        fabMenu.setClosedOnTouchOutside(true);

        // The configured icon code is decoded by unescapeUnicode and drawn as a white font glyph.
        menuIconDrawable = new FontIconDrawable.Builder(appContext, unescapeUnicode(appSettings.getMenuIconCode()), R.color.white).build();
        fabMenu.getMenuIconView().setImageDrawable(menuIconDrawable);
        // Only fab types below 4 get the shrink-and-grow toggle animation.
        if (fabtype < 4) {
            setupFabAnimation();
        }
        fabMenu.setMenuButtonLabelText(fabLabel);
        // The menu button is hidden without animation here; ActMainShowFabRunnable is posted 400
        // ms later.
        fabMenu.hideMenuButton(false);

        handler.postDelayed(new ActMainShowFabRunnable(this), 400);

        // Stored in the field because hideFab and showFab read it later.
        fabPosition = appSettings.getFabPosition();
        setFabLayout(fabPosition);
        leftDrawer = (RelativeLayout) findViewById(R.id.relativeLayout_left);
        leftDrawerList = (ListView) findViewById(R.id.drawer_list_left);
        leftBackIcon = (TextView) findViewById(R.id.textView_list_back_left);
        leftBackIcon.setTextSize(35f);
        leftBackIcon.setTypeface(materialFont);
        leftBackIcon.setText(getString(R.string.material_right));
        leftBackIcon.setVisibility(View.GONE);

        leftFooterText = (TextView) findViewById(R.id.textView_list_footer_left);
        leftFooterText.setTypeface(appFont);
        leftFooterText.setVisibility(View.GONE);

        rightDrawer = (RelativeLayout) findViewById(R.id.relativeLayout_right);
        rightDrawerList = (ListView) findViewById(R.id.drawer_list_right);
        rightBackIcon = (TextView) findViewById(R.id.textView_back_list_right);
        rightBackIcon.setTextSize(35f);
        menuBar = (RelativeLayout) findViewById(R.id.menu_rl_bar);
        menuBar.setBackgroundColor(Color.parseColor(appSettings.getPrimaryColor()));
        // The login bar shows only when AccessChecker reports login as enabled; otherwise it is
        // GONE.
        if (new AccessChecker(ApiConfig.config).isLoginEnabled()) {
            menuBar.setVisibility(View.VISIBLE);
        } else {
            menuBar.setVisibility(View.GONE);
        }
        loginLayout = (RelativeLayout) findViewById(R.id.menu_rl_login);
        loginText = (TextView) findViewById(R.id.menu_txt_login);
        loginText.setTypeface(appFont);
        loginIcon = (TextView) findViewById(R.id.menu_img_login);
        loginIcon.setTypeface(material2Font);
        pointIcon = (TextView) findViewById(R.id.menu_img_point);
        pointIcon.setTypeface(material2Font);
        rightBackIcon.setTypeface(materialFont);
        rightBackIcon.setText(getString(R.string.material_right));
        rightBackIcon.setVisibility(View.GONE);

        rightFooterText = (TextView) findViewById(R.id.textView_list_footer_right);
        rightFooterText.setTypeface(appFont);
        rightFooterText.setVisibility(View.GONE);


    }

    /**
     * Adds a header with the row title and a more button, then a grid RecyclerView filled by a
     * POST request for posts. Results reach the adapter through HttpRequest, with
     * GridRowPostsCallback told about the home item.
     */
    public void addGridPostRow(HomeItem data) {


        JSONObject filterObject = new JSONObject();
        String cat_id = "";
        JSONArray tags = new JSONArray();
        JSONArray ids = new JSONArray();

        // Example: {"filter":{"cat_id":"7","tag":[],"post_id":[]},"sort":"newest"} gives cat_id
        // "7", categories ["7"] and sort "newest". A null or absent key keeps its empty default,
        // since isNull is true for missing keys too.
        try {
            filterObject = new JSONObject(data.getData());
            JSONObject f = filterObject.getJSONObject("filter");
            if (!f.isNull("cat_id"))
                cat_id = f.getString("cat_id");
            if (!f.isNull("tag"))
                tags = f.getJSONArray("tag");
            if (!f.isNull("post_id"))
                ids = f.getJSONArray("post_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        View child = getLayoutInflater().inflate(R.layout.inflate_liner, contentLayout, false);
        Button btnmore = (Button) child.findViewById(R.id.inflate_liner_btnmore);
        // The more button carries the raw JSON string of the row as its tag.
        btnmore.setTag(data.getData());
        btnmore.setText("بیشتر");
        btnmore.setTextColor(Color.parseColor(appSettings.getTextColor()));
        btnmore.setTypeface(appFont);
        btnmore.setTextColor(Color.parseColor(appSettings.getPrimaryColor()));

        // The chevron tinted with the primary colour is added only from API 21; older versions
        // show the text alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IconBuilder builder = IconBuilder.create(this);
            builder.setColor(appSettings.getPrimaryColor());
            builder.setIcon(R.drawable.ic_chevron_left_black_24dp);
            builder.apply();
            btnmore.setCompoundDrawablesWithIntrinsicBounds(
                    builder.getDrawable(),
                    null, null, null
            );

        }


        TextView txt1 = (TextView) child.findViewById(R.id.inflate_liner_txt);
        txt1.setText(String.valueOf(data.getTitle()));
        txt1.setTextColor(Color.parseColor(appSettings.getPrimaryColor()));
        txt1.setTypeface(appFont);
        btnmore.setOnClickListener(new ItemListeners(appContext, new GridRowMoreClickListener(this), data));
        contentLayout.addView(child);


        // Inflated without a parent, unlike the header, so the root's layout_ attributes in this
        // layout file are not applied.
        View childList = getLayoutInflater().inflate(R.layout.inflate_recyclerview, null);
        RecyclerView rec = (RecyclerView) childList.findViewById(R.id.inflate_recyclerview_reclist);
        SpaceDecoration itemDecoration = new SpaceDecoration(4, 4, 4, 4);
        rec.addItemDecoration(itemDecoration);
        rec.setFocusable(false);
        // Nested scrolling is turned off so the outer ScrollViewExt takes the scroll.
        rec.setNestedScrollingEnabled(false);
        ProgressBar pro = (ProgressBar) childList.findViewById(R.id.inflate_recyclerview_pview);

        PostRowAdapter adpt_product = new PostRowAdapter(appContext, R.layout.cell_adp_main_post2, new ArrayList<>());
        // The column count comes from getGridColumns: 3 on large screens, 2 otherwise.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getGridColumns());

        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adpt_product);
        contentLayout.addView(childList);
        // When "sort" is missing, getString throws and the exception is printed; the request still
        // executes without these params being set.
        HttpRequest http = new HttpRequest(this, RequestBuilder.getPostsUrl(), "POST");
        try {
            JSONArray categories = new JSONArray();
            if (!cat_id.trim().equals(""))
                categories.put(cat_id);
            http.setParams(RequestBuilder.buildPostsParams(
                    tags,
                    "",
                    ids,
                    categories,
                    "",
                    filterObject.getString("sort"),
                    0,
                    10
            ));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The holder ties the progress bar, the RecyclerView and the adapter to the request's
        // result.
        http.setResult(new HttpRequest.ListViewHolder(pro, rec, adpt_product));
        http.listener = new GridRowPostsCallback(this, data);
        http.execute();

    }

    /**
     * Same flow as addGridPostRow but in a single horizontal line, with the cell_adp_main_post
     * cell layout, LinearRowMoreClickListener and LinearRowPostsCallback.
     */
    public void addLinearPostRow(HomeItem data) {

        JSONObject filterObject = new JSONObject();
        String cat_id = "";
        JSONArray tags = new JSONArray();
        JSONArray ids = new JSONArray();

        try {
            filterObject = new JSONObject(data.getData());
            JSONObject f = filterObject.getJSONObject("filter");
            if (!f.isNull("cat_id"))
                cat_id = f.getString("cat_id");
            if (!f.isNull("tag"))
                tags = f.getJSONArray("tag");
            if (!f.isNull("post_id"))
                ids = f.getJSONArray("post_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View child = getLayoutInflater().inflate(R.layout.inflate_liner, contentLayout, false);
        Button btnmore = (Button) child.findViewById(R.id.inflate_liner_btnmore);
        btnmore.setTag(data.getData());
        btnmore.setText("بیشتر");
        btnmore.setTypeface(appFont);
        btnmore.setTextColor(Color.parseColor(appSettings.getPrimaryColor()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IconBuilder builder = IconBuilder.create(this);
            builder.setColor(appSettings.getPrimaryColor());
            builder.setIcon(R.drawable.ic_chevron_left_black_24dp);
            builder.apply();
            btnmore.setCompoundDrawablesWithIntrinsicBounds(
                    builder.getDrawable(),
                    null, null, null

            );

        }


        TextView txt1 = (TextView) child.findViewById(R.id.inflate_liner_txt);
        txt1.setText(String.valueOf(data.getTitle()));
        txt1.setTextColor(Color.parseColor(appSettings.getPrimaryColor()));
        txt1.setTypeface(appFont);
        btnmore.setOnClickListener(new ItemListeners(appContext, new LinearRowMoreClickListener(this), data));
        contentLayout.addView(child);


        View childList = getLayoutInflater().inflate(R.layout.inflate_recyclerview, null);
        RecyclerView rec = (RecyclerView) childList.findViewById(R.id.inflate_recyclerview_reclist);
        rec.setNestedScrollingEnabled(false);
        // Spacing of 4, 4, 0, 0, where the grid row uses 4 on all sides.
        SpaceDecoration itemDecoration = new SpaceDecoration(4, 4, 0, 0);
        rec.addItemDecoration(itemDecoration);
        rec.setFocusable(false);
        ProgressBar pro = (ProgressBar) childList.findViewById(R.id.inflate_recyclerview_pview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        // Horizontal, so the row scrolls sideways inside the vertical page.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec.setLayoutManager(layoutManager);
        PostRowAdapter adpt_product = new PostRowAdapter(appContext, R.layout.cell_adp_main_post, new ArrayList<>());
        rec.setAdapter(adpt_product);
        contentLayout.addView(childList);
        HttpRequest http = new HttpRequest(this, RequestBuilder.getPostsUrl(), "POST");
        try {
            JSONArray categories = new JSONArray();
            if (!cat_id.trim().equals(""))
                categories.put(cat_id);
            http.setParams(RequestBuilder.buildPostsParams(
                    tags,
                    "",
                    ids,
                    categories,
                    "",
                    filterObject.getString("sort"),
                    0,
                    10
            ));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        http.setResult(new HttpRequest.ListViewHolder(pro, rec, adpt_product));
        http.listener = new LinearRowPostsCallback(this, data);
        http.execute();

    }

    /**
     * Replaces the support action bar's content with a custom full-width view holding the title
     * and two menu buttons. Their glyphs are decoded with unescapeUnicode, and their colours and
     * fonts come from AppSettings.
     */
    private void setupActionBar(int leftype, int righttype) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View parent = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        actionBar.setCustomView(parent, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        // The custom view's parent exists only after setCustomView attaches it, so this must stay
        // after that call; zeroing the insets lets the view reach both edges.
        Toolbar parentToolbar = (Toolbar) parent.getParent();
        parentToolbar.setContentInsetsAbsolute(0, 0);
        TextView txtTitle = (TextView) parent.findViewById(R.id.textView_title_actionbar);
        txtTitle.setText(appSettings.getAppTitle());
        txtTitle.setTypeface(appFont);
        txtTitle.setTextSize(15);

        rightMenuIcon = (TextView) parent.findViewById(R.id.textview_menu_right_icon);
        rightMenuTitle = (TextView) parent.findViewById(R.id.textView_menu_right_title);
        leftMenuIcon = (TextView) parent.findViewById(R.id.textview_menu_left_icon);
        leftMenuTitle = (TextView) parent.findViewById(R.id.textView_menu_left_title);
        txtTitle.setTextColor(Color.parseColor(appSettings.getTextColor()));
        rightMenuIcon.setTextColor(Color.parseColor(appSettings.getTextColor()));
        rightMenuTitle.setTextColor(Color.parseColor(appSettings.getTextColor()));
        leftMenuIcon.setTextColor(Color.parseColor(appSettings.getTextColor()));
        leftMenuTitle.setTextColor(Color.parseColor(appSettings.getTextColor()));
        leftMenuIcon.setTypeface(iconFont);
        rightMenuIcon.setTypeface(iconFont);
        leftMenuTitle.setTypeface(appFont);
        rightMenuTitle.setTypeface(appFont);
        rightMenuTitle.setText(appSettings.getRightMenuTitle());
        leftMenuTitle.setText(appSettings.getLeftMenuTitle());
        leftMenuIcon.setText(unescapeUnicode(appSettings.getLeftMenuIconCode()));
        rightMenuIcon.setText(unescapeUnicode(appSettings.getRightMenuIconCode()));
        LinearLayout leftlay = (LinearLayout) parent.findViewById(R.id.linearLayout_left_icon);
        LinearLayout rightlay = (LinearLayout) parent.findViewById(R.id.linearLayout_right_icon);
        parent.setBackgroundColor(Color.parseColor(appSettings.getPrimaryColor()));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(appSettings.getPrimaryColor())));
        // The drawer layout's background takes the configured drawer colour.
        drawerLayout.setBackgroundColor(Color.parseColor(appSettings.getDrawerColor()));

        // The right button's listener gets both menu types, while the left one gets only its own.
        leftlay.setOnClickListener(new ActMainLeftMenuClick(this, leftype));
        rightlay.setOnClickListener(new ActMainRightMenuClick(this, righttype, leftype));
    }

    /**
     * Builds a four-image banner from indexes 0 to 3, each with its own click listener class;
     * further items are ignored. Fewer than four items throws IndexOutOfBoundsException, which
     * loadHomeItems and onCreate do not catch.
     */
    public void addBannerRow(final List<HomeItem> paramList) {

        View child = getLayoutInflater().inflate(R.layout.inflate_baner_main, contentLayout, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The block's height equals the full screen width, for example 1080 px on a 1080 px wide
        // screen.
        params.height = getScreenWidth();
        params.setMargins(0, 2, 0, 0);
        LinearLayout lnmain = (LinearLayout) child.findViewById(R.id.inflate_baner_main_lnmain);
        lnmain.setLayoutParams(params);
        TextView txt1 = (TextView) child.findViewById(R.id.inflate_baner_main_txt1);
        txt1.setTypeface(appFont);
        txt1.setText(paramList.get(0).getTitle());
        if (paramList.get(0).getTitle().trim().equals("")) {
            txt1.setVisibility(View.GONE);
        } else {
            txt1.setVisibility(View.VISIBLE);
        }
        ImageView img1 = (ImageView) child.findViewById(R.id.inflate_baner_main_img1);
        img1.setVisibility(View.VISIBLE);
        try {
            Glide.with(appContext).load(UrlHelper.toUrl(paramList.get(0).getImage())).into(img1);
        } catch (Exception ex) {
            img1.setVisibility(View.INVISIBLE);
        }
        img1.setOnClickListener(new ItemListeners(appContext, new ActMainItemTapListener(this), paramList.get(0)));
        TextView txt2 = (TextView) child.findViewById(R.id.inflate_baner_main_txt2);
        txt2.setTypeface(appFont);
        txt2.setText(paramList.get(1).getTitle());
        if (paramList.get(1).getTitle().trim().equals("")) {
            txt2.setVisibility(View.GONE);
        } else {
            txt2.setVisibility(View.VISIBLE);
        }

        ImageView img2 = (ImageView) child.findViewById(R.id.inflate_baner_main_img2);
        img2.setVisibility(View.VISIBLE);
        try {
            Glide.with(appContext).load(UrlHelper.toUrl(paramList.get(1).getImage())).into(img2);
        } catch (Exception ex) {
            img2.setVisibility(View.INVISIBLE);
        }
        img2.setOnClickListener(new ItemListeners(appContext, new ActMainItemSelectListener(this), paramList.get(1)));
        TextView txt3 = (TextView) child.findViewById(R.id.inflate_baner_main_txt3);
        txt3.setTypeface(appFont);
        txt3.setText(paramList.get(2).getTitle());
        if (paramList.get(2).getTitle().trim().equals("")) {
            txt3.setVisibility(View.GONE);
        } else {
            txt3.setVisibility(View.VISIBLE);
        }
        ImageView img3 = (ImageView) child.findViewById(R.id.inflate_baner_main_img3);
        img3.setVisibility(View.VISIBLE);
        try {
            Glide.with(appContext).load(UrlHelper.toUrl(paramList.get(2).getImage())).into(img3);
        } catch (Exception ex) {
            img3.setVisibility(View.INVISIBLE);
        }
        img3.setOnClickListener(new ItemListeners(appContext, new ActMainItemOpenListener(this), paramList.get(2)));
        TextView txt4 = (TextView) child.findViewById(R.id.inflate_baner_main_txt4);
        txt4.setTypeface(appFont);
        txt4.setText(paramList.get(3).getTitle());
        // Unlike the first three, the fourth title is compared without trimming, so a title made
        // only of spaces stays visible.
        if (paramList.get(3).getTitle().equals("")) {
            txt4.setVisibility(View.GONE);
        } else {
            txt4.setVisibility(View.VISIBLE);
        }
        ImageView img4 = (ImageView) child.findViewById(R.id.inflate_baner_main_img4);
        img4.setVisibility(View.VISIBLE);
        try {
            Glide.with(appContext).load(UrlHelper.toUrl(paramList.get(3).getImage())).into(img4);
        } catch (Exception ex) {
            img4.setVisibility(View.INVISIBLE);
        }
        img4.setOnClickListener(new ItemListeners(appContext, new MainItemClickListener(this), paramList.get(3)));
        contentLayout.addView(child);
    }

    //show user popup
    private void showUserPopup(View anchor) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dlg_menu_logout, null);
        // Width is 240 dp converted to pixels; at density 2.0 that is 480 px, and the cast drops
        // any fraction.
        userPopup = new PopupWindow(
                popupView,
                (int) dpToPx(this, 240),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        userPopup.setTouchable(true);
        // With outside touch enabled, touches outside the popup can dismiss it.
        userPopup.setOutsideTouchable(true);
        userPopup.setAnimationStyle(R.anim.fab_roll_from_right);
        RelativeLayout logout = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_logout);
        RelativeLayout edituser = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_edituser);
        RelativeLayout chengepass = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_chengepass);

        TextView txtlogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_logout);
        txtlogout.setTypeface(appFont);
        TextView imglogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_logout);
        imglogout.setTypeface(material2Font);
        TextView txtchengepass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_chengepass);
        txtchengepass.setTypeface(appFont);
        TextView imgchengepass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_chengepass);
        imgchengepass.setTypeface(material2Font);
        TextView txtedituser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_edituser);
        txtedituser.setTypeface(appFont);
        TextView imgeditUser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_edituser);
        imgeditUser.setTypeface(material2Font);
        logout.setOnClickListener(new ActMainLogoutClick(this));
        edituser.setOnClickListener(new OpenEditProfileListener(this));
        chengepass.setOnClickListener(new OpenChangePasswordListener(this));
    }

    /**
     * Multiplies by the display density, so 240 dp at density 3.0 gives 720.0 px; the result stays
     * a float and callers cast it.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }

}
