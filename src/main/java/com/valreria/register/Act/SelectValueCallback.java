/*
 * Applies a single-select dialog choice to a field: the value is shown on the view and stored
 * under the field name in formValues.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.TextView;

import com.valreria.register.SingleSelectDialog;
import com.valreria.register.model.FormField;

class SelectValueCallback implements SingleSelectDialog.SingleSelectionListener {
    final Act_CoustomEdit edit;
    final View view;
    final FormField row;

    SelectValueCallback(Act_CoustomEdit edit, View view, FormField row) {
        this.edit = edit;this.view = view;this.row = row;
    }

    @Override
    public void onConfirm(String selected_val) {
        // An empty choice shows the field label again as placeholder, yet the empty string is
        // still stored below.
        if (selected_val.equals(""))
            ((TextView) view).setText(row.getLabel());
        else
            ((TextView) view).setText(selected_val);
        edit.formValues.remove(row.getName());
        edit.formValues.put(row.getName(), selected_val);
    }

    @Override
    public void onCancel() {

    }
}
