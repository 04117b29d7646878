/*
 * Builds the change-password screen and styles it from AppSettings. onCreate first wraps the
 * context through ContextHelper and loads appConfig, then sets the layout and runs initViews,
 * bindListeners and applyColors in that order. Each of these reads fields the earlier steps set.
 * initViews also creates an AdvancedWebView in code rather than taking it from the layout, with
 * this activity as its listener. When any page finishes loading, the activity shows a fixed
 * success message and goes back. Submit clicks and the show-password checkbox are handled by
 * listener classes that receive this activity.
 */
package com.valreria.register.Act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.register.model.AccountState;

import im.delight.android.webview.AdvancedWebView;

public class Act_ChengePass extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * View fields stay null until initViews has run, so bindListeners and applyColors must come
     * after it.
     */
    Button submitButton;
    CheckBox showPassCheckBox;
    EditText mailField;
    EditText oldPassField;
    EditText newPassField;
    EditText confirmPassField;
    Typeface regularFont;
    Typeface iconFont;
    /**
     * Set in onCreate before any other step; every font and color lookup below reads from it and
     * would throw a NullPointerException if it were still null.
     */
    AppSettings appConfig;
    AdvancedWebView webView;
    /**
     * Starts as this activity and is then replaced by the context ContextHelper returns.
     * AppSettings and the registration hint use that wrapped context, while views and toasts use
     * the activity itself.
     */
    Context context;
    AppSettings accountHelper;

    /**
     * Replaces the action bar's own title and home icon with a custom layout. The right slot holds
     * a back icon and label wired to ChangePassBackListener, and the left slot holds a person icon
     * with the screen title. It relies on regularFont and iconFont, which initViews loads before
     * calling it.
     */
    private void setupActionBar() {
        // getSupportActionBar returns null when the theme has no action bar, and every call below
        // would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        actionBar.setCustomView(actionBarView);
        ((Toolbar) actionBarView.getParent()).setContentInsetsAbsolute(0, 0);
        TextView titleTv = actionBarView.findViewById(R.id.textView_title_actionbar);
        titleTv.setText("عضویت");
        titleTv.setTypeface(regularFont);
        titleTv.setTextSize(15.0f);
        // The centre title is styled but hidden; the screen name appears in the left slot instead.
        titleTv.setVisibility(View.GONE);
        TextView backArrowIcon = actionBarView.findViewById(R.id.textview_menu_right_icon);
        TextView backLabel = actionBarView.findViewById(R.id.textView_menu_right_title);
        backLabel.setText(getResources().getString(R.string.back));
        backLabel.setTypeface(regularFont);
        // Color.parseColor throws IllegalArgumentException if the configured color string is not a
        // form it accepts, such as "#RRGGBB"; the same holds for every parseColor call here.
        backLabel.setTextColor(Color.parseColor(appConfig.getTextColor()));
        backArrowIcon.setText(getResources().getString(R.string.material2_back));
        backArrowIcon.setTypeface(iconFont);
        backArrowIcon.setTextColor(Color.parseColor(appConfig.getTextColor()));
        actionBarView.findViewById(R.id.linearLayout_right_icon).setOnClickListener(new ChangePassBackListener(this));
        TextView profileIcon = actionBarView.findViewById(R.id.textview_menu_left_icon);
        TextView titleLabel = actionBarView.findViewById(R.id.textView_menu_left_title);
        titleLabel.setText(getResources().getString(R.string.changepass_title));
        titleLabel.setTypeface(regularFont);
        titleLabel.setTextColor(Color.parseColor(appConfig.getTextColor()));
        profileIcon.setText(getResources().getString(R.string.material2_person));
        profileIcon.setTypeface(iconFont);
        profileIcon.setTextColor(Color.parseColor(appConfig.getTextColor()));
        actionBarView.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        // The color is set both on the custom view and on the bar itself, so no other shade shows
        // around the custom layout.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(appConfig.getPrimaryColor())));
    }

    /**
     * Loads both fonts before setupActionBar, which needs them, then finds and styles each field
     * and its TextInputLayout.
     */
    private void initViews() {
        regularFont = appConfig.getTypeface();
        iconFont = Typeface.createFromAsset(getAssets(), "font/material2.ttf");
        setupActionBar();
        mailField = findViewById(R.id.chengepas_edt_mail);
        mailField.setTypeface(regularFont);
        TextInputLayout emailLayout = findViewById(R.id.chengepas_input_layout_mail);
        emailLayout.setTypeface(regularFont);
        // The email hint is chosen by AccountState from the registration settings, which are read
        // through the wrapped context.
        emailLayout.setHint(new AccountState(AppSettings.getRegistration(context)).getHint(this));
        oldPassField = findViewById(R.id.chengepas_edt_pasold);
        oldPassField.setTypeface(regularFont);
        TextInputLayout oldPassLayout = findViewById(R.id.chengepas_input_layout_pasold);
        oldPassLayout.setTypeface(regularFont);
        newPassField = findViewById(R.id.chengepas_edt_pasnew);
        newPassField.setTypeface(regularFont);
        TextInputLayout newPassLayout = findViewById(R.id.chengepas_input_layout_pasnew);
        newPassLayout.setTypeface(regularFont);
        confirmPassField = findViewById(R.id.chengepas_edt_pasnew2);
        confirmPassField.setTypeface(regularFont);
        TextInputLayout confirmPassLayout = findViewById(R.id.chengepas_input_layout_pasnew2);
        confirmPassLayout.setTypeface(regularFont);
        submitButton = findViewById(R.id.chengepas_btn_chengepas);
        submitButton.setTypeface(regularFont);
        showPassCheckBox = findViewById(R.id.chengepas_ch_showpas);
        showPassCheckBox.setTypeface(regularFont);
        // The web view is built in code with JavaScript and DOM storage on; the settings below
        // apply only to this instance.
        webView = new AdvancedWebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Passing this activity as both host and listener routes the page callbacks to the
        // overrides below.
        webView.setListener(this, this);
    }

    /**
     * Needs submitButton and showPassCheckBox from initViews; calling it earlier would throw a
     * NullPointerException.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(new ChangePassSubmitListener(this));
        showPassCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    private void applyColors() {
        submitButton.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        submitButton.setTextColor(Color.parseColor(appConfig.getTextColor()));
    }

    /**
     * Page errors, external page requests and download requests are left with empty bodies, so
     * nothing reacts to them.
     */
    @Override
    public void onPageError(int i, String str, String str2) {
    }

    @Override
    public void onExternalPageRequest(String str) {
    }

    @Override
    public void onPageStarted(String str, Bitmap bitmap) {
    }

    /**
     * Any finished page load counts as a successful password change: a fixed message is toasted
     * and onBackPressed closes the screen.
     */
    @Override
    public void onPageFinished(String str) {
        Toast.makeText(this, "تغییر رمز عبور با موفقیت", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void onDownloadRequested(String str, String str2, String str3, long j, String str4, String str5) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        ContextHelper contextHelper = new ContextHelper(context);
        // From here on, context is the one ContextHelper provides, and AppSettings is built with
        // it.
        context = contextHelper.getContext();
        appConfig = new AppSettings(context);
        // Status-bar coloring and setLayoutDirection need API 21 or newer. Older devices keep the
        // default bar and direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(appConfig.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        // The layout must be set before initViews, because findViewById returns null without it.
        setContentView(R.layout.act_chengepass);
        initViews();
        bindListeners();
        applyColors();
    }
}
