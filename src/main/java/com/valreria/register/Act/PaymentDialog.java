/*
 * Untitled purchase dialog that reuses the dlg_msmeta layout, relabels its two entries as a
 * subscription option and a single-purchase option, and removes their icons. The JSONObject passed
 * in decides which options appear: a value of 0 under SaleMeta.SINGLE_KEY or SaleMeta.VIP_KEY
 * hides that entry. VipButtonListener and SingleButtonListener call the matching PaymentCallback
 * method and then dismiss.
 */
package com.valreria.register.Act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.download.SaleMeta;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDialog extends Dialog {

    public Activity activity;
    public PaymentCallback callback;
    TextView titleText, vipText, singleText;
    AppSettings appConfig;
    Typeface font;
    JSONObject json;

    public PaymentDialog(Activity activity, PaymentCallback callback, JSONObject json) {
        super(activity);
        this.activity = activity;
        appConfig = new AppSettings(activity);
        font = appConfig.getTypeface();
        this.callback = callback;
        this.json = json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_msmeta);

        this.titleText = (TextView) findViewById(R.id.dlg_msmeta_txt_title);
        titleText.setText(getContext().getResources().getString(R.string.str_dlg_mspayment_title));
        titleText.setTypeface(font);
        this.vipText = (TextView) findViewById(R.id.dlg_msmeta_txt_down);
        this.vipText.setText(getContext().getResources().getString(R.string.str_dlg_mspayment_vip));
        // Clears the compound drawables that come with the shared layout, so the purchase options
        // show text only.
        this.vipText.setCompoundDrawables(null, null, null, null);
        this.vipText.setTypeface(font);
        this.singleText = (TextView) findViewById(R.id.dlg_msmeta_txt_play);
        this.singleText.setText(getContext().getResources().getString(R.string.str_dlg_mspayment_single));
        this.singleText.setCompoundDrawables(null, null, null, null);
        this.singleText.setTypeface(font);

        // hide the purchase options that are switched off
        try {
            // Each key is read in its own try, so a missing or unreadable SINGLE_KEY still lets
            // VIP_KEY be checked, and a missing key leaves its entry visible.
            if (json.getInt(SaleMeta.SINGLE_KEY) == 0)
                singleText.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If both values are 0, the dialog shows only its title; taps outside are disabled, so
            // only the back key closes it.
            if (json.getInt(SaleMeta.VIP_KEY) == 0)
                vipText.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.vipText.setOnClickListener(new VipButtonListener(this));
        this.singleText.setOnClickListener(new SingleButtonListener(this));
        setCanceledOnTouchOutside(false);
    }


    public interface PaymentCallback {
        public void onVip();

        public void onSingle();

    }

}
