/*
 * Keeps formValues in step with a multi-line text field, writing on every onTextChanged call; the
 * before and after hooks do nothing.
 */
package com.valreria.register.Act;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.register.model.FormField;

/**
 * Same behaviour as RegisterSingleLineTextWatcher: every text change stores the whole field text
 * under the field's name in formValues.
 */
class RegisterMultilineTextWatcher implements TextWatcher {
    final Act_CoustomRegister register;
    final FormField item;

    RegisterMultilineTextWatcher(Act_CoustomRegister register, FormField item) {
        this.register = register;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A cleared field still keeps its key, with an empty string as its value.
        register.formValues.remove(item.getName());
        // The CharSequence given to onTextChanged is the whole new text, so the start and count
        // arguments can be ignored; typing "ab" and then deleting "b" leaves "a" stored.
        register.formValues.put(item.getName(), charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
