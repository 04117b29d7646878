/*
 * Asks the user to confirm deleting the list row whose position is stored in the clicked view's
 * tag. Confirming goes through DeleteConfirmListener; cancelling only closes the prompt.
 */
package com.valreria.download.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    DeleteClickListener(final DownloadListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The tag must be the Integer position set by the adapter, or unboxing fails.
        final int position = (int) v.getTag();

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(String.format("%s %s", adapter.items.get(position).label, "حذف گردد؟"));
        builder.setPositiveButton("حذف", new DeleteConfirmListener(this, position));
        builder.setNegativeButton("انصراف", new CancelClickListener(this));
        builder.create().show();
    }

}
