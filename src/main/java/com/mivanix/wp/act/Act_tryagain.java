/*
 * Shows the connection-retry screen locked to portrait. The status bar color and layout direction
 * come from the app settings. Its description and two text buttons get the settings typeface. The
 * retry text gets a GoToSplashListener and the settings text a WifiSettingsListener, each built
 * with this activity.
 */
package com.mivanix.wp.act;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.custome.ContextHelper;

public class Act_tryagain extends AppCompatActivity {

    AppSettings appSettings ;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Built from the base context. ContextHelper supplies both the context AppSettings reads
        // from and the layout direction applied below.
        ContextHelper contextHelper = new ContextHelper(getBaseContext());
        context = contextHelper.getContext();
        appSettings = new AppSettings(context);
        // On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to apply. Color.parseColor throws IllegalArgumentException for an
        // invalid color string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(appSettings.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        }
        setContentView(R.layout.act_tryagain);
        // Read after setContentView and applied to all three text views, which the layout must
        // contain under these ids.
        typeface = appSettings.getTypeface();
        TextView descri = (TextView)findViewById(R.id.tryagain_des);

        TextView trybtn   = (TextView)findViewById(R.id.tryagain_try);
        TextView settingbtn = (TextView)findViewById(R.id.tryagain_setting);

        descri.setTypeface(typeface);
        trybtn.setTypeface(typeface);
        settingbtn.setTypeface(typeface);
        trybtn.setOnClickListener(new GoToSplashListener(this));
        settingbtn.setOnClickListener(new WifiSettingsListener(this));

    }
    Typeface typeface ;



}
