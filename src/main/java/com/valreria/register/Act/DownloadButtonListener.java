/*
 * Passes a click on the dialog's download entry to the MsMetaDialog callback, then closes the
 * dialog.
 */
package com.valreria.register.Act;

import android.view.View;

class DownloadButtonListener implements View.OnClickListener {

    final MsMetaDialog host;

    DownloadButtonListener(MsMetaDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onDownload();
        host.dismiss();
    }
}
