/*
 * Negative button of the delete prompt. It does nothing, and the AlertDialog closes itself after
 * the click, leaving the file and the row in place.
 */
package com.valreria.download.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    CancelClickListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
