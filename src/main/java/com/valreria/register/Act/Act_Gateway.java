/*
 * Opens a payment page for the address and value passed in the intent extras. onCreate first sets
 * result code 1, then reads the stored gateway mode. In the in-app mode, it POSTs "in=" plus the
 * value to the address inside the web view, whose client keeps every navigation to itself. In the
 * other mode, openInBrowser fills an HTML template from a raw resource and opens it as a data URI
 * in a browser, and the activity finishes at once. Swipe refresh and page progress are handled by
 * separate listener classes.
 */
package com.valreria.register.Act;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivanix.wp.CustomeViews.view.HamiWebView;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class Act_Gateway extends android.support.v7.app.AppCompatActivity {
    private Context context;

    /**
     * Intent extra keys for the target address and for the value sent with it; onCreate reads both
     * from the intent's extras.
     */
    public static String EXTRA_URL = "url_link";
    public static String EXTRA_VALUE = "value_param";

    HamiWebView webView;
    ProgressBar webviewProgress, progressBar;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout loadingLayout;
    private TextView loadingText;

    private Typeface font_main;
    private Typeface font_material;
    AppSettings appConfig;

    /**
     * The gateway mode used when none is stored.
     */
    public static int defaultGateway = 1;
    /**
     * Built without a context, unlike appConfig.
     */
    AppSettings appSettings;

    /**
     * Same custom action bar as the registration screen, but with the payment title and icon on
     * the left. Both fonts must be loaded before this runs.
     */
    private void setupActionBar() {
        final android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);



        View av = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        ab.setCustomView(av);
        Toolbar parent = (Toolbar) av.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView tvTitle = (TextView) av.findViewById(R.id.textView_title_actionbar);
        tvTitle.setText("عضویت");
        tvTitle.setTypeface(font_main);
        tvTitle.setTextSize(15);
        tvTitle.setVisibility(View.GONE);
        TextView tv_right_icon = (TextView) av.findViewById(R.id.textview_menu_right_icon);
        TextView tv_right_title = (TextView) av.findViewById(R.id.textView_menu_right_title);


        tv_right_title.setText(getResources().getString(R.string.back));
        tv_right_title.setTypeface(font_main);
        tv_right_title.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        tv_right_icon.setText(getResources().getString(R.string.material2_back));
        tv_right_icon.setTypeface(font_material);
        tv_right_icon.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));
        LinearLayout lytRight = (LinearLayout) av.findViewById(R.id.linearLayout_right_icon);
        lytRight.setOnClickListener(new GatewayBackClickListener(this));

        TextView tv_left_icon = (TextView) av.findViewById(R.id.textview_menu_left_icon);
        TextView tv_left_title = (TextView) av.findViewById(R.id.textView_menu_left_title);

        tv_left_title.setText(getResources().getString(R.string.str_act_pay_title));
        tv_left_title.setTypeface(font_main);
        tv_left_title.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        tv_left_icon.setText(getResources().getString(R.string.material2_payment));
        tv_left_icon.setTypeface(font_material);
        tv_left_icon.setTextColor(Color.parseColor(appConfig.getSecondaryColor()));

        av.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(appConfig.getPrimaryColor())));

    }

    /**
     * The fonts are set first because setupActionBar reads them. The page loader is visible from
     * the start.
     */
    private void initViews() {
        font_main = appConfig.getTypeface();
        font_material = Typeface.createFromAsset(getAssets(), "font/material2.ttf");

        setupActionBar();
        loadingLayout = (LinearLayout) findViewById(R.id.actWebview_rlpbar);
        webviewProgress = (ProgressBar) findViewById(R.id.actWebview_pbar);
        webviewProgress.setVisibility(View.VISIBLE);
        loadingText = (TextView) findViewById(R.id.actWebview_txtpbar);
        loadingText.setTypeface(font_main);
        loadingText.setText(getResources().getString(R.string.str_act_gateway_loader));

        progressBar = (ProgressBar) findViewById(R.id.progress_loader);
        webView = (HamiWebView) findViewById(R.id.actWebview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        // Unlike the registration screen's web view, pages here may open windows from JavaScript.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);


        // This client is replaced by a new instance at the end of onCreate.
        webView.setWebViewClient(new GatewayWebViewClient());


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);


    }


    /**
     * Needs initViews to have run, since it uses webView and swipeRefresh.
     */
    private void bindListeners() {
        webView.setWebChromeClient(new GatewayWebChromeClient(this));
        swipeRefresh.setOnRefreshListener(new GatewayRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        context = this;
        ContextHelper cc = new ContextHelper(context);
        context = cc.getContext();

        appConfig = new AppSettings(context);
        appSettings = new AppSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(appConfig.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(cc.getLayoutDirection());
        }

        setContentView(R.layout.act_gateway);
        // set before any finish, which sends the result
        setResult(1, getIntent());

        initViews();
        bindListeners();
        // pay inside the app, or hand the form over to the external browser
        if (AppSettings.getPref(this, AppSettings.KEY_GATEWAY, defaultGateway) == AppSettings.GATEWAY_IN_APP) {

            // The form body is "in=" followed by the value as given. For example, value "abc"
            // posts the bytes of "in=abc" in the platform's default charset.
            String postData = "in=" + getIntent().getExtras().getString(EXTRA_VALUE);
            String url = getIntent().getExtras().getString(EXTRA_URL);
            webView.postUrl(url, postData.getBytes());
        } else {
            openInBrowser(getIntent().getExtras().getString(EXTRA_URL), getIntent().getExtras().getString(EXTRA_VALUE));
            // The browser now holds the page, so this screen finishes immediately and returns
            // result code 1.
            finish();
        }
        // A fresh client of the same class replaces the one set in initViews. This line also runs
        // after finish() in the browser branch.
        webView.setWebViewClient(new GatewayWebViewClient());

    }


    /**
     * Result code 1 is set in onCreate, so it is sent on every exit, whichever branch onCreate took.
     */
    @Override
    protected void onDestroy() {
        // Releases the web view; the null check covers a destroy that happens before initViews has
        // assigned it.
        if (webView != null) {

            webView.getSettings().setBuiltInZoomControls(true);
            webView.destroy();
        }
        finish();
        super.onDestroy();
    }

    /**
     * Keeps navigation inside the web view. shouldOverrideUrlLoading loads each URL itself and
     * returns true, so no other app is asked to open links. The other overrides only call the
     * superclass.
     */
    private class GatewayWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The template's ${url} and ${value} placeholders are filled with HTML-escaped values. The
     * whole page is then URL-encoded into a data URI aimed at the stock browser component, or at
     * any browser where the device has none.
     */
    private void openInBrowser(String url, String value) {
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        i.setAction("android.intent.action.VIEW");
        String data = "";
        data = readRawResource(this, R.raw.htmlfile);
        data = data.replace("${url}", TextUtils.htmlEncode(url));
        data = data.replace("${value}", TextUtils.htmlEncode(value));
        // URLEncoder.encode without a charset uses the platform default and turns spaces into "+",
        // which a data URI would show literally, so they are replaced with "%20". A literal "+" in
        // the page has already become "%2B" and is untouched. For example, "a b+c" becomes
        // "a+b%2Bc", then "a%20b%2Bc".
        data = URLEncoder.encode(data);
        data = data.replaceAll("\\+", "%20");
        i.setData(Uri.parse("data:text/html," + data));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // no stock browser on this device: the user picks a browser that shows the page
            startActivity(Intent.createChooser(i.setComponent(null), null));
        }
    }

    /**
     * Reads a raw resource into one string, trimming each line.
     */
    private static String readRawResource(Context context, int resId) {
        // Trimmed lines are joined with no separator; for example, "<p>" and "  hi" give "<p>hi".
        // A read failure returns null, and the reader is closed either way.
        InputStream inputStream = context.getResources().openRawResource(resId);

        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line.trim());
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text.toString();
    }
}
