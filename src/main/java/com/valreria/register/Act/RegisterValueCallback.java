/*
 * Stores a single-select choice for one form field, showing it in the tapped TextView and saving
 * it in formValues under the field name.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.TextView;

import com.valreria.register.SingleSelectDialog;
import com.valreria.register.model.FormField;

class RegisterValueCallback implements SingleSelectDialog.SingleSelectionListener {
    final Act_CoustomRegister register;
    final View view;
    final FormField item;

    RegisterValueCallback(Act_CoustomRegister register, View view, FormField item) {
        this.register = register;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onConfirm(String data) {
        // An empty choice puts the field's label back as the text, but the empty string is still
        // stored.
        if (data.equals("")) {
            ((TextView) view).setText(item.getLabel());
        } else {
            ((TextView) view).setText(data);
        }
        register.formValues.remove(item.getName());
        register.formValues.put(item.getName(), data);
    }

    @Override
    public void onCancel() {
    }
}
