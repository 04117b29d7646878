/*
 * Turns the camera or gallery choice into an activity launch on the register activity, tagging
 * each intent with the field name under frm_name.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.provider.MediaStore;

import com.mivanix.wp.custome.ImagePickerDialog;

class ImageSourceListener implements ImagePickerDialog.ImagePickerCallback {
    final ImageChooserClickListener owner;

    ImageSourceListener(ImageChooserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraSelected() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("frm_name", owner.field.getName());
        // The camera launches only if some app resolves the intent; otherwise choosing it does
        // nothing and shows nothing.
        if (takePictureIntent.resolveActivity(owner.register.getPackageManager()) != null) {
            owner.register.startActivityForResult(takePictureIntent, 1);
        }
    }

    @Override
    public void onGallerySelected() {
        // Gallery pick launches without a resolve check; its request code 2 differs from the
        // camera's 1, so the two results arrive apart.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.putExtra("frm_name", owner.field.getName());
        owner.register.startActivityForResult(pickPhoto, 2);
    }
}
