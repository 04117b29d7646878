/*
 * Modal progress dialog with no title bar, showing a message in the font from AppSettings. Touches
 * outside the dialog don't close it. HttpRequest and HttpRequestTask create and show it while a
 * request runs.
 */
package com.mivanix.wp.api.http;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

public class LoadingDialog extends Dialog {
    public Activity activity;
    public String message;
    Typeface font;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        font = new AppSettings(activity).getTypeface();
    }

    /**
     * Must be called before the first show(), because onCreate copies the message into the view
     * only once.
     */
    public void setMessage(String message){
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature has to come before setContentView, or the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_async);
        TextView message_text_view = (TextView) findViewById(R.id.custom_dialog_async_txt);
        message_text_view.setText(message);
        message_text_view.setTypeface(font);
        this.setCanceledOnTouchOutside(false);
    }
}
