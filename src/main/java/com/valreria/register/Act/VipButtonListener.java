/*
 * On click, runs the PaymentDialog callback's subscription action, then dismisses the dialog.
 */
package com.valreria.register.Act;

import android.view.View;

class VipButtonListener implements View.OnClickListener {

    final PaymentDialog host;

    VipButtonListener(PaymentDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onVip();
        host.dismiss();
    }
}
