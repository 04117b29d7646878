/*
 * On a click of the cancel view, closes the multi-select dialog and then calls the listener's
 * onCancel, which takes no selection.
 */
package com.valreria.register;

import android.view.View;

class MultiSelectCancelClick implements View.OnClickListener {
    final MultiSelectDialog dialog;

    MultiSelectCancelClick(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        dialog.listener.onCancel();
    }
}
