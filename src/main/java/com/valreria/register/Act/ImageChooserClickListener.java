/*
 * Opens the image source dialog for a form field and hands the choice to an ImageSourceListener
 * that knows both the activity and the field.
 */
package com.valreria.register.Act;

import android.view.View;

import com.mivanix.wp.custome.ImagePickerDialog;
import com.valreria.register.model.FormField;

class ImageChooserClickListener implements View.OnClickListener {
    final Act_CoustomRegister register;
    final FormField field;

    ImageChooserClickListener(Act_CoustomRegister register, FormField field) {
        this.register = register;this.field = field;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a View; it is stored on the activity before the dialog opens.
        register.pendingView = (View) v.getTag();
        new ImagePickerDialog(register, new ImageSourceListener(this)).show();
    }
}
