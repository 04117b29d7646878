/*
 * Untitled dialog that asks for the address used to recover a password, styled with the primary
 * colours and typeface from AppSettings. The button's ForgetSubmitListener passes the typed text
 * and this dialog to ForgetCallback, which decides what to send and when to dismiss.
 */
package com.valreria.register.Act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.model.AccountState;

public class ForgetPasswordDialog extends Dialog {

    public Activity activity;
    ForgetCallback callback;
    EditText emailEdit;
    Button submitButton;
    AppSettings appConfig;
    AppSettings prefHelper;
    Typeface font;
    /**
     * The typeface is read here, before onCreate, so each view can use it as soon as it is
     * inflated.
     */
    public ForgetPasswordDialog(Activity activity, ForgetCallback callback) {
        super(activity);
        this.activity = activity;
        appConfig = new AppSettings(this.activity);
        font = appConfig.getTypeface();
        prefHelper = new AppSettings();
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_forget_password);
        this.emailEdit = (EditText) findViewById(R.id.dlg_forget_edt_mail);
        this.submitButton = (Button) findViewById(R.id.dlg_forget_btnforget);

        submitButton.setBackgroundColor(Color.parseColor(appConfig.getPrimaryColor()));
        submitButton.setTextColor(Color.parseColor(appConfig.getPrimaryTextColor()));
        submitButton.setTypeface(font);
        emailEdit.setTypeface(font);
        // AccountState chooses the hint from the stored registration value, so the hint is not
        // fixed in the layout.
        emailEdit.setHint(new AccountState(AppSettings.getRegistration(activity)).getHint(activity));
        setupSubmitButton();
        // A tap outside does nothing, so only the back key or the callback can close the dialog.
        setCanceledOnTouchOutside(false);
    }

    void setupSubmitButton() {
        submitButton.setOnClickListener(new ForgetSubmitListener(this));

    }

    public interface ForgetCallback {
        public void onSubmit(String email, ForgetPasswordDialog dlg);
    }

}
