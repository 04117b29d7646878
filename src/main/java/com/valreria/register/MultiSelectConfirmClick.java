/*
 * On a click of the confirm view, closes the multi-select dialog and passes the adapter's
 * selectedItems list object to onConfirm; that list may be empty.
 */
package com.valreria.register;

import android.view.View;

class MultiSelectConfirmClick implements View.OnClickListener {
    final MultiSelectDialog dialog;

    MultiSelectConfirmClick(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        dialog.listener.onConfirm(dialog.adapter.selectedItems);
    }
}
