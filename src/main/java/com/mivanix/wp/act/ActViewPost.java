/*
 * Shows one post on a portrait screen: header image, a gallery pager, the post HTML in a
 * video-capable WebView, a list of downloadable media items, and like, favorite, comment and share
 * controls. onCreate loads typefaces, binds views, reads the favorite and liked lists from
 * preferences and then fills the screen. It fills the screen either at once from post JSON in the
 * intent extras (bindMainPost, bindAppPost) or later from a server response through fetchById and
 * fetchBySlug, whose listeners can call bindPost. The fields currentPost, downloadItems,
 * commentEnabled and panelHidden are shared with the many small listener classes wired in
 * bindListeners. Those listeners call back into the package-private methods here for liking,
 * favorites, comments, downloads and the share panel.
 */
package com.mivanix.wp.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.mivanix.fab_pro.FloatingActionButton;
import com.mivanix.fab_pro.IconDrawable;
import com.mivanix.wp.R;
import com.mivanix.wp.d.CategoryPagerAdapter;
import com.mivanix.wp.adapter.DownloadItemAdapter;
import com.mivanix.wp.d.GalleryFragment;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.ContentUtils;
import com.mivanix.wp.api.RecyclerItemClickListener;
import com.mivanix.wp.api.customtab.CustomTabHelper;
import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.custome.ContextHelper;
import com.mivanix.wp.custome.IconBuilder;
import com.mivanix.wp.custome.ShapeUtils;
import com.mivanix.wp.custome.SpaceDecoration;
import com.mivanix.wp.custome.VideoEnabledWebChromeClient;
import com.mivanix.wp.custome.VideoEnabledWebView;
import com.mivanix.wp.model.AppPost;
import com.mivanix.wp.data.Post;
import com.mivanix.wp.data.PostDatabase;
import com.valreria.download.DownloadDialogFragment;
import com.valreria.download.MediaItem;
import com.valreria.download.SaleMeta;
import com.valreria.player.Act_Video;
import com.valreria.register.Act.MsMetaDialog;
import com.valreria.register.Act.PaymentDialog;
import com.valreria.register.model.UserInfo;

import ir.talriza.client.AdView;
import ir.talriza.client.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in a fixed order in onCreate: typefaces, then bindViews, then one bind path,
 * then bindListeners. Methods here assume the earlier steps have run.
 */
public class ActViewPost extends AppCompatActivity {
    private Button previewVideoButton;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Set to this activity first, then replaced in onCreate by the context from ContextHelper.
     * Settings, the database, HTTP requests and most intents use that replaced context.
     */
    Context context;
    /**
     * Read from the "id" extra. Passed to bindListeners for the comment FAB and used by the
     * "notification" path to fetch the post.
     */
    int postId;
    /**
     * Stays an empty string unless the intent carries a "slug" extra. Only the "slug" path sends
     * it.
     */
    String slug = "";
    /**
     * Chooses how the post is obtained in onCreate's switch. It must be non-null, because a switch
     * on a null String throws NullPointerException.
     */
    String parentList;
    RelativeLayout loaderLayout, mainLayout, contentLayout, titleBar;
    ProgressBar progressBar;
    private AppCompatImageView postImage;
    private RecyclerView downloadList;
    private LinearLayout likeLayout;
    FloatingActionButton shareFab;
    FloatingActionButton commentFab;
    AppSettings prefs;
    AppSettings appConfig;
    LinearLayout shareLayout;
    VideoEnabledWebView contentWebView;
    LinearLayout downloadPicLayout, sharePicLayout, shareTextLayout, shareLinkLayout;
    TextView downloadPicView, downloadPicIcon, sharePicView, sharePicIcon;
    TextView shareTextView, shareTextIcon, shareLinkView, shareLinkIcon;
    IconDrawable floatingMenu;
    AppCompatImageView likeIcon, favIcon, settingsIcon;
    private TextView categoryView, authorView;
    TextView viewCountView, likeCountView;
    private Typeface typeface, fontAwesomeTypeface, materialTypeface, material2Typeface;
    ViewPagerIndicator pagerIndicator;
    private ViewPager viewPager;
    AppBarLayout appBar;
    /**
     * Each bind path sets this to true only when the post's comment status is "open" and comments
     * are enabled in the app settings.
     */
    Boolean commentEnabled = false;
    private VideoEnabledWebChromeClient videoChromeClient;
    ViewGroup videoContainer;
    TextView titleView;
    /**
     * Items shown by downloadList's adapter, with any "pishnamayesh" item removed.
     * openDownloadItem indexes into this list by position, so it must be the same list the adapter
     * was built from.
     */
    List<MediaItem> downloadItems = new ArrayList<>();
    /**
     * Rebuilt from scratch each time a file-type item is opened in openDownloadItem.
     */
    JSONObject itemJson = new JSONObject();
    NestedScrollView contentScroll;
    /**
     * Filled in onCreate from the "pref_jsonfav" preference. isFavorite and removeFavorite match
     * entries by post id.
     */
    List<Post> favoritePosts = new ArrayList<>();
    /**
     * Filled in onCreate from the "pref_jsonlike" preference and matched by post id in isLiked.
     */
    List<Post> likedPosts = new ArrayList<>();
    /**
     * Used as the WebView text size. The default 15 is replaced only when the "post_txt_size"
     * preference is positive.
     */
    int textSize = 15;
    /**
     * The last media item whose path equals "pishnamayesh". When it is non-null the preview button
     * is shown and the item is left out of the download list.
     */
    MediaItem pishItem = null;
    MediaItem selectedItem = null;
    /**
     * True while the share panel (shareLayout and mainLayout) is hidden. togglePanel,
     * onBackPressed and the listeners use it to decide whether to open or close the panel.
     */
    boolean panelHidden = true;
    /**
     * Null until a bind path or a network callback sets it. reloadContent checks for null, but
     * like, unlike, favorite removal and file downloads read it without a check.
     */
    Post currentPost = null;
    int actionCode = 0;
    int retryCount = 0;
    String commentStatus;
    String linkType;

