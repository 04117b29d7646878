/*
 * On a click of the cancel view, closes the single-select dialog and then calls the listener's
 * onCancel, which takes no value.
 */
package com.valreria.register;

import android.view.View;

class SingleSelectCancelClick implements View.OnClickListener {
    final SingleSelectDialog dialog;

    SingleSelectCancelClick(SingleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        dialog.listener.onCancel();
    }
}
