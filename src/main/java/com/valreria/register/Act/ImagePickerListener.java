/*
 * Turns the picker dialog's choice into an activity launch for the camera or the gallery, tagging
 * each intent with the field's name under frm_name.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.provider.MediaStore;

import com.mivanix.wp.custome.ImagePickerDialog;

class ImagePickerListener implements ImagePickerDialog.ImagePickerCallback {
    final CustomFieldClickListener source;

    ImagePickerListener(CustomFieldClickListener source) {
        this.source = source;
    }

    @Override
    public void onCameraSelected() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("frm_name", source.field.getName());
        // If no installed app can handle image capture, the choice is silently ignored.
        if (takePictureIntent.resolveActivity(source.edit.getPackageManager()) != null) {
            // Request code 1 lets the activity's onActivityResult tell camera results apart from
            // gallery results, which use 2.
            source.edit.startActivityForResult(takePictureIntent, 1);
        }
    }

    @Override
    public void onGallerySelected() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("frm_name", source.field.getName());
        source.edit.startActivityForResult(intent, 2);
    }
}
