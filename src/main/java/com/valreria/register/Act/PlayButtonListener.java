/*
 * Passes a click on the dialog's play entry to the MsMetaDialog callback, then dismisses the
 * dialog.
 */
package com.valreria.register.Act;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {

    final MsMetaDialog host;

    PlayButtonListener(MsMetaDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onPlay();
        host.dismiss();
    }
}
