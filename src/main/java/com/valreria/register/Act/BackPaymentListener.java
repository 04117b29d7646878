/*
 * Click handler that sends any click on its view to the host Act_Payment's own back handling.
 */
package com.valreria.register.Act;

import android.view.View;

class BackPaymentListener implements View.OnClickListener {


    final Act_Payment host;

    BackPaymentListener(Act_Payment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onBackPressed();
    }
}
