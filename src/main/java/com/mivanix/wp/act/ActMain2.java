/*
 * Runs the app's home screen. In onCreate it reads colours, fonts and menu kinds from AppSettings,
 * binds the views, and builds a custom action bar, two side drawers, a floating action menu, a
 * category slider and a post list whose look is chosen by a layout number. The first page of posts
 * comes from a server request started in setupListeners, and MainPostsResponseListener receives
 * the reply. The offline paths instead refill the same postList from PostDatabase and redraw it
 * through refreshAdapter. The drawers and floating menu are rebuilt from PostDatabase in every
 * onResume, and the many ActMain2 helper listener classes are handed this activity and call back
 * into its package-private fields and methods.
 */
package com.mivanix.wp.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.mivanix.fab_pro.FloatingActionButton;
import com.mivanix.fab_pro.FloatingActionMenu;
import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryAdapter;
import com.mivanix.wp.d.CategoryPagerAdapter;
import com.mivanix.wp.d.CompactAdapter;
import com.mivanix.wp.d.GridAdapter;
import com.mivanix.wp.d.ListAdapter;
import com.mivanix.wp.d.MosaicAdapter;
import com.mivanix.wp.d.MenuItemAdapter;
import com.mivanix.wp.d.PostThreeAdapter;
import com.mivanix.wp.d.PostTwoAdapter;
import com.mivanix.wp.d.SliderFragment;
import com.mivanix.wp.d.TextPostAdapter;
import com.mivanix.wp.d.TileAdapter;
import com.mivanix.wp.api.AccessChecker;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.FontIconDrawable;
import com.mivanix.wp.api.NetworkUtil;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.category.ActCategory;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;
import com.mivanix.wp.inbox.ActMsgInbox;
import com.mivanix.wp.model.CategoryModel;
import com.mivanix.wp.data.UrlHelper;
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

/**
 * Most fields are package-private so that the helper listener and runnable classes, which are
 * given this activity, can read and change them directly.
 */
public class ActMain2 extends AppCompatActivity {
    /**
     * Number of posts asked for in one request; it is sent with postOffset to
     * RequestBuilder.buildPostsParams.
     */
    private static int pageSize = 30;
    /**
     * Static, and replaced with a new instance on every onCreate; all later reads in this class go
     * through that instance.
     */
    static AppSettings settings;
    /**
     * The one list handed to whichever post adapter setupRecycler builds; in this class it is
     * cleared and refilled in place rather than reassigned, so the adapter keeps seeing it.
     */
    List<Post> postList = new ArrayList<>();
    List<Post> cachedPosts = new ArrayList<>();
    private Handler handler = new Handler();
    Snackbar snackbar;
    FloatingActionMenu fabMenu;
    /**
     * Drives the category slider; it is created by startAutoSlide and cancelled in onDestroy.
     */
    Timer slideTimer;
    private RecyclerView postRecycler;
    /**
     * Offset sent with each posts request; it starts at 0, so the first fetch asks for the first
     * page.
     */
    int postOffset = 0;
    /**
     * The three menu kinds are read from AppSettings in onCreate and reused by onResume to rebuild
     * the drawers and the floating menu.
     */
    int leftMenuType;
    int rightMenuType;
    int fabMenuType;
    LinearLayout contentLayout;
    ViewPagerIndicator pagerIndicator;
    RelativeLayout pagerLayout;
    ProgressBar postProgress;
    ViewPager mainPager;
    RelativeLayout rightDrawer;
    RelativeLayout leftDrawer;
    TextView leftBackView;
    TextView rightBackView;
    TextView leftFooter;
    TextView rightFooter;
    RelativeLayout menuBar;
    RelativeLayout loginLayout;
    TextView loginText;
    TextView loginIcon;
    TextView pointIcon;
    /**
     * Built once by showLogoutPopup at the end of setupListeners; onBackPressed dismisses it if it
     * is showing.
     */
    PopupWindow logoutPopup;
    DrawerLayout drawerLayout;
    /**
     * Category rows for drawers of kind 3; loadLeftMenu and loadRightMenu fill them only while
     * they are empty, so they are loaded at most once per activity.
     */
    List<CategoryItem> leftCats;
    List<CategoryItem> rightCats;
    List<CategoryItem> menuCats;
    List<MenuItem2> leftPosts;
    List<MenuItem2> menuItems;
    List<MenuItem2> rightPosts;
    ListView leftDrawerList;
    ListView rightDrawerList;
    private int layoutType;
    private ListAdapter postListAdapter;
    CategoryAdapter leftCatAdapter;
    private MenuItemAdapter leftPostAdapter;
    CategoryAdapter rightCatAdapter;
    private MenuItemAdapter rightPostAdapter;
    private PostTwoAdapter postTwoAdapter;
    private PostThreeAdapter cardAdapter;
    private LinearLayoutManager linearLayout;
    ViewPager.OnPageChangeListener pageChangeListener = new ActMain2PageChangeListener(this);
    private Typeface titleFont;
    private Typeface iconFontAwesome;
    private Typeface iconFontMaterial;
    private TextView leftMenuIcon;
    private TextView leftMenuTitle;
    private TextView rightMenuTitle;
    private TextView rightMenuIcon;
    private CompactAdapter compactAdapter;
    private TileAdapter tileAdapter;
    private GridAdapter gridAdapter;
    private GridLayoutManager gridLayout;
    private MosaicAdapter staggeredAdapter;
    private StaggeredGridLayoutManager staggeredLayout;
    private TextPostAdapter textAdapter;
    private int fabPosition;
    AdvancedWebView webView;
    /**
     * Row styles passed to MenuItemAdapter for the right and left drawers, both in initAdapters
     * and in each rebuild from onResume.
     */
    int rightPostStyle = 1;
    int leftPostStyle = -1;
    List<CategoryModel> categories;
    Context context;
    static boolean loading = true;
    FontIconDrawable menuIcon;
    NestedScrollView mainScroll;
    /**
     * time until which a second back press exits the app
     */
    public long lastBackPress = 0;
    int slidePosition = 0;

