/*
 * Handles a click on an upload field of the custom edit form: it records which view should receive
 * the image, then offers camera or gallery through ImagePickerDialog.
 */
package com.valreria.register.Act;

import android.view.View;

import com.mivanix.wp.custome.ImagePickerDialog;
import com.valreria.register.model.FormField;

class CustomFieldClickListener implements View.OnClickListener {
    final Act_CoustomEdit edit;
    final FormField field;

    CustomFieldClickListener(Act_CoustomEdit edit, FormField field) {
        this.edit = edit;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold a View, or the cast throws ClassCastException; the
        // result is kept on the activity as currentUploadView.
        edit.currentUploadView = (View) v.getTag();
        new ImagePickerDialog(edit, new ImagePickerListener(this)).show();
    }
}
