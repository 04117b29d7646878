/*
 * On a click of the confirm view, closes the single-select dialog and passes the listener the
 * first selected string, or an empty string when nothing is selected.
 */
package com.valreria.register;

import android.view.View;

class SingleSelectConfirmClick implements View.OnClickListener {
    final SingleSelectDialog dialog;

    SingleSelectConfirmClick(SingleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        // The item-click handler keeps at most one entry, so index 0 is the whole selection.
        if (dialog.adapter.selectedItems.size() > 0) {
            dialog.listener.onConfirm(dialog.adapter.selectedItems.get(0));
        } else {
            dialog.listener.onConfirm("");
        }
    }
}
