/*
 * Sign-in screen that offers e-mail and password login, registration, password recovery and Google
 * sign-in, each wired to its own listener class that holds this activity. onCreate must run setUp
 * before settinglisinter, because the Google client built in setUp is handed to
 * GoogleSignInClickListener there, and intit must run before SetTheming, which colours the views
 * that intit finds. An AdvancedWebView created in code reports page loads to this activity, and
 * any finished load is treated as a completed login that sets result 3 and closes the screen.
 * Google results come back through onActivityResult and end in SocialLoginTask.
 */
package com.valreria.register.Act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.http.LoadingDialog;
import com.mivanix.wp.custome.ContextHelper;
import com.valreria.register.auth.SocialLoginTask;

import im.delight.android.webview.AdvancedWebView;

public class Login extends AppCompatActivity implements AdvancedWebView.Listener {
    LinearLayout login_btn;
    LinearLayout login_new;
    LinearLayout login_google;
    LinearLayout txt_linerbeforor, txt_linerafteror;
    EditText mailEdit, passwordEdit;
    TextView txtmail_icon, txt_pass_icon, txt_login, txt_newaccount, txt_forgetpas, txt_back, txt_or;
    /**
     * Created in intit with JavaScript and DOM storage on; this activity is its listener, so every
     * finished page load ends the screen through onPageFinished.
     */
    AdvancedWebView Web;
    int newRegistered;
    String title = "";
    AppSettings Setting;
    ContextHelper ContextConfig;
    Context baseContext;
    Typeface faceMain, faceSecond, faceicon;
    AppSettings prefHelper;
    RelativeLayout mainContent;
    /**
     * Built in setUp; if setUp throws, the exception is only printed and this is still null when
     * it is passed to the Google listener.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * When true, onPageFinished expects Web's tag to hold a LoadingDialog and dismisses it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ContextConfig = new com.mivanix.wp.custome.ContextHelper(this);
        baseContext = ContextConfig.getContext();
        prefHelper = new AppSettings();
        Setting =new AppSettings(baseContext);
        title = getResources().getString(R.string.str_login_register);
        // Status bar colouring and layout direction need API 21 or later; older devices keep the
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(Setting.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(ContextConfig.getLayoutDirection());
        }
        setContentView(R.layout.activity_login);
        // A failure while building the Google client is printed and ignored, so the rest of the
        // screen still loads.
        try {
            setUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intit();
        settinglisinter();
        SetTheming();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // already signed in, nothing to do here
        if (AppSettings.getPref(getBaseContext(), "pref_islogin", false) == true) {
            // onBackPressed closes this screen with the slide animation, so coming back here after
            // a login elsewhere leaves at once.
            onBackPressed();
        }
    }

    void intit() {
        faceMain = Setting.getTypeface();
        // Icon fonts come from assets: the mail and lock glyph views use fontawesome, and the back
        // arrow uses material.
        faceicon = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        faceSecond = Typeface.createFromAsset(getAssets(), "font/material.ttf");
        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        txt_back = (TextView) findViewById(R.id.textview_back);
        txt_back.setTypeface(faceSecond);
        txt_back.setOnClickListener(new LoginBackListener(this));
        txtmail_icon = (TextView) findViewById(R.id.login_mail);
        txt_pass_icon = (TextView) findViewById(R.id.login_lock);
        txtmail_icon.setTypeface(faceicon);
        txt_pass_icon.setTypeface(faceicon);
        mailEdit = (EditText) findViewById(R.id.edt_mail);
        mailEdit.setTypeface(faceMain);
        passwordEdit = (EditText) findViewById(R.id.edt_pas);
        passwordEdit.setTypeface(faceMain);
        login_btn = (LinearLayout) findViewById(R.id.btn_login);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_login.setTypeface(faceMain);
        login_new = (LinearLayout) findViewById(R.id.btn_new_account);
        txt_newaccount = (TextView) findViewById(R.id.txt_new);
        txt_newaccount.setTypeface(faceMain);
        login_google = (LinearLayout) findViewById(R.id.btn_google_login);
        txt_forgetpas = (TextView) findViewById(R.id.login_txt_forgetpas);
        txt_forgetpas.setTypeface(faceMain);
        Web = new AdvancedWebView(this);
        Web.getSettings().setJavaScriptEnabled(true);
        Web.getSettings().setDomStorageEnabled(true);
        Web.getSettings().setLoadWithOverviewMode(true);
        Web.getSettings().setPluginState(WebSettings.PluginState.ON);
        Web.getSettings().setAllowFileAccess(true);
        Web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        Web.getSettings().setDefaultTextEncodingName("utf-8");
        Web.setListener(this, this);
        txt_linerbeforor = (LinearLayout) findViewById(R.id.sep1);
        txt_linerafteror = (LinearLayout) findViewById(R.id.sep2);
        txt_or = (TextView) findViewById(R.id.or);
        txt_or.setTypeface(faceMain);
    }

    private void settinglisinter() {
        txt_forgetpas.setOnClickListener(new ForgetPasswordClickListener(this));
        login_new.setOnClickListener(new OpenRegisterListener(this));
        login_btn.setOnClickListener(new LoginClickListener(this));
        // mGoogleSignInClient is read at this point, so setUp must already have run.
        login_google.setOnClickListener(new GoogleSignInClickListener(this, mGoogleSignInClient));
    }

    private void SetTheming() {

        mainContent.setBackgroundColor(Color.parseColor(Setting.getBackgroundColor()));
        txt_back.setTextColor(Color.parseColor(Setting.getPrimaryTextColor()));

        txt_forgetpas.setTextColor(Color.parseColor(Setting.getPrimaryColor()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_act_f);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor(Setting.getPrimaryTextColor()));
        toolbar.setBackgroundColor(Color.parseColor(Setting.getPrimaryColor()));

        TextView toolbar_text = (TextView) findViewById(R.id.toolbar_title_act_f);
        toolbar_text.setText(title);
        toolbar_text.setTextColor(Color.parseColor(Setting.getPrimaryTextColor()));
        toolbar_text.setTypeface(faceMain);

    }

    @Override
    public void onBackPressed() {
        // Every exit passes through here, so each close gets the push-left animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void setUp() {

        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Stores the Google client id under woo2app_googleloginkey; the same string is requested
        // below as the ID token audience.
        Setting.putSetting("woo2app_googleloginkey","GOOGLE_WEB_CLIENT_ID");

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso
                .requestIdToken("GOOGLE_WEB_CLIENT_ID")
                .requestEmail()
                .build());

    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {

    }

    @Override
    public void onExternalPageRequest(String s) {

    }

    @Override
    public void onPageError(int i, String s, String s1) {

    }

    @Override
    public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {

    }

    @Override
    public void onPageFinished(String s) {

        // Any finished page load counts as a successful login, so the success toast, result code 3
        // with the starting intent and the close always follow.
        if (loading) {
            LoadingDialog l = (LoadingDialog) Web.getTag();
            l.dismiss();
        }
        Toast.makeText(this, getResources().getString(R.string.alarm_async_LoginCustomer_valid_user), Toast.LENGTH_SHORT).show();
        // setResult must run before onBackPressed so the caller receives code 3 when this activity
        // finishes.
        setResult(3, this.getIntent());


        onBackPressed();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9001 is compared with the request code but 9002 with the result code, so a result of
        // 9002 from any request closes the screen.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInTask(task);
        } else if (resultCode == 9002) {
            onBackPressed();
        }
    }

    /**
     * Unwraps the Google result; getResult throws ApiException when sign-in fails, and the failure
     * is logged and shown as a toast.
     */
    private void handleSignInTask(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            signInWithAccount(account);
        } catch (ApiException e) {
            Log.w("Place", "signInResult:failed code=" + e.getMessage());
            Toast.makeText(getApplicationContext(), "خطا در لاگین گوگل", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null account is ignored without a message; otherwise SocialLoginTask starts for it with
     * the true flag, and GoogleLoginCallback on this activity receives the outcome.
     */
    private void signInWithAccount(GoogleSignInAccount account) {
        if (account != null) {
            SocialLoginTask task = new SocialLoginTask(this, account, true, new GoogleLoginCallback(this));
            task.start();
        }
    }
}
