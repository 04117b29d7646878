/*
 * Toggles one item of the multi-select dialog on each tap. The tapped position picks a string from
 * the dialog's items. That string is removed from the adapter's selectedItems if present and added
 * if not, and then the whole list redraws.
 */
package com.valreria.register;

import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;

class MultiSelectItemClick implements RecyclerItemClickListener.ItemClickCallback {
    final MultiSelectDialog dialog;

    MultiSelectItemClick(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (dialog.adapter.isSelected(dialog.items.get(position))) {
            // remove(Object) drops only the first equal entry.
            dialog.adapter.selectedItems.remove(dialog.items.get(position));
        } else {
            dialog.adapter.selectedItems.add(dialog.items.get(position));
        }
        dialog.adapter.notifyDataSetChanged();
    }
}
