/*
 * Makes a tap in the single-select dialog the only choice. The adapter's selectedItems is emptied,
 * the tapped position's item from the dialog's items is added, and the list redraws so one radio
 * button is marked.
 */
package com.valreria.register;

import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;

import java.util.List;

class SingleSelectItemClick implements RecyclerItemClickListener.ItemClickCallback {
    final SingleSelectDialog dialog;

    SingleSelectItemClick(SingleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<String> selected = dialog.adapter.selectedItems;
        // Calling removeAll with the list itself empties it while keeping the same list object
        // that the adapter holds.
        selected.removeAll(selected);
        dialog.adapter.selectedItems.add(dialog.items.get(position));
        dialog.adapter.notifyDataSetChanged();
    }
}
