/*
 * Dialog button listener whose onClick is empty, so pressing the button only lets the dialog close
 * as it does by default.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;

/**
 * "Cancel" button of ActMain's dialogs: the dialog closes itself, nothing else happens.
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {

    final ActMain activity;

    EmptyDialogListener(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
    }
}
