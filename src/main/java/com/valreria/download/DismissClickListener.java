/*
 * A dialog button listener that dismisses the DownloadDialogFragment it was given whenever the
 * button is pressed.
 */
package com.valreria.download;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DownloadDialogFragment fragment;

    DismissClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * "Exit" closes the download dialog together with the alert.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
