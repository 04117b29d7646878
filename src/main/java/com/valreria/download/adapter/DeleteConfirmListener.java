/*
 * Deletes a confirmed download. It removes the file and its .temp companion, deletes the database
 * row, shows a toast naming the label, and then drops the item from the adapter list and refreshes
 * it.
 */
package com.valreria.download.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valreria.download.db.DownloadDatabase;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;
    final int position;

    DeleteConfirmListener(DeleteClickListener deleteListener, int position) {
        this.deleteListener = deleteListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position was captured when the prompt opened, so the list must keep the same order while
        // the prompt is showing.
        File file = new File(deleteListener.adapter.items.get(position).filePath);
        File fileTemp = new File(deleteListener.adapter.items.get(position).filePath + ".temp");

        // Each file is deleted only if it exists, and the result of delete() is not checked.
        if (file.exists()) file.delete();
        if (fileTemp.exists()) fileTemp.delete();


        DownloadDatabase db = new DownloadDatabase(deleteListener.adapter.context);
        db.open();
        db.delete(deleteListener.adapter.items.get(position));
        db.close();

        Toast.makeText(deleteListener.adapter.context,
                String.format("%s %s",
                        deleteListener.adapter.items.get(position).label,
                        "حذف شد."), Toast.LENGTH_SHORT).show();


        // The item is removed by object after the toast has read its label, and refresh then
        // redraws the list.
        deleteListener.adapter.items.remove(
                deleteListener.adapter.items.get(position)
        );
        deleteListener.adapter.refresh();
    }
}
