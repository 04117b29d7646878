/*
 * A dialog button listener whose onClick ignores both the dialog and the button, so pressing that
 * button runs no action of its own.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;

class ViewPostEmptyDialogClick implements DialogInterface.OnClickListener {

    final ActViewPost activity;

    ViewPostEmptyDialogClick(ActViewPost activity) {
        this.activity = activity;
    }


    @Override public void onClick(DialogInterface dialog, int button) {
    }
}
