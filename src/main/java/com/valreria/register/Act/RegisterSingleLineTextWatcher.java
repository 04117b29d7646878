/*
 * Keeps formValues in step with a single-line text field; only onTextChanged writes, and the
 * before and after hooks do nothing.
 */
package com.valreria.register.Act;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.register.model.FormField;

/**
 * Copies the text of one form field into formValues, keyed by the field's name, on every change.
 * The stored value is always the full current text.
 */
class RegisterSingleLineTextWatcher implements TextWatcher {
    final Act_CoustomRegister register;
    final FormField item;

    RegisterSingleLineTextWatcher(Act_CoustomRegister register, FormField item) {
        this.register = register;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Removing before putting ends the same as a plain put. A cleared field stores an empty
        // string and keeps its key.
        register.formValues.remove(item.getName());
        // onTextChanged receives the field's complete text, not only the edited range, which is
        // why the three int arguments are unused; for example, pasting "xyz" into "a" stores
        // "axyz".
        register.formValues.put(item.getName(), charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
