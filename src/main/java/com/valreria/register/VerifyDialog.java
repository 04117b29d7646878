/*
 * Dialog that requests a verification code for a phone number and lets the user confirm it.
 * onCreate wires the views, disables the resend link during a 120 s countdown and sends the first
 * request. ResponseCallback fills expectedCode and enables the verify button. VerifyClickListener
 * then compares the input with that code and calls OnVerifiedListener. The helper classes reach
 * into the package-visible fields, which are the state they share.
 */
package com.valreria.register;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.api.ApiEndpoints;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyDialog extends Dialog {

    public Activity activity;
    Button verifyButton;
    TextView resendText;
    Typeface typeface;
    EditText codeInput;
    OnVerifiedListener listener;
    String responseBody;
    AppSettings settings;
    String phoneNumber;
    /**
     * This stays empty until a successful response, and VerifyClickListener rejects every input
     * while it is empty.
     */
    String expectedCode = "";

    // Interfaces
    public interface OnVerifiedListener {
        void onVerified();
    }

    /**
     * The caller's activity is kept for toasts, for runOnUiThread and for the HTTP request.
     */
    public VerifyDialog(Activity context, OnVerifiedListener l, String phone) {
        super(context);
        settings = new AppSettings(context);
        activity = context;
        typeface = settings.getTypeface();
        listener = l;
        phoneNumber = phone;
    }

    void bindListeners() {


        resendText.setOnClickListener(new ResendClickListener(this));
        verifyButton.setOnClickListener( new VerifyClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_verfiy);


        codeInput = (EditText) findViewById(R.id.dlg_verfiy_code);
        verifyButton = (Button) findViewById(R.id.dlg_verfiy_btn);
        verifyButton.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
        verifyButton.setTextColor(Color.parseColor(settings.getTextColor()));
        resendText = (TextView) findViewById(R.id.dlg_verfiy_txt_send);
        resendText.setTypeface(typeface);
        verifyButton.setTypeface(typeface);
        codeInput.setTypeface(typeface);

        // This must run after the findViewById calls, because it sets listeners on resendText and
        // verifyButton.
        bindListeners();

        setCanceledOnTouchOutside(false);

        // This is the same countdown ResendClickListener starts: 120000 ms timeout, starting from
        // 0, ticking every 1000 ms on a new Timer thread.
        resendText.setEnabled(false);
        Timer timer = new Timer();
        TimerTask myTask = new CountdownTask(120000L, 0L, timer);
        timer.schedule(myTask, 0L, 1000L );

        // Start send code
        sendVerificationCode();


    }

    void sendVerificationCode() {

        // The button stays disabled for the whole request; only ResponseCallback's success path
        // enables it again.
        verifyButton.setEnabled(false);

        HttpRequest request = new HttpRequest(activity, ApiEndpoints.smsRegister() ,"POST");

        request.setParams(ApiEndpoints.buildPhoneParams(phoneNumber));

        request.listener = new ResponseCallback(this);
        request.execute();

    }



    /**
     * XORs every char with 15, flipping its low four bits, so applying it twice returns the input.
     * For example '1' (49) becomes '>' (62), and '>' becomes '1' again. Empty input gives an empty
     * string.
     */
    public static String xorChars(String encodedStr) {

        char toggleChar = (char) 15;
        char[] charArray = encodedStr.toCharArray();

        for (int i = 0; i < charArray.length; i = i + 1) {

            char currentChar = charArray[i];

            char replacementChar = (char) (currentChar ^ toggleChar);
            charArray[i] = replacementChar;
        }

        return String.valueOf(charArray);

    }



    /**
     * Each tick runs on the Timer thread and only posts a ResendCountdown, built from this task,
     * to the UI thread, so any view changes happen there. The task carries its timeout, elapsed
     * time and timer for that object to use.
     */
    class CountdownTask extends TimerTask {
        final VerifyDialog owner = VerifyDialog.this;
        Long timeoutMs = 0L;
        Long elapsedMs = 0L;
        Timer timer = null;
        public CountdownTask(Long t, Long e, Timer timr) {
            timer = timr;
            timeoutMs = t;
            elapsedMs = e;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new ResendCountdown(this));
        }
    }


}
