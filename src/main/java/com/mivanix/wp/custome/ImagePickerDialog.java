/*
 * Shows a dialog with no title and two text options in the app typeface from AppSettings, and
 * reports the tapped option to the ImagePickerCallback given at construction. The views are looked
 * up and wired in onCreate, so they exist only after the dialog has been shown. onClick closes the
 * dialog first and then calls back.
 */
package com.mivanix.wp.custome;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.wp.R;
import com.mivanix.wp.api.AppSettings;

/**
 * Asks where a picture should come from: the camera or the gallery. The choice closes the dialog
 * and goes to the callback, which starts the matching activity.
 */
public class ImagePickerDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    ImagePickerCallback callback;
    TextView cameraText, galleryText;

    /**
     * Implemented by the caller; exactly one of its two methods runs for each tap.
     */
    public interface ImagePickerCallback {
        void onCameraSelected();

        void onGallerySelected();
    }

    public ImagePickerDialog(Activity activity, ImagePickerCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_image_picker);
        Typeface font = new AppSettings(activity).getTypeface();
        cameraText = (TextView) findViewById(R.id.dlg_image_picker_camera);
        galleryText = (TextView) findViewById(R.id.dlg_image_picker_gallery);
        cameraText.setTypeface(font);
        galleryText.setTypeface(font);
        cameraText.setOnClickListener(this);
        galleryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already gone when the callback starts the camera or
        // gallery screen.
        dismiss();
        // Only the two text views get this listener, so any view other than the camera text counts
        // as the gallery choice.
        if (v == cameraText) callback.onCameraSelected();
        else callback.onGallerySelected();
    }
}
