/*
 * Holds the ActMain2 it was built for as a dialog click callback; onClick does nothing, whichever
 * button was pressed.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;

/**
 * Callback listener for dialog
 */
class ActMain2DialogClickListener implements DialogInterface.OnClickListener {
    final ActMain2 activity;

    /**
     * Constructor
     */
    ActMain2DialogClickListener(ActMain2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