    /**
     * Back is handled in priority order: a showing account popup, the open left drawer, the open
     * right drawer and the open floating menu each absorb one press, and the two-press exit
     * applies only when none of them is open.
     */
    @Override
    public void onBackPressed() {
        // Any exception thrown while checking the popup is swallowed, and the press goes on to the
        // drawer checks.
        try {
            if (logoutPopup.isShowing()) {
                logoutPopup.dismiss();
                return;
            }
        } catch (Exception e) {
        }
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
        } else if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer);
        } else if (fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            // The first press shows a hint and sets a deadline 2000 ms ahead, and a second press
            // before that deadline calls super and leaves. Example: a press at t=10000 sets 12000,
            // so a press at 11500 exits, while a press at 12500 shows the hint again and moves the
            // deadline to 14500.
            if (lastBackPress < System.currentTimeMillis()) {
                Toast.makeText(this, getResources().getString(R.string.alert_ret_exite), Toast.LENGTH_SHORT).show();
                lastBackPress = System.currentTimeMillis() + 2000;
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Setup runs in a fixed order: settings and the title font first, then views, drawer adapters,
     * action bar, recycler and listeners, because each step reads fields set by the steps before
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        settings = new AppSettings(context);
        titleFont = settings.getTypeface();
        // context is swapped for the one ContextHelper returns. Views, adapters and databases made
        // afterwards use that context, while dialogs and intents built with this use the activity
        // itself.
        ContextHelper contextHelper = new ContextHelper(context);
        context = contextHelper.getContext();

        // Status bar colour and layout direction need Lollipop or later; older devices keep their
        // defaults.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.parseColor(settings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_main2);

        leftMenuType = settings.getLeftMenuType();
        rightMenuType = settings.getRightMenuType();
        fabMenuType = settings.getFabMenuType();
        String fabLabel = settings.getFabLabel();
        // Picks the post list look used by setupRecycler; a setting that is not a number throws
        // NumberFormatException here and stops onCreate.
        layoutType = Integer.parseInt(settings.getLayoutType());
        initViews(fabLabel, fabMenuType);
        // Must run before setupListeners, which reads leftCats and rightCats. The arguments are
        // leftPostStyle and rightPostStyle, not the configured menu types.
        initAdapters(leftPostStyle, rightPostStyle);
        // setupActionBar needs drawerLayout and the icon fonts, which initViews has already set.
        setupActionBar(leftMenuType, rightMenuType);
        // The recycler and its adapter must exist before setupListeners, which can start the first
        // fetch whose reply fills postList.
        setupRecycler();

        setupListeners(leftMenuType, rightMenuType, fabMenuType);

//         تبلیغات
        setupAdBanner();

        // loadCategories catches every exception inside itself, so this outer catch only covers
        // its declared JSONException.
        try {
            loadCategories();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Posts ActMain2ScrollTopRunnable to the main thread 100 ms later, after the content set
        // up above has been laid out.
        new Handler().postDelayed(new ActMain2ScrollTopRunnable(this), 100);


    }


    /**
     * Rebuilds both drawers and the floating menu every time the screen comes back, so access and
     * login changes made on other screens take effect here. The login bar text and badge are
     * refreshed from preferences as well.
     */
    @Override
    protected void onResume() {

        // ساخت منوها
        loadLeftMenu(leftMenuType, leftPostStyle);
        loadRightMenu(rightMenuType, rightPostStyle);
        loadMenus(fabMenuType);

        // نمایش نام کاربر
        if (AppSettings.getPref(this, "pref_islogin", AppSettings.DEFAULT_BOOLEAN)) {
            // The saved login info is parsed again on each resume, and the shown name is the first
            // name and last name joined by one space.
            UserInfo info = UserInfo.parse(AppSettings.getPref(this, "pref_infologin", ""));
            loginText.setText(String.format("%s", info.getFirstName() + " " + info.getLastName()));
        } else {
            loginText.setText(String.format("%s%s%s", "ورود", "/", "ثبت نام"));
        }
        updateLoginIcon();

        // Shuts the right drawer on return, so a drawer left open when another screen was started
        // is closed.
        drawerLayout.closeDrawer(rightDrawer);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The slider timer's thread holds this activity, so it stops with it.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }






    // region رمزگشایی متن آیکون
    private String decodeUnicodeText(String unicodeText) {
        if (unicodeText.length() > 4) {
            unicodeText = "\\u" + unicodeText.substring(unicodeText.length() - 4);
        }
        unicodeText = unicodeText.split(" ")[0];
        String tmpStr = "";
        String tmpVal = unicodeText.replace("\\", "");
        String[] tmpHex = tmpVal.split("u");

        for (int i = 1; i < tmpHex.length; i++) {
            // A chunk that is not valid hex throws NumberFormatException up to the caller,
            // initViews or setupActionBar.
            int tmpInt = Integer.parseInt(tmpHex[i], 16);
            tmpStr += (char) tmpInt;
        }

        return tmpStr;
    }
    // endregion


    //region ساخت اداپتر لیست
    private void initAdapters(int leftStyle, int rightStyle) {
        leftCats = new ArrayList<>();
        leftCatAdapter = new CategoryAdapter(context, R.layout.list_cat, leftCats);
        leftPosts = new ArrayList<>();
        leftPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_right, leftPosts, leftStyle);
        rightCats = new ArrayList<>();
        rightCatAdapter = new CategoryAdapter(context, R.layout.list_cat, rightCats);
        rightPosts = new ArrayList<>();
        rightPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_right, rightPosts, rightStyle);
    }
    //endregion

    //region بروزرسانی اداپتر اصلی
    final void refreshAdapter(int layoutType) {

        switch (layoutType) {
            case 1:
                postListAdapter.notifyDataSetChanged();
                break;
            case 2:
                cardAdapter.notifyDataSetChanged();
                break;
            case 3:
                postTwoAdapter.notifyDataSetChanged();
                break;
            case 4:
                compactAdapter.notifyDataSetChanged();
                break;
            case 5:
                tileAdapter.notifyDataSetChanged();
                break;
            case 6:
                gridAdapter.notifyDataSetChanged();
                break;
            case 7:
                staggeredAdapter.notifyDataSetChanged();
                break;
            case 8:
                textAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    //endregion

    //region ساخت منوی فب
    final void loadMenus(int menuType) {
        menuItems = new ArrayList<>();
        // Clearing first keeps buttons from piling up, since onResume calls this every time.
        fabMenu.removeAllMenuButtons();
        List<CategoryItem> catItems = new ArrayList<>();
        switch (menuType) {
            case 1:
                menuItems = new ArrayList<>();
                PostDatabase dataSource_menu_1 = new PostDatabase(context);
                dataSource_menu_1.open();
                for (MenuItem2 mi : dataSource_menu_1.getMenuItems("menu=1")) {
                    // Items of type 12 are skipped unless AccessChecker grants access.
                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;
                    // When login is enabled, items that need login appear only while the saved
                    // login flag is true; with login disabled, every item that passed the access
                    // check is shown.
                    if (!new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        menuItems.add(mi);
                    } else {
                        if (mi.requiresLogin == 0 || AppSettings.getPref(context, "pref_islogin", false)) {
                            menuItems.add(mi);
                        }
                    }
                }
                dataSource_menu_1.close();

                addMenuFabs(menuItems);
                break;
            case 2:
                menuItems = new ArrayList<>();
                PostDatabase dataSource_menu_2 = new PostDatabase(context);
                dataSource_menu_2.open();

                // Kind 2 applies only the type 12 access filter, not the login filter.
                for (MenuItem2 mi : dataSource_menu_2.getMenuItems("menu=2")) {
                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;
                    menuItems.add(mi);
                }
                dataSource_menu_2.close();
                addMenuFabs(menuItems);
                break;
            case 3:
                menuCats = new ArrayList<>();
                PostDatabase dataSource_2 = new PostDatabase(context);
                dataSource_2.open();
                // Categories matching 'parent=0' become one button each through addCategoryFabs.
                menuCats.addAll(dataSource_2.getCategories("parent=0"));
                dataSource_2.close();
                addCategoryFabs(menuCats);
                break;
        }
    }
    //endregion

    //region position the fab menu
    private void setFabLayout(int fabPosition) {
        switch (fabPosition) {
            case 1:
                FrameLayout.LayoutParams buttonParams_1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                buttonParams_1.gravity = Gravity.BOTTOM | Gravity.LEFT;
                fabMenu.setLayoutParams(buttonParams_1);
                fabMenu.setLabelPosition(1);
                fabMenu.setOpenDirection(0);
                break;
            case 2:
                FrameLayout.LayoutParams buttonParams_2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                buttonParams_2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                fabMenu.setLayoutParams(buttonParams_2);
                fabMenu.setLabelPosition(0);
                fabMenu.setOpenDirection(0);
                break;
            case 3:
                FrameLayout.LayoutParams buttonParams_3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                buttonParams_3.gravity = Gravity.TOP | Gravity.LEFT;
                fabMenu.setLayoutParams(buttonParams_3);
                fabMenu.setLabelPosition(1);
                fabMenu.setOpenDirection(1);
                break;
            case 4:
                FrameLayout.LayoutParams buttonParams_4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                buttonParams_4.gravity = Gravity.TOP | Gravity.RIGHT;
                fabMenu.setLayoutParams(buttonParams_4);
                fabMenu.setLabelPosition(0);
                fabMenu.setOpenDirection(1);
                break;
            case 5:
                fabMenu.setVisibility(View.INVISIBLE);
                break;
        }
    }
    //endregion

    //region نمایش پنجره خروج از حساب کاربری
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("خروج از حساب کاربری");
        builder.setPositiveButton("تائید", new ActMain2LogoutDialogClick(this));
        builder.create().show();
    }
    //endregion

    //region خروج از برنامه
    final void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            finishAffinity();
        } else {
            finish();
        }
    }
    //endregion

    //region دریافت مطالب از سرور
    final void fetchPostsFromServer() {
        snackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), getResources().getString(R.string.loading), Snackbar.LENGTH_INDEFINITE);

        // The progress bar is hidden, so the snackbar is the only loading sign.
        postProgress.setVisibility(View.GONE);
        TextView txt = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        txt.setTypeface(titleFont);
        // RTL text and layout direction on the snackbar text need Jelly Bean MR1 or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txt.setTextDirection(View.TEXT_DIRECTION_RTL);
            txt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        snackbar.show();

        HttpRequest httpRequest = new HttpRequest(this, RequestBuilder.getPostsUrl(), "POST");
        JSONArray sortJsonArray = new JSONArray();
        JSONArray typeJsonArray = new JSONArray();
        String term = "";
        String sort = "newest";


        // Between calls only postOffset can change; the empty arrays, empty term and 'newest' sort
        // are fixed here.
        httpRequest.setParams(RequestBuilder.buildPostsParams(sortJsonArray, "", typeJsonArray, new JSONArray(), term, sort, postOffset, pageSize));
        httpRequest.listener = new MainPostsResponseListener(this);
        httpRequest.execute();
    }
    //endregion

    //region نمایش خطای عدم دسترسی به اینترنت
    final void showNoNetwork() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), getResources().getString(R.string.noAccessNet), Snackbar.LENGTH_SHORT);
        TextView txt = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        txt.setTypeface(titleFont);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            txt.setTextDirection(View.TEXT_DIRECTION_RTL);
            txt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        snackbar.show();
        PostDatabase dataSource = new PostDatabase(context);
        dataSource.open();
        List<Post> posts = dataSource.queryPosts("");
        dataSource.close();
        // postList is cleared and refilled in place because the adapter built in setupRecycler
        // holds this same list object; assigning a new list would leave the adapter showing the
        // old one.
        postList.clear();
        postList.addAll(posts);
        // The layout number is read again from settings instead of from layoutType.
        refreshAdapter(Integer.parseInt(settings.getLayoutType()));
    }
    //endregion

    //region بارگزاری مطالب از حافظه
    final void loadOffline() {
        Toast.makeText(context, getResources().getString(R.string.offline_mode), Toast.LENGTH_SHORT).show();
        PostDatabase dataSource = new PostDatabase(context);
        dataSource.open();
        List<Post> posts = dataSource.queryPosts("");
        dataSource.close();
        // Filled in place for the same reason as in showNoNetwork: the adapters keep a reference
        // to postList itself.
        postList.clear();
        postList.addAll(posts);
        refreshAdapter(Integer.parseInt(settings.getLayoutType()));
    }
    //endregion

    //region تنظیم و نمایش چیدمان لیست
    // Set recycler view layout
    private void setupRecycler() {

        // Every case hands the one shared postList to its adapter, so refreshAdapter only
        // has to redraw after that list changes. A value outside 1..8 leaves the recycler with no
        // layout manager and no adapter.
        switch (layoutType) {
            // Cases 1 to 5 and 8 share a vertical linear manager and differ only in how the
            // adapter draws rows. Case 6 is a 2-column grid and case 7 a 2-column staggered grid.
            case 1:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                postListAdapter = new ListAdapter(context, postList);
                postRecycler.setAdapter(postListAdapter);
                break;
            case 2:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                cardAdapter = new PostThreeAdapter(context, postList);
                postRecycler.setAdapter(cardAdapter);
                break;
            case 3:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                postTwoAdapter = new PostTwoAdapter(context, postList);
                postRecycler.setAdapter(postTwoAdapter);
                break;
            case 4:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                compactAdapter = new CompactAdapter(context, postList);
                postRecycler.setAdapter(compactAdapter);
                break;
            case 5:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                tileAdapter = new TileAdapter(context, postList);
                postRecycler.setAdapter(tileAdapter);
                break;
            case 6:
                gridLayout = new GridLayoutManager(context, 2);
                postRecycler.setLayoutManager(gridLayout);
                gridAdapter = new GridAdapter(context, postList);
                postRecycler.setAdapter(gridAdapter);
                break;
            case 7:
                staggeredLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(staggeredLayout);
                staggeredAdapter = new MosaicAdapter(context, postList);
                postRecycler.setAdapter(staggeredAdapter);
                break;
            case 8:
                linearLayout = new LinearLayoutManager(context);
                linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                postRecycler.setLayoutManager(linearLayout);
                textAdapter = new TextPostAdapter(context, postList);
                postRecycler.setAdapter(textAdapter);
                break;
            default:
                break;
        }

    }
    //endregion

    //region setup Fab animation
    private void setupFabAnimation() {
        final FontIconDrawable crossIcon = new FontIconDrawable.Builder(context, getResources().getString(R.string.material_close), R.color.white).build();
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator_1 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator animator_2 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator animator_3 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator animator_4 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        animator_1.setDuration(50);
        animator_2.setDuration(50);
        animator_3.setDuration(150);
        animator_4.setDuration(150);
        animator_3.addListener(new MenuIconAnimationListener(this, crossIcon));
        animatorSet.play(animator_1).with(animator_2);
        // after(animator_1) chains the grow pair to the end of the shrink pair, so one toggle
        // takes about 200 ms.
        animatorSet.play(animator_3).with(animator_4).after(animator_1);
        // The interpolator applies to every child animator; with tension 2 it pushes the icon past
        // full size before it settles.
        animatorSet.setInterpolator(new OvershootInterpolator(2f));
        fabMenu.setIconToggleAnimatorSet(animatorSet);
    }
    //endregion

    //region بارگزاری دسته بندی های سایت در نمایشگر
    // Load website's categories and slider for homepage
    private void loadCategories() throws JSONException {

        List<String> titleList = new ArrayList<>();
        try {
            categories = CategoryModel.parseList(AppSettings.getPref(context, AppSettings.CATEGORIES_KEY, ""));
            if (categories.size() == 0) {
                pagerLayout.setVisibility(View.GONE);
                return;
            }
            for (CategoryModel cat : categories) {
                titleList.add(cat.getTitle());
            }
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());

            for (CategoryModel cat : categories) {
                adapter.addFragment(SliderFragment.newInstance(cat.getTitle(), cat.getPic(), cat.getType(), cat.getValue(), titleList));
            }

            mainPager.setAdapter(adapter);
            pagerIndicator.setupWithViewPager(mainPager);
            // With one category the dots are hidden and no timer starts, so the single slide stays
            // put; with two or more, the slides advance every 4 s.
            if (categories.size() < 2) {
                pagerIndicator.setVisibility(View.INVISIBLE);
            } else {
                startAutoSlide(4);
            }
            if (categories.size() == 0) {
                mainPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            pagerLayout.setVisibility(View.GONE);
            Log.i("Place", "Error:" + e.toString());
        }


    }
    //endregion

    //region پنهان کردن فب
    // Animate fab to hide
    final void hideFab() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {

            if (fabPosition == 3 || fabPosition == 4) {
                // Example: a menu 160 px tall at a top corner moves to translationY -160, which
                // puts it just above its usual spot.
                fabMenu.animate().translationY(-fabMenu.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f));
            } else if (fabPosition == 1 || fabPosition == 2) {
                fabMenu.animate().translationY(fabMenu.getHeight()).setInterpolator(new AccelerateInterpolator(2.0f));
            }
        }

    }
    //endregion

    //region تنظیم تبلیغات صفحه اصلی
    // Setup banner ad
    private void setupAdBanner() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.act_main_rl_banner_ad_view);
        if (!(settings.isAdEnabled())) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        AdView adView = new Banner(this);
        adView.setAdListener(new ActMain2AdListener(this));
        adContainer.addView(adView);
    }
    //endregion

    //region اشتراک اپلیکیشن
    // Share app
    final void shareApp() {
        String appPath = getApplicationContext().getApplicationInfo().sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(appPath)));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.by)));
    }
    //endregion

    //region نمایش فب
    // Animate fab back into place
    final void showFab() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (fabPosition == 3 || fabPosition == 4) {
                fabMenu.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
            } else if (fabPosition == 1 || fabPosition == 2) {
                fabMenu.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f));
            }
        }

    }
    //endregion

    //region بازگرداندن نصف پهنای صفحه
    // Get half of the screen width
    public int getHalfScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float halfWidth = displaymetrics.widthPixels / 2.0f;
        return (int) halfWidth;
    }
    //endregion

    //region ساخت دکمه های فب
    // Add fabs for custom categories
    private void addCategoryFabs(List<CategoryItem> categoryItemList) {
        for (int i = 0; i < categoryItemList.size(); i++) {
            FloatingActionButton menuItem = new FloatingActionButton(context);
            menuItem.setButtonSize(1);
            menuItem.setImageResource(R.drawable.ic_buffer);
            menuItem.setLabelText(categoryItemList.get(i).getName());
            fabMenu.addMenuButton(menuItem);
            menuItem.setTag(categoryItemList.get(i));
            menuItem.setOnClickListener(new ActMain2CategoryClick(this));
        }
    }
    //endregion

    //region تنظیم رخدادهای صفحه اصلی
    // Set onClick and onScroll
    private void setupListeners(final int left, final int right, final int fabMenuType) {
        mainPager.addOnPageChangeListener(pageChangeListener);
        // On a fresh onCreate nothing has filled postList yet, so the first page is requested
        // here.
        if (postList.size() == 0) {
            fetchPostsFromServer();
        }
        if (left != 3) {
            leftFooter.setVisibility(View.GONE);
            leftBackView.setVisibility(View.GONE);
        } else {
            // In onCreate leftCats is still the empty list from initAdapters, because loadLeftMenu
            // first runs in onResume, so this footer starts hidden.
            if (leftCats.size() == 0) {
                leftFooter.setVisibility(View.GONE);
            } else if (leftCats.get(0).getPostCount() == 0) {
                leftFooter.setVisibility(View.GONE);
            } else {
                leftFooter.setVisibility(View.VISIBLE);
            }
        }
        if (right != 3) {
            rightFooter.setVisibility(View.GONE);
            rightBackView.setVisibility(View.GONE);
        } else {
            if (rightCats.size() == 0) {
                rightFooter.setVisibility(View.GONE);
            } else if (rightCats.get(0).getPostCount() == 0) {
                rightFooter.setVisibility(View.GONE);
            } else {
                rightFooter.setVisibility(View.VISIBLE);
            }
        }

        // Each drawer listener is given its menu kind, because the list holds MenuItem2 rows or
        // CategoryItem rows depending on that kind.
        rightDrawerList.setOnItemClickListener(new ActMain2RightDrawerClickListener(this, right));
        leftDrawerList.setOnItemClickListener(new ActMain2LeftDrawerClickListener(this, left));
        leftBackView.setOnClickListener(new ActMain2LeftBackClickListener(this));
        rightBackView.setOnClickListener(new ActMain2RightBackClickListener(this));
        leftFooter.setOnClickListener(new ActMain2LeftFooterClickListener(this));
        rightFooter.setOnClickListener(new ActMain2RightFooterClickListener(this));

        // Scrolling is watched on the NestedScrollView rather than on the recycler, because the
        // recycler has nested scrolling turned off and moves with the page.
        mainScroll.setOnScrollChangeListener(new PostsScrollListener(this));
        // Row clicks come through a touch listener on the recycler, so they work with whichever
        // adapter setupRecycler chose.
        postRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, new MainPostClickListener(this)));
        fabMenu.setOnMenuButtonClickListener(new ActMain2FabMenuClick(this, fabMenuType));
        fabMenu.setOnClickListener(new ActMain2NoOpClickListener(this));
        loginLayout.setOnClickListener(new ActMain2LoginClickListener(this));
        drawerLayout.setOnTouchListener(new ActMain2DismissPopupTouchListener(this));
        drawerLayout.addDrawerListener(new DrawerCloseListener(this));

        showLogoutPopup(loginLayout);
    }




    //endregion


    //region بارگزاری منوی سمت راست
    final void loadRightMenu(int type, int style) {
        rightPosts = new ArrayList<>();
        List<CategoryItem> cats = new ArrayList<>();
        switch (type) {
            case 1:
                PostDatabase dataSource_1 = new PostDatabase(context);
                dataSource_1.open();
                for (MenuItem2 mi : dataSource_1.getMenuItems("menu=1")) {
                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;

                    if (!new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        rightPosts.add(mi);
                    } else {
                        if (mi.requiresLogin == 0 || AppSettings.getPref(context, "pref_islogin", false)) {
                            rightPosts.add(mi);
                        }
                    }
                }
                dataSource_1.close();
                // A new adapter is built because rightPosts was replaced at the top of this
                // method, so the adapter from initAdapters no longer holds this list.
                rightPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_right, rightPosts, style);
                rightDrawerList.setAdapter(rightPostAdapter);
                // An empty menu cannot be swiped open; it is unlocked once it has items again.
                if (rightPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
                break;
            case 2:
                PostDatabase dataSource_2 = new PostDatabase(context);
                dataSource_2.open();
                for (MenuItem2 mi : dataSource_2.getMenuItems("menu=2")) {
                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;
                    rightPosts.add(mi);
                }
                dataSource_2.close();
                rightPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_right, rightPosts, style);
                rightDrawerList.setAdapter(rightPostAdapter);
                if (rightPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            case 3:
                // Returns early once categories have been loaded, so kind 3 reads the database
                // only on the first resume, and the adapter set then stays on the list.
                if (rightCats.size() > 0)
                    return;
                PostDatabase dataSource = new PostDatabase(context);
                dataSource.open();
                cats.addAll(dataSource.getCategories("parent=0"));
                dataSource.close();
                rightCats.addAll(cats);
                rightCatAdapter = new CategoryAdapter(context, R.layout.list_cat, rightCats);
                rightDrawerList.setAdapter(rightCatAdapter);
                if (rightCats.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            case 4:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
            case 5:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                break;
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
    //endregion

    //region شروع تایمر در صفحه اصلی
    public void startAutoSlide(int duration) {
        if (slideTimer != null) {
            slideTimer.cancel();
        }

        slideTimer = new Timer();
        // The period is in milliseconds, so a duration of 4 becomes 4000 ms; with a delay of 0 the
        // first run happens at once.
        slideTimer.schedule(new AutoSlideTask(), 0, duration * 1000);
    }
    //endregion

    //region بارگزاری منوی سمت چپ
    final void loadLeftMenu(int type, int style) {

        leftPosts = new ArrayList<>();
        List<CategoryItem> cats = new ArrayList<>();
        switch (type) {
            case 1:
                PostDatabase dataSource_1 = new PostDatabase(context);
                dataSource_1.open();
                for (MenuItem2 mi : dataSource_1.getMenuItems("menu=1")) {

                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;

                    if (!new AccessChecker(ApiConfig.config).isLoginEnabled()) {
                        leftPosts.add(mi);
                    } else {
                        if (mi.requiresLogin == 0 || AppSettings.getPref(context, "pref_islogin", false)) {
                            leftPosts.add(mi);
                        }
                    }
                }
                dataSource_1.close();
                // Built with list_appost_left, the left variant of the row layout that
                // loadRightMenu uses.
                leftPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_left, leftPosts, style);
                leftDrawerList.setAdapter(leftPostAdapter);
                if (leftPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftDrawer);
                break;
            case 2:
                PostDatabase dataSource_2 = new PostDatabase(context);
                dataSource_2.open();
                for (MenuItem2 mi : dataSource_2.getMenuItems("menu=2")) {
                    if (mi.getType() == 12 && new AccessChecker(ApiConfig.config).hasAccess() == false)
                        continue;
                    leftPosts.add(mi);
                }
                dataSource_2.close();
                leftPostAdapter = new MenuItemAdapter(context, R.layout.list_appost_left, leftPosts, style);
                leftDrawerList.setAdapter(leftPostAdapter);
                if (leftPosts.size() == 0)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                break;
            case 3:
                // Returns early once leftCats is filled, so the categories are read only on the
                // first resume.
                if (leftCats.size() > 0)
                    return;
                PostDatabase dataSource = new PostDatabase(context);
                dataSource.open();
                cats.addAll(dataSource.getCategories("parent=0"));
                dataSource.close();
                leftCats.addAll(cats);
                leftCatAdapter = new CategoryAdapter(context, R.layout.list_cat, leftCats);
                leftDrawerList.setAdapter(leftCatAdapter);
                if (leftCats.size() == 0)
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
    //endregion

    //region به روز رسانی آیگن لاگین
    // Change login badge icon
    void updateLoginIcon() {
        if (AppSettings.getPref(this, "pref_islogin", false)) {
            pointIcon.setRotation(270);
        } else {
            pointIcon.setRotation(0);
        }
    }
    //endregion

    //region نمایش پنجره ورود
    // Ask user to login
    void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setMessage(getResources().getString(R.string.alert_login));
        builder.setPositiveButton("ورود", new ActMain2LoginDialogClick(this));
        builder.setNegativeButton("انصراف", new ActMain2DialogClickListener(this));
        builder.create().show();
    }
    //endregion

    //region فعالیت با کلیک صفحه اصلی
    // When clicking an item
    void onMenuItemClick(List<MenuItem2> menu, int position) {
        final int type = menu.get(position).getType();
        boolean isOnline = NetworkUtil.isOnline(context);

        final String value = menu.get(position).getValue();
        if (type <= 2) {
            // Open post
            Intent intent = new Intent(context, ActViewPost.class);
            intent.putExtra("id", menu.get(position).getPostId());
            intent.putExtra("ext_json_post", MenuItem2.toJson(menu.get(position)).toString());
            intent.putExtra("parentList", "appPost");
            intent.putExtra("commentCount", menu.get(position).getCommentCount());
            startActivity(intent);
            // Only this branch closes a drawer, and only the left one.
            drawerLayout.closeDrawer(leftDrawer);
        } else if (type == 3) {
            if (isOnline) {
                Intent intent = new Intent(getBaseContext(), Act_Webview.class);
                intent.putExtra(Act_Webview.EXTRA_URL, value);
                startActivity(intent);
            } else {
                showNoNetwork();
            }
        } else if (type == 4) {
            // For type 4 the item's value is used as a tel: number, and for type 5 the next branch
            // uses it as an sms: target.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null)));
        } else if (type == 5) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", value, null)));
        } else if (type == 6) {
            if (isOnline) {
                startActivity(new Intent(context, ActSearch.class));
            } else {
                showNoNetwork();
            }
        } else if (type == 7) {
            shareApp();
        } else if (type == 8) {
            exitApp();
        } else if (type == 9) {
            if (NetworkUtil.isOnline(context)) {
                Intent intent = new Intent(context, ActFilter.class);
                // The category id is trimmed before it is sent, and the filter screen is opened
                // sorted newest first.
                intent.putExtra("cat_id", value.trim());
                intent.putExtra("sort", "newest");
                startActivity(intent);
            } else {
                showNoNetwork();
            }
        } else if (type == 10) {
            startActivity(new Intent(this, Act_ListDown.class));
        } else if (type == 11) {
            startActivity(new Intent(this, Act_ListPlayer.class));
        } else if (type == 12) {
            // Type 12 needs a saved login; without one, the login prompt is shown instead.
            if (AppSettings.getPref(this, "pref_islogin", false)) {
                startActivity(new Intent(this, Act_InfoOrder.class));
            } else {
                showLoginDialog();
            }

        } else if (type == 13) {
            startActivity(new Intent(this, ActFav.class));
        } else if (type == 14) {
            startActivity(new Intent(this, ActCategory.class));
        } else if (type == 15) {
            startActivity(new Intent(this, ActMsgInbox.class));
        }

    }
    //endregion

    //region بدست آوردن ضریب روشنی برای رنگ پس زمینه
    public boolean isDarkColor(int color) {
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        if(darkness<0.5){
            return false; // It's a light color
        }else{
            return true; // It's a dark color
        }
    }
    //endregion

    // Add and customize fabs
    private void addMenuFabs(List<MenuItem2> items) {
        // The brightness of the menu's pressed colour picks one icon set for all built-in buttons.
        boolean darkButton = isDarkColor(fabMenu.getMenuButtonColorPressed());
        for (int i = 0; i < items.size(); i++) {
            int itemType;
            FloatingActionButton menuItem = new FloatingActionButton(context);
            itemType = items.get(i).getType();
            String iconUrl = items.get(i).getImageUrl();
            // An empty URL selects the built-in icons in the else branch.
            if(!iconUrl.equals("")){
                menuItem.setBackgroundColor(getResources().getColor(R.color.transparent));
                menuItem.setColorPressed(getResources().getColor(R.color.transparent));
                menuItem.setColorNormal(getResources().getColor(R.color.transparent));
                menuItem.setShowShadow(true);
                // The spacing is set on the whole menu, not just on this button.
                fabMenu.setButtonSpacing(10);
                // Picasso loads the image into the button, scaled to 100 by 100 px.
                com.squareup.picasso.Picasso.with(context).load(UrlHelper.toUrl(iconUrl)).resize(100, 100).into(menuItem);
                try{
                    // icons that are not transparent near their corners get no shadow
                    if (com.squareup.picasso.Picasso.with(context).load(UrlHelper.toUrl(iconUrl)).get() != null) {
                        Bitmap bp = com.squareup.picasso.Picasso.with(context).load(UrlHelper.toUrl(iconUrl)).get();
                        // The four samples are taken 17 px in from each corner. A bitmap narrower
                        // or shorter than 18 px makes getPixel throw, and the catch then leaves
                        // the shadow on.
                        int colorRightBottom = bp.getPixel(bp.getWidth() - 17, bp.getHeight() - 17);
                        int colorLeftBottom = bp.getPixel(17, bp.getHeight() - 17);
                        int colorRightTop = bp.getPixel(bp.getWidth() - 17, 17);
                        int colorLeftTop = bp.getPixel(17, 17);
                        if(colorRightBottom != 0 || colorLeftTop != 0 || colorLeftBottom != 0 || colorRightTop != 0)
                            menuItem.setShowShadow(false);
                    }
                }catch (Exception ignored){}
            }else{
                // Types below 3 share the post icon, and types above 8 get no built-in icon.
                if (itemType < 3) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_file_image);
                    else
                        menuItem.setImageResource(R.drawable.ic_file_image_dark);
                } else if (itemType == 3) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_link);
                    else
                        menuItem.setImageResource(R.drawable.ic_link_dark);
                } else if (itemType == 4) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_phone);
                    else
                        menuItem.setImageResource(R.drawable.ic_phone_dark);
                } else if (itemType == 5) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_comment_outline);
                    else
                        menuItem.setImageResource(R.drawable.ic_comment_outline_dark);
                } else if (itemType == 6) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_magnify);
                    else
                        menuItem.setImageResource(R.drawable.ic_magnify_dark);
                } else if (itemType == 7) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_share_variant);
                    else
                        menuItem.setImageResource(R.drawable.ic_share_variant_dark);
                } else if (itemType == 8) {
                    if(darkButton)
                        menuItem.setImageResource(R.drawable.ic_power);
                    else
                        menuItem.setImageResource(R.drawable.ic_power_dark);
                }
            }

            // Only plain buttons take the menu's colours; image buttons keep the transparent
            // colours set above.
            if(iconUrl.equals("")){
                menuItem.setColorPressed(fabMenu.getMenuButtonColorPressed());
                menuItem.setColorNormal(fabMenu.getMenuButtonColorNormal());
            }
            menuItem.setButtonSize(1);
            menuItem.setLabelText(items.get(i).getLabel());
            fabMenu.addMenuButton(menuItem);
            // Each listener holds the list and the index, so a click can find its MenuItem2.
            menuItem.setOnClickListener(new ActMain2ListClick(this, items, i));

        }
        settings.applyFabStyle(fabMenu);
    }

    // Link views to objects
    private void initViews(String fabLabel, int fabMenuType) {
        webView = new AdvancedWebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);

        postRecycler = (RecyclerView) findViewById(R.id.recyclerview_main_post);
        // A fixed size and no nested scrolling let the recycler scroll as part of mainScroll
        // instead of on its own.
        postRecycler.setHasFixedSize(true);
        postRecycler.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        postRecycler.setNestedScrollingEnabled(false);
        postRecycler.setFocusable(false);
        contentLayout = (LinearLayout) findViewById(R.id.act_main_content_lnmain);
        postProgress = (ProgressBar) findViewById(R.id.pbar_post);
        iconFontAwesome = Typeface.createFromAsset(getAssets(),"font/fontawesome-webfont.ttf" );
        Typeface iconFontMaterialDesign = Typeface.createFromAsset(getAssets(),"font/material.ttf" );
        iconFontMaterial = Typeface.createFromAsset(getAssets(),"font/material2.ttf" );
        mainScroll = (NestedScrollView) findViewById(R.id.act_main_content_nestedScroll);
        pagerLayout = (RelativeLayout) findViewById(R.id.act_main_content_rl_pager);
        // Makes the slider box twice as wide as it is tall; on a 1080 px wide screen it is 540 px
        // high.
        pagerLayout.getLayoutParams().height = getHalfScreenWidth();
        mainPager = (ViewPager) findViewById(R.id.act_main_content_pager);
        pagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_search);
        // Normal and pressed share the accent colour, so isDarkColor in addMenuFabs tests the
        // accent colour.
        fabMenu.setMenuButtonColorNormal(Color.parseColor(settings.getAccentColor()));
        fabMenu.setMenuButtonColorPressed(Color.parseColor(settings.getAccentColor()));
        fabMenu.setClosedOnTouchOutside(true);

        // The menu icon glyph comes from the configured code through decodeUnicodeText.
        menuIcon = new FontIconDrawable.Builder(context, decodeUnicodeText(settings.getMenuIconCode()), R.color.white).build();
        fabMenu.getMenuIconView().setImageDrawable(menuIcon);
        // The toggle animation is set up only for floating menu kinds below 4.
        if (fabMenuType < 4)
            setupFabAnimation();
        fabMenu.setMenuButtonLabelText(fabLabel);
        // The button starts hidden without animation, and ActMain2ShowFabRunnable runs on handler
        // 400 ms later.
        fabMenu.hideMenuButton(false);
        handler.postDelayed(new ActMain2ShowFabRunnable(this), 400);
        fabPosition = settings.getFabPosition();
        // fabPosition must be set before any call to hideFab or showFab, which branch on it.
        setFabLayout(fabPosition);


        leftDrawer = (RelativeLayout) findViewById(R.id.relativeLayout_left);
        leftDrawerList = (ListView) findViewById(R.id.drawer_list_left);
        leftBackView = (TextView) findViewById(R.id.textView_list_back_left);
        leftBackView.setTextSize(35);
        leftBackView.setTypeface(iconFontMaterialDesign);
        leftBackView.setText(getString(R.string.material_right));
        leftBackView.setVisibility(View.GONE);
        leftFooter = (TextView) findViewById(R.id.textView_list_footer_left);
        leftFooter.setTypeface(titleFont);
        leftFooter.setVisibility(View.GONE);

        rightDrawer = (RelativeLayout) findViewById(R.id.relativeLayout_right);
        rightDrawerList = (ListView) findViewById(R.id.drawer_list_right);
        rightBackView = (TextView) findViewById(R.id.textView_back_list_right);
        rightBackView.setTextSize(35);
        menuBar = (RelativeLayout) findViewById(R.id.menu_rl_bar);
        menuBar.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        // The login bar shows only when AccessChecker reports that login is enabled.
        if (new AccessChecker(ApiConfig.config).isLoginEnabled()) {
            menuBar.setVisibility(View.VISIBLE);
        } else {
            menuBar.setVisibility(View.GONE);
        }

        loginLayout = (RelativeLayout) findViewById(R.id.menu_rl_login);
        loginText = (TextView) findViewById(R.id.menu_txt_login);
        loginText.setTypeface(titleFont);
        loginIcon = (TextView) findViewById(R.id.menu_img_login);
        loginIcon.setTypeface(iconFontMaterial);
        pointIcon = (TextView) findViewById(R.id.menu_img_point);
        pointIcon.setTypeface(iconFontMaterial);

        rightBackView.setTypeface(iconFontMaterialDesign);
        rightBackView.setText(getString(R.string.material_right));
        rightBackView.setVisibility(View.GONE);
        rightFooter = (TextView) findViewById(R.id.textView_list_footer_right);
        rightFooter.setTypeface(titleFont);
        rightFooter.setVisibility(View.GONE);
    }

    // Set up action bar
    private void setupActionBar(int leftMenuType, int rightMenuType) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        ((Toolbar) actionBarView.getParent()).setContentInsetsAbsolute(0, 0);
        TextView actionTitle = (TextView) actionBarView.findViewById(R.id.textView_title_actionbar);
        actionTitle.setText(settings.getAppTitle());
        actionTitle.setTypeface(titleFont);
        actionTitle.setTextSize(15);
        rightMenuIcon = (TextView) actionBarView.findViewById(R.id.textview_menu_right_icon);
        rightMenuTitle = (TextView) actionBarView.findViewById(R.id.textView_menu_right_title);
        leftMenuIcon = (TextView) actionBarView.findViewById(R.id.textview_menu_left_icon);
        leftMenuTitle = (TextView) actionBarView.findViewById(R.id.textView_menu_left_title);
        actionTitle.setTextColor(Color.parseColor(settings.getTextColor()));
        rightMenuIcon.setTextColor(Color.parseColor(settings.getTextColor()));
        rightMenuTitle.setTextColor(Color.parseColor(settings.getTextColor()));
        leftMenuIcon.setTextColor(Color.parseColor(settings.getTextColor()));
        leftMenuTitle.setTextColor(Color.parseColor(settings.getTextColor()));

        leftMenuIcon.setTypeface(iconFontAwesome);
        rightMenuIcon.setTypeface(iconFontAwesome);
        leftMenuTitle.setTypeface(titleFont);
        rightMenuTitle.setTypeface(titleFont);

        rightMenuTitle.setText(settings.getRightMenuTitle());
        leftMenuTitle.setText(settings.getLeftMenuTitle());
        leftMenuIcon.setText(decodeUnicodeText(settings.getLeftMenuIconCode()));
        rightMenuIcon.setText(decodeUnicodeText(settings.getRightMenuIconCode()));
        LinearLayout leftLayout = (LinearLayout) actionBarView.findViewById(R.id.linearLayout_left_icon);
        LinearLayout rightLayout = (LinearLayout) actionBarView.findViewById(R.id.linearLayout_right_icon);
        actionBarView.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.getPrimaryColor())));
        // drawerLayout was bound in initViews, which has to run before this method.
        drawerLayout.setBackgroundColor(Color.parseColor(settings.getDrawerColor()));
        leftLayout.setOnClickListener(new ActMain2LeftMenuClick(this, leftMenuType));
        rightLayout.setOnClickListener(new ActMain2RightMenuClick(this, rightMenuType, leftMenuType));
    }

    /**
     * Builds the account popup with its logout, edit profile and change password rows and wires
     * their clicks; the popup is not shown here.
     */
    private void showLogoutPopup(View anchor) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dlg_menu_logout, null);
        // The width is 240 dp converted to pixels by ActMain.dpToPx, and the height wraps the
        // content.
        logoutPopup = new PopupWindow(popupView, (int) ActMain.dpToPx(this, 240.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        logoutPopup.setTouchable(true);
        logoutPopup.setOutsideTouchable(true);
        logoutPopup.setAnimationStyle(R.anim.fab_roll_from_right);


        RelativeLayout rl_logout = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_logout);
        RelativeLayout rl_edit_user_info = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_edituser);
        RelativeLayout rl_change_pass = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_chengepass);
        TextView logoutText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_logout);
        logoutText.setTypeface(titleFont);
        TextView logoutIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_logout);
        logoutIcon.setTypeface(iconFontMaterial);
        TextView chengePassText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_chengepass);
        chengePassText.setTypeface(titleFont);
        TextView chengePassIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_chengepass);
        chengePassIcon.setTypeface(iconFontMaterial);
        TextView editUserText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_edituser);
        editUserText.setTypeface(titleFont);
        TextView editUserIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_edituser);
        editUserIcon.setTypeface(iconFontMaterial);

        rl_logout.setOnClickListener(new ActMain2LogoutClick(this));
        rl_edit_user_info.setOnClickListener(new ActMain2EditClick(this));
        rl_change_pass.setOnClickListener(new ActMain2ChangePassClick(this));
    }

    /**
     * Timer tasks run on the Timer's own thread, so this task hands its work to the UI thread
     * through runOnUiThread, with the slide step itself in SliderTask.
     */
    class AutoSlideTask extends TimerTask {
        /**
         * Holds the outer activity for SliderTask, which is given this task when it is created.
         */
        final ActMain2 mainActivity = ActMain2.this;
        @Override
        public void run() {
            runOnUiThread(new SliderTask(this));
        }
    }
}
