/*
 * A no-title dialog that shows a message with confirm and cancel buttons. The buttons take the app
 * font and colors from AppSettings. Tapping either button dismisses the dialog and then calls the
 * matching Listener method. Touches outside the dialog do not close it.
 */
package com.valreria.register.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

/**
 * A message with a confirm and a cancel button; either one closes the dialog and tells the
 * listener.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    Listener listener;
    String message, okLabel, cancelLabel;
    Button okButton, cancelButton;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public PermissionDialog(Activity activity, Listener listener, String message, String okLabel, String cancelLabel) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.message = message;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_permission);
        AppSettings settings = new AppSettings(activity);
        Typeface font = settings.getTypeface();
        TextView messageText = (TextView) findViewById(R.id.dlg_permission_txt);
        messageText.setTypeface(font);
        messageText.setText(message);
        okButton = (Button) findViewById(R.id.dlg_permission_btn_ok);
        cancelButton = (Button) findViewById(R.id.dlg_permission_btn_cancel);
        for (Button b : new Button[]{okButton, cancelButton}) {
            b.setTypeface(font);
            // parseColor throws on a string it cannot read, so the settings must hold colors like
            // "#3F51B5".
            b.setBackgroundColor(Color.parseColor(settings.getPrimaryColor()));
            b.setTextColor(Color.parseColor(settings.getTextColor()));
            b.setOnClickListener(this);
        }
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);
        // Only outside touches are blocked; this class calls no listener method when the dialog is
        // closed by other means.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the listener runs after this dialog is gone and can
        // open another one.
        dismiss();
        // Any view other than okButton counts as cancel.
        if (v == okButton) listener.onConfirm();
        else listener.onCancel();
    }
}
