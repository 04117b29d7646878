/*
 * Keeps one text field's current value in the edit activity's formValues under the field name,
 * updating on every change.
 */
package com.valreria.register.Act;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.register.model.FormField;

class ValueTextWatcher implements TextWatcher {
    final Act_CoustomEdit edit;
    final FormField row;

    ValueTextWatcher(Act_CoustomEdit edit, FormField row) {
        this.edit = edit;this.row = row;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called with the full text after each change; removing before putting leaves one current
        // entry for the name.
        edit.formValues.remove(row.getName());
        edit.formValues.put(row.getName(), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
