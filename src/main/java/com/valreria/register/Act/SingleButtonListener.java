/*
 * On click, runs the PaymentDialog callback's single-purchase action, then dismisses the dialog
 * once the callback returns.
 */
package com.valreria.register.Act;

import android.view.View;

class SingleButtonListener implements View.OnClickListener {

    final PaymentDialog host;

    SingleButtonListener(PaymentDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onSingle();
        host.dismiss();
    }
}
