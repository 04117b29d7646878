/*
 * Shows one URL, passed under EXTRA_URL, in an AdvancedWebView, or hands it to another app when it
 * mentions telegram or instagram. onCreate builds AppSettings and the typeface first. initViews
 * then finds the views and configures the web view, setListeners wires the bar buttons and
 * pull-to-refresh, and only then is the URL loaded. Order-payment URLs containing GET_orderpay
 * hide sharing and close on back instead of stepping back. Back presses and onDestroy set result
 * code 1 with the launching intent.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;

import im.delight.android.webview.AdvancedWebView;

public class Act_Webview extends AppCompatActivity implements AdvancedWebView.Listener {


    /**
     * Static, so it is shared by all instances and replaced by each onCreate that does not
     * redirect. initViews needs it set before it runs.
     */
    private static AppSettings appSettings;
    private Typeface typeface ;
    /**
     * Intent extra key for the URL. Callers must put a non-null string here, because onCreate,
     * initViews and onBackPressed call methods on the value directly.
     */
    public static  String EXTRA_URL = "url_link";
    private RelativeLayout barLayout  ;
    private LinearLayout backLayout ;
    private LinearLayout shareLayout ;
    private TextView backTextView ;
    private TextView shareTextView ;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    AdvancedWebView webView;
    /**
     * Set in onCreate to the context that ContextHelper returns, which is used to build
     * AppSettings.
     */
    private   Context context;


    private void initViews(){
        barLayout = (RelativeLayout)findViewById(R.id.bar);
        // Color.parseColor throws IllegalArgumentException if the configured primary color is not
        // a valid color string.
        barLayout.setBackgroundColor(Color.parseColor(appSettings.getPrimaryColor()));

        backLayout = (LinearLayout)findViewById(R.id.bar_rl_back);
        shareLayout = (LinearLayout)findViewById(R.id.bar_rl_share);
        backTextView = (TextView)findViewById(R.id.bar_txt_back);
        shareTextView = (TextView)findViewById(R.id.bar_txt_share);


        backTextView.setTypeface(typeface);
        shareTextView.setTypeface(typeface);

        String link = getIntent().getExtras().getString(EXTRA_URL);
        //no sharing on order payment pages
        if (link.contains("GET_orderpay")){
            shareLayout.setVisibility(View.GONE);
        }

        if (!appSettings.isShareEnabled()) {
            shareLayout.setVisibility(View.GONE);
        }


        progressBar = (ProgressBar) findViewById(R.id.progress_loader);
        webView = (AdvancedWebView) findViewById(R.id.actWebview);
        // setupWebView uses the webView field, so it must come after the findViewById just above.
        setupWebView();


        //PULL TO REFRESH INIT
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        // The refresh spinner cycles through these four colors while pulling to refresh.
        swipeRefresh.setColorSchemeResources
                (android.R.color.holo_blue_dark,
                        android.R.color.holo_green_dark ,
                        android.R.color.holo_orange_dark ,
                        android.R.color.holo_red_dark);

    }
    /**
     * Must run after initViews, which assigns the back layout, share layout and swipe container
     * these listeners attach to. Each listener gets this activity.
     */
    private void setListeners(){
        backLayout.setOnClickListener(new WebviewCloseListener(this));
        shareLayout.setOnClickListener(new WebviewShareListener(this));
        swipeRefresh.setOnRefreshListener(new WebviewRefreshListener(this));

    }
    private  void  setupWebView(){

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that need them. File access is off, and
        // scripts cannot open windows by themselves.
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        // Registers this activity as the AdvancedWebView listener, so the page and download
        // callbacks at the end of the class receive its events.
        webView.setListener(this, this);

        // ActWebViewClient keeps every navigation inside this view. WebProgressClient is given
        // this activity.
        webView.setWebViewClient(new ActWebViewClient());
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view receives the results of activities it started itself.
        webView.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onBackPressed() {
        // webView stays null when onCreate redirected the URL to another app, since initViews
        // never ran in that case.
        if (webView != null) {
            String url = getIntent().getExtras().getString(EXTRA_URL);
            // Payment pages close straight away instead of walking back through their page
            // history.
            if (url.contains("GET_orderpay")) {
                setResult(1, getIntent());
                super.onBackPressed();
            }else{
                // Back steps through web history first, and the screen closes only from the first
                // page. For example, after going from page A to page B, back returns to A, and
                // back again closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setResult(1, getIntent());
                    super.onBackPressed();
                }
            }
        }else{
            setResult(1, getIntent());
            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String link = getIntent().getExtras().getString(EXTRA_URL);
        if (link.toLowerCase().contains("telegram") || link.toLowerCase().contains("instagram")) {
            Intent transparentIntent = new Intent(Intent.ACTION_VIEW);
            transparentIntent.setData(Uri.parse(getIntent().getExtras().getString(EXTRA_URL)));
            startActivity(transparentIntent);
            finish();
        }else {
            context = this;
            ContextHelper contextHelper = new ContextHelper(context);
            context = contextHelper.getContext();
            appSettings = new AppSettings(context);
            // Status bar coloring needs Lollipop or later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
            // be set for setStatusBarColor to apply. The layout direction comes from
            // ContextHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.parseColor(appSettings.getPrimaryColor()));
                getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
            }
            setContentView(R.layout.act_webview);
            // The typeface is read before initViews, which applies it to the back and share text
            // views.
            typeface = appSettings.getTypeface();


            initViews();
            // setListeners needs the views that initViews assigned, and the URL is loaded only
            // after both have run.
            setListeners();
            //LOAD A URL TO WebView
            webView.loadUrl(getIntent().getExtras().getString(EXTRA_URL));
        }

    }
    @Override
    protected void onDestroy() {

        // The null check covers the redirect path, where no web view was ever looked up.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.destroy();
        }

        // Result code 1 with the launching intent is set here as well as in onBackPressed.
        setResult(1, getIntent());
        finish();
        super.onDestroy();
    }

    private class ActWebViewClient extends WebViewClient {

        /**
         * Loads every requested URL in this same view and returns true, so tapped links never
         * leave this activity for a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        /**
         * This override and the next two only call the base class and change nothing.
         */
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
    }

    /**
     * These four AdvancedWebView callbacks are empty, so external-page requests, page start, page
     * finish and page errors need no handling here.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String genericFileName) {
        // A download is handed to whichever app handles ACTION_VIEW for its URL. onBackPressed
        // then either steps back in history or closes the screen.
        Intent transparentIntent = new Intent(Intent.ACTION_VIEW);
        transparentIntent.setData(Uri.parse(url));
        startActivity(transparentIntent);
        onBackPressed();
    }







}