    /**
     * An exception thrown anywhere in touch dispatch is caught here. The event is then reported as
     * not consumed (false) instead of ending the process.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * While the share panel is open, back closes it instead of leaving the screen. It hides
     * mainLayout, shows shareFab again and marks the panel hidden; only then does a second back
     * press reach the default handling.
     */
    @Override
    public void onBackPressed() {

        if (!panelHidden) {
            panelHidden = true;
            mainLayout.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        ContextHelper ch = new ContextHelper(context);
        // From here on, context refers to the ContextHelper context. Its layout direction is
        // applied to the decor view on Lollipop and later.
        context = ch.getContext();
        appConfig = new AppSettings(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(appConfig.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(ch.getLayoutDirection());
        }
        setContentView(R.layout.act_view);

        // If the activity was launched with FLAG_ACTIVITY_REORDER_TO_FRONT, it finishes right
        // after inflating the layout and returns, so no views or listeners are bound.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            finish();
            return;
        }

        prefs = new AppSettings();
        typeface = appConfig.getTypeface();
        fontAwesomeTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        materialTypeface = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        material2Typeface = Typeface.createFromAsset(getAssets(), "font/material2.ttf");

        // The intent must have extras: getExtras() returns null when there are none, and the
        // getInt calls would then throw. A missing "commentCount" reads as 0.
        postId = getIntent().getExtras().getInt("id");
        int commentCount = getIntent().getExtras().getInt("commentCount");
        parentList = getIntent().getExtras().getString("parentList");
        if (getIntent().hasExtra("slug")) {
            slug = getIntent().getExtras().getString("slug");
        }

        bindViews();

        favoritePosts = Post.parseList(AppSettings.getPref(context, "pref_jsonfav", ""));
        likedPosts = Post.parseList(AppSettings.getPref(context, "pref_jsonlike", ""));


        // "mainPost" and "appPost" bind at once from the "ext_json_post" extra. "notification" and
        // "slug" show the loader and bind when the server responds. Any other value leaves the
        // content unbound while listeners are still attached below.
        switch (parentList) {
            case "mainPost":
                bindMainPost();
                break;
            case "appPost":
                bindAppPost();
                break;
            case "notification":
                fetchById(postId);
                break;
            case "slug":
                fetchBySlug(slug);
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(appConfig.getPrimaryColor()));
        }

        // Runs after the bind switch, so the comment FAB listener gets the same postId and
        // commentCount from the extras whatever path was taken.
        bindListeners(postId, commentCount);
        // Any exception from creating or adding the banner is discarded, so an ad failure never
        // stops the post from showing.
        try {
            loadBannerAd();
        } catch (Exception e) {

        }

        // Applies a saved text size to the post if one exists. onResume also calls this, so on
        // first start it runs twice.
        reloadContent();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field cleared so its resources are released with the
        // activity.
        super.onDestroy();
        if (contentWebView != null) {
            contentWebView.destroy();
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadContent();
    }

    void shareText(String text) {
        // Sends plain text with the app name as the subject, through a system chooser whose title
        // is the literal string given here. FLAG_ACTIVITY_NEW_DOCUMENT asks for the share target
        // to open as its own document task.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری"));
    }

    /**
     * Requests posts by slug: empty JSON arrays fill the other filters, and the literal values
     * "newest", 0 and 10 are passed as given. No progress dialog is shown; loaderLayout is the
     * only visible sign of the request, and ViewPostLoadListener receives the response.
     */
    private void fetchBySlug(String slug) {
        loaderLayout.setVisibility(View.VISIBLE);
        HttpRequest httpRequest = new HttpRequest(context, RequestBuilder.getPostsUrl(), "POST");
        httpRequest.setShowDialog(false);
        httpRequest.setParams(RequestBuilder.buildPostsParams(
                new JSONArray(),
                "",
                new JSONArray(),
                new JSONArray(),
                slug,
                "newest",
                0,
                10));
        httpRequest.listener = new ViewPostLoadListener(this);
        httpRequest.execute();

    }

    /**
     * Same request as fetchBySlug, but the single id goes into the ids array and the slug slot is
     * empty. ViewPostResponseListener handles the response.
     */
    private void fetchById(int id) {
        loaderLayout.setVisibility(View.VISIBLE);
        HttpRequest httpRequest = new HttpRequest(context, RequestBuilder.getPostsUrl(), "POST");
        httpRequest.setShowDialog(false);
        JSONArray ids = new JSONArray();
        ids.put(id);
        httpRequest.setParams(RequestBuilder.buildPostsParams(
                new JSONArray(),
                "",
                ids,
                new JSONArray(),
                "",
                "newest",
                0,
                10));
        httpRequest.listener = new ViewPostResponseListener(this);
        httpRequest.execute();

    }

    /**
     * Scans the whole list and removes the entry at the last index whose id equals the current
     * post's id. Only one entry is removed even if the id appears twice, and nothing changes when
     * there is no match. currentPost must be non-null, and only the in-memory list changes here.
     */
    final void removeFavorite() {
        int index = -1;
        for (int i = 0; i < favoritePosts.size(); i++) {
            if (favoritePosts.get(i).getId() == currentPost.getId())
                index = i;
        }
        if (index != -1) favoritePosts.remove(index);
    }

    /**
     * Sends flag 0 for the current post to the like URL, the counterpart of
     * likeOnServer, which sends 1. A progress dialog is shown while it runs.
     */
    final void unlikeOnServer() {
        HttpRequest httpRequest =
                new HttpRequest(this, RequestBuilder.getLikeUrl(), "POST");
        httpRequest.setShowDialog(true);
        httpRequest.setParams(RequestBuilder.buildLikeParams(currentPost.remoteId, 0));
        httpRequest.listener = new ViewPostUnlikeCallback(this);
        httpRequest.execute();
    }

    /**
     * Shows the offline-mode message on the view with id act_view2_main_layout. On API 17 and
     * later the text is forced right-to-left, and it uses the app typeface.
     */
    final void showOfflineSnackbar() {
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.act_view2_main_layout), getResources().getString(R.string.offline_mode), Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        textView.setTypeface(typeface);
        snackbar.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        shareLayout = (LinearLayout) findViewById(R.id.Ln_sharing);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        downloadPicView = (TextView) findViewById(R.id.download_pic);
        downloadPicIcon = (TextView) findViewById(R.id.img_download_pic);
        downloadPicView.setTypeface(typeface);
        downloadPicIcon.setTypeface(fontAwesomeTypeface);
        // download pic layout
        downloadPicLayout = (LinearLayout) findViewById(R.id.ln_download_pic);
        sharePicView = (TextView) findViewById(R.id.share_pic);
        sharePicIcon = (TextView) findViewById(R.id.img_share_pic);
        sharePicView.setTypeface(typeface);
        sharePicIcon.setTypeface(fontAwesomeTypeface);
        sharePicLayout = (LinearLayout) findViewById(R.id.ln_share_pic);
        // share text layout
        shareTextView = (TextView) findViewById(R.id.share_txt);
        shareTextIcon = (TextView) findViewById(R.id.img_share_txt);
        shareTextView.setTypeface(typeface);
        shareTextIcon.setTypeface(fontAwesomeTypeface);
        shareTextLayout = (LinearLayout) findViewById(R.id.ln_share_txt);
        // share link layout
        shareLinkView = (TextView) findViewById(R.id.share_link);
        shareLinkIcon = (TextView) findViewById(R.id.img_share_link);
        shareLinkView.setTypeface(typeface);
        shareLinkIcon.setTypeface(fontAwesomeTypeface);
        shareLinkLayout = (LinearLayout) findViewById(R.id.ln_share_link);
        //play Vedio
        playMetaImage = (AppCompatImageView) findViewById(R.id.img_post_plymeta_actview2);

        //init button preview post vedio
        previewVideoButton = (Button) findViewById(R.id.preview_vedio_btn);
        previewVideoButton.setTypeface(typeface);
        // The background is a ShapeUtils shape built from two colors. The first is the primary
        // color's packed ARGB int minus 10, for example 0xFF3F51B5 becomes 0xFF3F51AB, which
        // changes only the blue byte in that case.
        previewVideoButton.setBackgroundDrawable(
                ShapeUtils.createShape(15, 5,
                        Color.parseColor(appConfig.getPrimaryColor()) - 10,
                        Color.parseColor(appConfig.getPrimaryColor())));

        //init fonts
        Typeface mf = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");


        //find view
        loaderLayout = (RelativeLayout) findViewById(R.id.act_view_rlloader);
        progressBar = (ProgressBar) findViewById(R.id.act_view_pview);
        //Floating Menu
        floatingMenu = new IconDrawable(context);
        floatingMenu.setTypeface(mf);
        floatingMenu.setColor(getResources().getColor(R.color.white));
        titleBar = (RelativeLayout) findViewById(R.id.Liner_bar);
        titleView = (TextView) findViewById(R.id.textview_post_title);
        titleView.setTypeface(typeface);
        titleView.setTextColor(Color.parseColor(appConfig.getTextColor()));
        titleView.setOnClickListener(new TitleClickListener(this));
        TextView shareIcon = (TextView) findViewById(R.id.textview_post_ico);
        shareIcon.setTypeface(mf);
        shareIcon.setTextColor(Color.parseColor(appConfig.getTextColor()));
        shareIcon.setOnClickListener(new ViewPostBackListener(this));
        favIcon = (AppCompatImageView) findViewById(R.id.textview_post_fav);
        likeIcon = (AppCompatImageView) findViewById(R.id.textview_post_ico_like);

        likeCountView = (TextView) findViewById(R.id.textview_post_txtlike);
        likeCountView.setTypeface(typeface);
        likeCountView.setTextColor(Color.parseColor(appConfig.getTextColor()));
        likeLayout = (LinearLayout) findViewById(R.id.liner_post_like);


        categoryView = (TextView) findViewById(R.id.cat_act_view_2);
        authorView = (TextView) findViewById(R.id.textView_post_author);
        viewCountView = (TextView) findViewById(R.id.textView_post_bazdid);
        viewPager = (ViewPager) findViewById(R.id.view_pager_actview);

        pagerIndicator = (ViewPagerIndicator) findViewById(R.id.flexibleIndicator);


        // isAuthorVisible returns an int, and only the value 1 shows the author line.
        if (appConfig.isAuthorVisible() == 1) {
            authorView.setVisibility(View.VISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.content_scrolling_rlmain);
        commentFab = (FloatingActionButton) findViewById(R.id.fab_sendcomment_actview2);

        // isColorDark decides the icon on the accent-colored comment FAB: ic_comment_outline on a
        // dark accent, and the _dark variant otherwise.
        if (isColorDark(Color.parseColor(appConfig.getAccentColor()))) {
            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_outline));
        } else {
            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_outline_dark));
        }
        commentFab.setColorNormal(Color.parseColor(appConfig.getAccentColor()));
        // The pressed color is the packed accent int minus 1000 (0x3E8), which borrows across the
        // low bytes. For example, 0xFF336699 becomes 0xFF3362B1. The share FAB below uses the same
        // arithmetic on the primary color.
        commentFab.setColorPressed(Color.parseColor(appConfig.getAccentColor()) - 1000);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id._CollapsingToolbarLayout_act_view2);
        appBar = (AppBarLayout) findViewById(R.id.app_bar_actview2);
        // Applied here and again in bindListeners, so both title typefaces use the app typeface.
        setupTitleFonts(collapsingToolbar);
        postImage = (AppCompatImageView) findViewById(R.id.img_post_pic_actview2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);


        collapsingToolbar.setContentScrimColor(Color.parseColor(appConfig.getPrimaryColor()));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(appConfig.getTextColor()));
        categoryView.setTypeface(typeface);
        authorView.setTypeface(typeface);
        authorView.setTextColor(getResources().getColor(R.color.cardview_dark_background));
        viewCountView.setTypeface(typeface);
        contentWebView = (VideoEnabledWebView) findViewById(R.id.webView_post_content2);
        WebSettings webSettings = contentWebView.getSettings();
        // The post HTML built by ContentUtils is shown with JavaScript, DOM storage, databases,
        // the app cache and file access enabled, and windows may be opened by script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSaveFormData(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);


        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentScroll = (NestedScrollView) findViewById(R.id.act_view_nsscroll);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);

        videoContainer = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated with no parent and handed to the chrome client as its loading view.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The chrome client gets the normal layout, the video container, the loading view and the
        // WebView. FullscreenToggleListener receives its fullscreen changes.
        videoChromeClient = new VideoChromeClient(this, nonVideoLayout, videoContainer, loadingView, contentWebView);
        videoChromeClient.setFullscreenListener(new FullscreenToggleListener(this));
        contentWebView.setWebChromeClient(videoChromeClient);

        // Link taps inside the post are routed by LinkWebViewClient below instead of navigating
        // the content WebView.
        contentWebView.setWebViewClient(new LinkWebViewClient());
        contentWebView.setOnTouchListener(new ScrollTouchListener(this));
        downloadList = (RecyclerView) findViewById(R.id.act_view_rcv_cf);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        downloadList.setLayoutManager(llm);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off. It
        // is also made non-focusable so it does not take focus when items load.
        downloadList.setHasFixedSize(true);
        downloadList.addItemDecoration(new SpaceDecoration(20, 20, 10, 10));
        downloadList.setNestedScrollingEnabled(false);
        downloadList.setFocusable(false);


        //Share Fab
        shareFab = (FloatingActionButton) findViewById(R.id.act_view_floatbtn_share);
        shareFab.setColorNormal(Color.parseColor(appConfig.getPrimaryColor()));
        shareFab.setColorPressed(Color.parseColor(appConfig.getPrimaryColor()) - 1000);
        // The share FAB is shown only when sharing is enabled in the app settings.
        if (appConfig.isShareEnabled()) {
            shareFab.setVisibility(View.VISIBLE);
        } else {
            shareFab.setVisibility(View.GONE);
        }
        contentLayout.setPadding(0, 0, 0, 5);

        settingsIcon = (AppCompatImageView) findViewById(R.id.post_setting);
    }

    /**
     * When ads are enabled, a banner with ViewPostAdListener is added to the banner container.
     * Otherwise the container is hidden.
     */
    private void loadBannerAd() {

        RelativeLayout bannerCon = (RelativeLayout) findViewById(R.id.act_main_rl_banner_ad_view);
        if (appConfig.isAdEnabled()) {
            AdView mBanner = new Banner(this);
            mBanner.setAdListener(new ViewPostAdListener(this));
            bannerCon.addView(mBanner);
        } else {
            bannerCon.setVisibility(View.GONE);
        }
    }

    private AppCompatImageView playMetaImage;


    /**
     * Does nothing unless "post_txt_size" is greater than 0. In that case it stores the size,
     * resizes the floating menu icon and the three meta text views, and reloads the post HTML at
     * that size. Because onResume calls it, a size changed elsewhere is applied on return to this
     * screen.
     */
    void reloadContent() {
        if (AppSettings.getPref(getApplicationContext(), "post_txt_size", 0) > 0) {
            textSize = AppSettings.getPref(getApplicationContext(), "post_txt_size", 0);
            floatingMenu.setSize((float) textSize);
            categoryView.setTextSize(textSize);
            authorView.setTextSize(textSize);
            viewCountView.setTextSize(textSize);

            // the post may not be loaded yet (network paths)
            if (currentPost != null) {
                // Every "max-width" in the content becomes "width" before the template is filled,
                // and the text size is passed as a string, for example "18".
                String html = ContentUtils.buildHtml(appConfig.getTemplate(), currentPost.getContent().replaceAll("max-width", "width"), currentPost.summary, "" + textSize);
                contentWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
            }
        }
    }

    /**
     * Binds a post passed as JSON in "ext_json_post" as an AppPost; it is also read as currentPost. A parse failure or a null
     * result leaves the screen unbound. This path hides the like row.
     */
    private void bindAppPost() {
        AppPost item = null;
        try {
            item = AppPost.parse(getIntent().getExtras().getString("ext_json_post"));
            currentPost = Post.parseSingle(getIntent().getExtras().getString("ext_json_post"));

        } catch (Exception e) {
        }
        // If AppPost parsing failed, item is null and the screen stays unbound. currentPost may
        // still have been set if the AppPost parse succeeded before Post.parseSingle threw.
        if (item == null) return;
        // set fav icon
        if (isFavorite(currentPost)) {
            favIcon.setImageResource(R.drawable.ic_star_black_24dp);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                IconBuilder ib = IconBuilder.create(this);
                ib.setColor(appConfig.getTextColor());
                ib.setIcon(R.drawable.ic_star_border_black_24dp);
                ib.apply();
                favIcon.setImageDrawable(ib.getDrawable());
            }
        }
        likeLayout.setVisibility(View.GONE);

        //category
        commentStatus = item.getCommentStatus();
        // Categories are looked up by the AppPost's category id and appended with no separator
        // after the label. The date line is added only when dates are enabled.
        String metaData = getResources().getString(R.string.category) + getCategoryNames(item.getCategoryId());
        if (appConfig.isDateVisible()) {

            metaData += "\n" + getResources().getString(R.string.date) + appConfig.formatDate(item.getDate());
        }

        categoryView.setText(metaData);
        authorView.setText(getResources().getString(R.string.author) + item.getAuthor());
        // The author line is hidden when the author is blank or the literal text "null".
        if (item.getAuthor().trim().equals("") || (item.getAuthor().trim().equals("null") || item.getAuthor() == null)) {
            authorView.setVisibility(View.GONE);
        }

        //content

        String html = ContentUtils.buildHtml(appConfig.getTemplate(), item.getContent().replaceAll("max-width", "width"), item.summary, "15");

        // The HTML is loaded with an empty base URL and the fixed size "15". reloadContent
        // replaces it if a saved size exists.
        contentWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        //image
        titleView.setText(item.getTitle());

        // An empty thumbnail URL is replaced by one built from the item by ContentUtils.
        String baseUrl = item.getThumbUrl();
        if (baseUrl.equals("")) {
            baseUrl = ContentUtils.buildThumbnail(item);
        }
        // An exception thrown while starting the Picasso load falls back to the launcher icon as
        // the header image.
        try {
            com.squareup.picasso.Picasso.with(this).load(baseUrl)
                    .into(postImage);
        } catch (Exception e) {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        //gallery.
        bindContent(item.getContent(), item.getTitle());
        //comment
        if ((item.getCommentStatus().equals("open") && appConfig.isCommentsEnabled())) {
            // Comments count as enabled only when the status is exactly "open" and the settings
            // allow comments.
            commentEnabled = true;
        } else {
            commentEnabled = false;
        }
        if (!commentEnabled) {
            // A disabled comment FAB loses its CoordinatorLayout behaviour and anchor before it
            // is hidden, so the layout no longer places it against an anchor.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
            params.setBehavior(null);
            params.setAnchorId(View.NO_ID);
            commentFab.setLayoutParams(params);
            commentFab.setVisibility(View.GONE);
        }
        // This path sets linkType to "NO_LINK" and never fills downloadItems or the download list
        // adapter.
        linkType = "NO_LINK";
    }

    /**
     * Binds a Post parsed from the "ext_json_post" extra; a parse failure leaves currentPost null
     * and the method returns. It also reports a visit, shows the like row when a like API URL is
     * set, loads content and gallery, decides the comment FAB, and builds the download list with
     * the preview item split off.
     */
    private void bindMainPost() {

        try {
            currentPost = Post.parseSingle(getIntent().getExtras().getString("ext_json_post"));

        } catch (Exception e) {
        }
        if (currentPost == null) return;
        // set fav icon
        if (isFavorite(currentPost)) {
            favIcon.setImageResource(R.drawable.ic_star_black_24dp);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                IconBuilder ib = IconBuilder.create(this);
                ib.setColor(appConfig.getTextColor());
                ib.setIcon(R.drawable.ic_star_border_black_24dp);
                ib.apply();
                favIcon.setImageDrawable(ib.getDrawable());
            }
        }
        // visit counter
        if (appConfig.getVisitUrl().equals("")) {
            viewCountView.setVisibility(View.GONE);
        } else {
            sendVisit(currentPost);
        }
        // The like row is shown only when a like API URL is configured. The filled heart is used
        // when the post id is in likedPosts.
        if (appConfig.getLikeApiUrl().equals("")) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
            if (isLiked(currentPost)) {
                likeIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    IconBuilder ib = IconBuilder.create(this);
                    ib.setColor(appConfig.getTextColor());
                    ib.setIcon(R.drawable.ic_favorite_border_black_24dp);
                    ib.apply();
                    likeIcon.setImageDrawable(ib.getDrawable());
                }
            }
            // The like count is the "post_like" meta value turned into text with String.valueOf.
            likeCountView.setText(String.valueOf(currentPost.getMeta("post_like")));
        }

        //category
        commentStatus = currentPost.getCommentStatus();
        // Unlike the other bind paths, a space is inserted between the category label and the
        // comma-joined names.
        String metaData = getResources().getString(R.string.category) + " " + getCategoryNames(currentPost.getId());
        if (appConfig.isDateVisible()) {
            metaData += "\n" + getResources().getString(R.string.date) + appConfig.formatDate(currentPost.getDate());
        }


        categoryView.setText(metaData);
        authorView.setText(getResources().getString(R.string.author) + currentPost.getAuthor());
        if (currentPost.getAuthor().trim().equals("") || (currentPost.getAuthor().trim().equals("null") || currentPost.getAuthor() == null)) {
            authorView.setVisibility(View.GONE);
        }

        //content

        String html = ContentUtils.buildHtml(appConfig.getTemplate(), currentPost.getContent().replaceAll("max-width", "width"), currentPost.summary, "15");


        contentWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        //image

        titleView.setText(currentPost.getTitle());
        String baseUrl = currentPost.getThumbUrl();
        // Thumbnail fallbacks run in order: the post's own URL, then a URL built by ContentUtils,
        // then the app's default image when the result is still blank.
        if (baseUrl.equals("")) {
            baseUrl = ContentUtils.buildThumbnail(currentPost);
        }
        if (baseUrl.trim().equals("")) baseUrl = appConfig.getDefaultImage();
        try {
            com.squareup.picasso.Picasso.with(this).load(baseUrl)
                    .into(postImage);
        } catch (Exception e) {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        //gallery.
        bindContent(currentPost.getContent(), currentPost.getTitle());
        //comment
        if ((currentPost.getCommentStatus().equals("open") && appConfig.isCommentsEnabled())) {
            commentEnabled = true;
        } else {
            commentEnabled = false;
        }
        // When comments are off, the FAB is detached from its behaviour and anchor and then
        // hidden, as in bindAppPost.
        if (!commentEnabled) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
            params.setBehavior(null);
            params.setAnchorId(View.NO_ID);
            commentFab.setLayoutParams(params);
            commentFab.setVisibility(View.GONE);
        }
        linkType = currentPost.getLink();
        downloadItems = currentPost.getMediaItems();
        // If several items have the path "pishnamayesh", pishItem ends up as the last one and only
        // that one is removed below.
        for (MediaItem item : downloadItems) {
            if (item.path.equals("pishnamayesh")) {
                pishItem = item;
            }
        }
        if (pishItem != null) {
            previewVideoButton.setVisibility(View.VISIBLE);
            // Taking the preview item out of downloadItems before the adapter is built keeps list
            // positions and downloadItems indexes in step.
            downloadItems.remove(pishItem);
        } else {
            previewVideoButton.setVisibility(View.GONE);
        }
        // Sale metadata from the post's meta is handed to the item click listener together with
        // this activity.
        SaleMeta saleMeta = new SaleMeta(currentPost.meta);
        downloadList.setAdapter(new DownloadItemAdapter(this, downloadItems));
        // Taps on download rows go through RecyclerItemClickListener to ViewPostItemListener.
        downloadList.addOnItemTouchListener(new RecyclerItemClickListener(context, new ViewPostItemListener(this, saleMeta)));
    }

    /**
     * Shows or hides shareLayout and mainLayout together and flips panelHidden to match.
     */
    final void togglePanel() {
        if (panelHidden) {
            shareLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            panelHidden = false;
        } else {
            shareLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            panelHidden = true;
        }
    }

    /**
     * Darkness is 1 minus the weighted brightness (0.299 R + 0.587 G + 0.114 B) divided by 255,
     * and 0.5 or more counts as dark. White gives 0 and is light; pure red (255,0,0) gives 1 -
     * 0.299 = 0.701 and is dark.
     */
    public boolean isColorDark(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Dispatches on the media type of the item at pos, which must be a valid index into
     * downloadItems. Music and video open MsMetaDialog, text opens Act_ShowContent, link and image
     * open Act_Webview, and file opens a download dialog. Any other type does nothing.
     */
    public void openDownloadItem(int pos) {
        if (downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_MUSIC) || downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_VIDEO)) {

            MediaItem item = downloadItems.get(pos);
            new MsMetaDialog(this, new DownloadActionListener(this, pos), item).show();


        } else if (downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_TEXT)) {

            // For text items, the item's URL field is passed as the text to show.
            Intent intent = new Intent(context, Act_ShowContent.class);
            intent.putExtra(Act_ShowContent.EXTRA_TITLE, downloadItems.get(pos).getTitle());
            intent.putExtra(Act_ShowContent.EXTRA_TEXT, downloadItems.get(pos).getUrl());
            startActivity(intent);


        } else if (downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_LINK)) {

            // For link items, the item's title, not its URL, is passed as the URL extra. Image
            // items below do the same.
            Intent intent = new Intent(context, Act_Webview.class);
            intent.putExtra(Act_Webview.EXTRA_URL, downloadItems.get(pos).getTitle());
            startActivity(intent);

        } else if (downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_FILE)) {

            // The JSON for the download dialog holds the item URL under "lable", the post id and
            // title, and the item path under "name". A JSONException is only printed, and the
            // dialog is still shown with whatever was added.
            itemJson = new JSONObject();
            try {
                itemJson.put("lable", downloadItems.get(pos).getUrl());
                itemJson.put("postid", currentPost.getId());
                itemJson.put("namepost", currentPost.getTitle());
                itemJson.put("name", downloadItems.get(pos).path);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new DownloadDialogFragment(this, downloadItems.get(pos).downloadUrl, itemJson, currentPost)
                    .show(getSupportFragmentManager(), null);

        } else if (downloadItems.get(pos).getMediaType().equals(MediaItem.TYPE_IMAGE)) {
            Intent intent = new Intent(context, Act_Webview.class);
            intent.putExtra(Act_Webview.EXTRA_URL, downloadItems.get(pos).getTitle());
            startActivity(intent);
        }
    }

    /**
     * Builds a two-button dialog using literal button labels. The positive button goes to
     * ViewPostLoginDialogClick and the negative one to ViewPostEmptyDialogClick.
     */
    void showLoginDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.alert_login));
        builder.setPositiveButton("ورود", new ViewPostLoginDialogClick(this));
        builder.setNegativeButton("انصراف", new ViewPostEmptyDialogClick(this));
        builder.create().show();
    }

    /**
     * Binds a Post supplied by the caller and stores it as currentPost, even when it is null.
     * Unlike bindMainPost, it loads content without replacing "max-width" and has no default-image
     * fallback. It puts no space after the category label and uses PostItemClickListener2 for
     * download rows.
     */
    void bindPost(Post post) {

        currentPost = post;
        if (currentPost == null) return;
        // set fav icon
        if (isFavorite(currentPost)) {
            favIcon.setImageResource(R.drawable.ic_star_black_24dp);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                IconBuilder ib = IconBuilder.create(this);
                ib.setColor(appConfig.getTextColor());
                ib.setIcon(R.drawable.ic_star_border_black_24dp);
                ib.apply();
                favIcon.setImageDrawable(ib.getDrawable());
            }
        }
        // visit counter
        if (appConfig.getVisitUrl().equals("")) {
            viewCountView.setVisibility(View.GONE);
        } else {
            sendVisit(currentPost);
        }
        if (appConfig.getLikeApiUrl().equals("")) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
            if (isLiked(currentPost)) {
                likeIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    IconBuilder ib = IconBuilder.create(this);
                    ib.setColor(appConfig.getTextColor());
                    ib.setIcon(R.drawable.ic_favorite_border_black_24dp);
                    ib.apply();
                    likeIcon.setImageDrawable(ib.getDrawable());
                }
            }
            likeCountView.setText(String.valueOf(currentPost.getMeta("post_like")));
        }

        //category
        commentStatus = currentPost.getCommentStatus();
        String metaData = getResources().getString(R.string.category) + getCategoryNames(currentPost.getId());
        if (appConfig.isDateVisible()) {
            metaData += "\n" + getResources().getString(R.string.date) + appConfig.formatDate(currentPost.getDate());
        }

        categoryView.setText(metaData);
        authorView.setText(getResources().getString(R.string.author) + currentPost.getAuthor());
        if (currentPost.getAuthor().trim().equals("") || (currentPost.getAuthor().trim().equals("null") || currentPost.getAuthor() == null)) {
            authorView.setVisibility(View.GONE);
        }

        //content

        String html = ContentUtils.buildHtml(appConfig.getTemplate(), currentPost.getContent(), currentPost.summary, "15");


        contentWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        //image

        titleView.setText(currentPost.getTitle());
        String baseUrl = currentPost.getThumbUrl();
        if (baseUrl.equals("")) {
            baseUrl = ContentUtils.buildThumbnail(currentPost);
        }

        try {
            com.squareup.picasso.Picasso.with(this).load(baseUrl)
                    .into(postImage);
        } catch (Exception e) {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        //gallery.
        bindContent(currentPost.getContent(), currentPost.getTitle());
        //comment
        if ((currentPost.getCommentStatus().equals("open") && appConfig.isCommentsEnabled())) {
            commentEnabled = true;
        } else {
            commentEnabled = false;
        }
        if (!commentEnabled) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
            params.setBehavior(null);
            params.setAnchorId(View.NO_ID);
            commentFab.setLayoutParams(params);
            commentFab.setVisibility(View.GONE);
        }
        linkType = currentPost.getLink();
        // The same preview-item split as in bindMainPost follows. pishItem is a field, so a value
        // found by an earlier bind stays set when this post has none.
        downloadItems = currentPost.getMediaItems();

        for (MediaItem item : downloadItems) {
            if (item.path.equals("pishnamayesh")) {
                pishItem = item;
            }
        }



        if (pishItem != null) {
            previewVideoButton.setVisibility(View.VISIBLE);
            downloadItems.remove(pishItem);
        } else {
            previewVideoButton.setVisibility(View.GONE);
        }
        SaleMeta saleMeta = new SaleMeta(currentPost.meta);

        downloadList.setAdapter(new DownloadItemAdapter(this, downloadItems));
        downloadList.addOnItemTouchListener(new RecyclerItemClickListener(context, new PostItemClickListener2(this, saleMeta)));
    }

    /**
     * Attaches every click, scroll and offset listener. It must run after bindViews, because it
     * dereferences the bound views. pid and commentCount go only to the comment FAB listener.
     */
    private void bindListeners(final int pid, final int commentCount) {
        mainLayout.setOnClickListener(new ViewPostHideListener(this));
        // The expanded title is drawn in white using the expandedappbar style.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#FFFFFF"));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
        setupTitleFonts(collapsingToolbar);

        appBar.addOnOffsetChangedListener(new ViewPostOffsetListener(this));


        commentFab.setOnClickListener(new ViewPostCommentClick(this, commentCount, pid));


        shareFab.setOnClickListener(new ShareFabClickListener(this));
        shareLayout.setOnClickListener(new ActViewPostClickListener(this));
        downloadPicLayout.setOnClickListener(new ActViewPostDownloadListener(this));
        shareTextLayout.setOnClickListener(new ActViewPostShareListener(this));
        sharePicLayout.setOnClickListener(new DownloadImageClickListener(this));
        shareLinkLayout.setOnClickListener(new ShareLinkClickListener(this));

        // Scroll changes of the content's NestedScrollView go to ScrollAnimationListener.
        contentScroll.setOnScrollChangeListener(new ScrollAnimationListener(this));

        previewVideoButton.setOnClickListener(new PreviewButtonListener(this));
        playMetaImage.setOnClickListener(new PreviewPlayMarkListener(this));

        favIcon.setOnClickListener(new FavoriteClickListener(this));

        likeIcon.setOnClickListener(new LikeToggleListener(this));

        settingsIcon.setOnClickListener(new ShowCustomDialogListener(this));
    }

    /**
     * Shows a comment dialog that the back key and outside taps cannot dismiss; only its buttons
     * close it. All fields, the post id and the dialog are handed to SubmitCommentClickListener.
     */
    void showCommentDialog(final int pid) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_comment);
        dialog.setCancelable(false);

        Button mButtonSend = (Button) dialog.findViewById(R.id.button_comment_send);
        Button mButtonCancel = (Button) dialog.findViewById(R.id.button_comment_cancel);
        EditText mEditTextName = (EditText) dialog.findViewById(R.id.editText_comment_dialog_name);
        TextInputLayout inputLayoutName = (TextInputLayout) dialog.findViewById(R.id.input_layout_name);
        EditText mEditTextEmail = (EditText) dialog.findViewById(R.id.editText_comment_dialog_email);
        TextInputLayout inputLayoutEmail = (TextInputLayout) dialog.findViewById(R.id.input_layout_email);
        EditText mEditTextComment = (EditText) dialog.findViewById(R.id.editText_comment_dialog_commentContent);
        TextInputLayout inputLayoutComment = (TextInputLayout) dialog.findViewById(R.id.input_layout_textLongMessage);
        TextView textViewDialogTitle = (TextView) dialog.findViewById(R.id.textView_dlg_title);

        // For a logged-in user, name and email come from the stored login info and their fields
        // are hidden but still filled. The name is first and last name joined by a comma, for
        // example "Ali,Rezaei".
        if (AppSettings.getPref(this, "pref_islogin", AppSettings.DEFAULT_BOOLEAN)) {

            UserInfo info = UserInfo.parse(AppSettings.getPref(this, "pref_infologin", ""));
            mEditTextName.setText(info.getFirstName() + "," + info.getLastName());
            mEditTextEmail.setText(info.getEmail());
            mEditTextName.setVisibility(View.GONE);
            mEditTextEmail.setVisibility(View.GONE);


        }

        textViewDialogTitle.setText(getResources().getString(R.string.sendNewComment));
        textViewDialogTitle.setTypeface(typeface);
        mButtonSend.setTypeface(typeface);
        mButtonCancel.setTypeface(typeface);
        mEditTextName.setTypeface(typeface);
        mEditTextEmail.setTypeface(typeface);
        mEditTextComment.setTypeface(typeface);
        inputLayoutName.setTypeface(typeface);
        inputLayoutEmail.setTypeface(typeface);
        inputLayoutComment.setTypeface(typeface);

        mButtonCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        mButtonSend.setOnClickListener(new SubmitCommentClickListener(
                this,
                mEditTextName,
                mEditTextEmail,
                mEditTextComment,
                pid,
                dialog));

        dialog.show();
    }

    /**
     * Opens the post database, reads the category names for the id, closes it, and joins the names
     * with commas and no spaces. For example, ["News","Tech"] gives "News,Tech", and an empty list
     * gives an empty string.
     */
    private String getCategoryNames(int id) {
        PostDatabase db = new PostDatabase(context);
        db.open();
        List<String> categoryNames = db.getCategories(id);
        db.close();

        String metaData = "";
        for (int i = 0; i < categoryNames.size(); i++) {
            metaData += categoryNames.get(i);
            if (i < categoryNames.size() - 1) {
                metaData += ",";
            }
        }
        return metaData;
    }

    /**
     * Sends flag 1 with the current post's remote id to the like URL while a progress dialog
     * shows. ViewPostLikeCallback handles the reply, and currentPost must be non-null.
     */
    final void likeOnServer() {
        HttpRequest httpRequest =
                new HttpRequest(this, RequestBuilder.getLikeUrl(), "POST");
        httpRequest.setShowDialog(true);
        httpRequest.setParams(RequestBuilder.buildLikeParams(
                currentPost.remoteId,
                1
        ));
        httpRequest.listener = new ViewPostLikeCallback(this);
        httpRequest.execute();
    }

    /**
     * Opens a PaymentDialog built from the given JSON, with ViewPostPaymentCallback receiving its
     * result.
     */
    public void showCommentDialogFor(JSONObject json) {
        new PaymentDialog(this, new ViewPostPaymentCallback(this), json).show();
    }

    /**
     * Scans every liked entry without stopping early and is true when any entry has the same id as
     * p.
     */
    Boolean isLiked(Post p) {
        boolean f = false;
        for (Post fp : likedPosts) {
            if (fp.getId() == p.getId()) {
                f = true;
            }
        }
        return f;
    }


    /**
     * Same id scan as isLiked, over favoritePosts.
     */
    Boolean isFavorite(Post p) {
        boolean f = false;
        for (Post fp : favoritePosts) {
            if (fp.getId() == p.getId()) {
                f = true;
            }
        }
        return f;
    }

    /**
     * Strings shorter than 4 characters are rejected before the scan. So "a@b" gives false, while
     * "a@bc" gives true because it contains '@'.
     */
    boolean containsAtSign(String s) {
        int len = s.length();
        if (len < 4) return false;

        for (int i = 0; i < len; i++) {
            if (String.valueOf(s.charAt(i)).equals("@")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only shouldOverrideUrlLoading changes behaviour; the other overrides just call the base
     * class.
     */
    private class LinkWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Reports every URL as handled, so the content WebView itself never navigates away from
         * the post HTML.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf(".png") > 0 || url.indexOf(".jpg") > 0) {
                Intent intent = new Intent(context, Act_Webview.class);
                intent.putExtra(Act_Webview.EXTRA_URL, url);
                startActivity(intent);
                return true;
            } else if (url.toLowerCase().contains("tel:")) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(callIntent);
            } else {
                // All other URLs open in a Custom Tab on API 16 and later, and through an
                // ACTION_VIEW intent below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    openCustomTab(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

            return true;
        }

    }

    /**
     * ContentUtils.splitTags extracts links from the content, and each link gets a GalleryFragment
     * that also receives the full list and the title. With fewer than 2 links the indicator is
     * made invisible but keeps its space; with none the pager is removed from layout.
     */
    private void bindContent(String content, String title) {
        List<String> links = ContentUtils.splitTags(content);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < links.size(); i++) {
            adapter.addFragment(GalleryFragment.newInstance(android.R.color.white, links.get(i), links, title));
        }

        viewPager.setAdapter(adapter);
        pagerIndicator.setupWithViewPager(viewPager);
        if (links.size() < 2) {
            pagerIndicator.setVisibility(View.INVISIBLE);
        }
        if (links.size() == 0) {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Colors both toolbars with the primary color, adds the share action and title, sets a
     * back-arrow close icon, and launches through CustomTabHelper with OpenUriListener passed
     * along.
     */
    private void openCustomTab(String url) {
        Uri uri = Uri.parse(url);

        android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();

        builder.setToolbarColor(Color.parseColor(appConfig.getPrimaryColor()));

        builder.setSecondaryToolbarColor(Color.parseColor(appConfig.getPrimaryColor()));

        configureCustomTab(builder, uri.toString());

        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
        CustomTabHelper.launchCustomTab(this, builder.build(), uri, new OpenUriListener(this));
    }

    /**
     * The action button sends the URL as plain text through a PendingIntent with request code 0
     * and no flags. setShowTitle shows the page title, and the default share menu item is added as
     * well.
     */
    private void configureCustomTab(android.support.customtabs.CustomTabsIntent.Builder intentBuilder, String url) {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_TEXT, url);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actionIntent, 0);


        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_variant);


        intentBuilder.setActionButton(bm, getResources().getString(R.string.sharelink), pendingIntent, true);
        intentBuilder.setShowTitle(true);
        intentBuilder.addDefaultShareMenuItem();
    }

    /**
     * Posts the post's remote id to the view URL without a progress dialog. ViewPostVisitCallback
     * gets both this activity and the post.
     */
    public void sendVisit(Post p) {
        HttpRequest httpRequest =
                new HttpRequest(this, RequestBuilder.getViewUrl(), "POST");
        httpRequest.setShowDialog(false);
        httpRequest.setParams(RequestBuilder.buildVisitParams(
                p.remoteId
        ));
        httpRequest.listener = new ViewPostVisitCallback(this, p);
        httpRequest.execute();
    }

    /**
     * Sets the same app typeface for the collapsed and expanded toolbar titles.
     */
    private void setupTitleFonts(CollapsingToolbarLayout collapsingToolbar) {
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);
    }

    /**
     * Starts the video player with the video path under "ext_url", the file path under "ext_lable"
     * and the post name under "ext_namepost".
     */
    public void openVideo(String pathVideo, String pathFile, String postName) {
        Intent intent = new Intent(this, Act_Video.class);
        intent.putExtra("ext_url", pathVideo);
        intent.putExtra("ext_lable", pathFile);
        intent.putExtra("ext_namepost", postName);
        startActivity(intent);
    }
}
