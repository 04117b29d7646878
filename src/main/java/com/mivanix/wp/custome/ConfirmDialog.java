/*
 * Shows a yes-or-no question in a title-less dialog built from the dlg_confirm layout, with the
 * message and both buttons in the app's typeface from AppSettings. The texts come through the
 * constructor and are placed in onCreate. Either button closes the dialog and then calls the
 * matching ConfirmDialogCallback method.
 */
package com.mivanix.wp.custome;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

/**
 * A question with two answers. It must be answered: back and outside taps do not close it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    ConfirmDialogCallback callback;
    String msg, positive, negative;
    Button positiveButton;

    public ConfirmDialog(Activity activity, ConfirmDialogCallback callback, String msg, String positive, String negative) {
        super(activity);
        this.callback = callback;
        this.msg = msg;
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_confirm);
        setCancelable(false);
        Typeface font = new AppSettings(getContext()).getTypeface();
        TextView msgText = (TextView) findViewById(R.id.dlg_confirm_txt_msg);
        msgText.setText(msg);
        msgText.setTypeface(font);
        positiveButton = (Button) findViewById(R.id.dlg_confirm_btn_positive);
        positiveButton.setText(positive);
        positiveButton.setTypeface(font);
        positiveButton.setOnClickListener(this);
        Button negativeButton = (Button) findViewById(R.id.dlg_confirm_btn_negative);
        negativeButton.setText(negative);
        negativeButton.setTypeface(font);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the callback runs with it already closed and may show
        // another dialog.
        dismiss();
        // callback must not be null. Any click other than the positive button counts as negative.
        if (v == positiveButton) callback.onPositiveClick();
        else callback.onNegativeClick();
    }

    public interface ConfirmDialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }
}
