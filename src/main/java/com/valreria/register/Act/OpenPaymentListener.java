/*
 * Opens Act_Payment in TYPE_VIP mode for a result with request code 1, so Act_InfoOrder receives
 * the outcome.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.view.View;

class OpenPaymentListener implements View.OnClickListener {


    final Act_InfoOrder host;

    OpenPaymentListener(Act_InfoOrder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivityForResult(new Intent(host, Act_Payment.class).putExtra(Act_Payment.EXTRA_ACT, Act_Payment.TYPE_VIP), 1);
    }
}
