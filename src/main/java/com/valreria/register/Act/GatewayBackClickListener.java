/*
 * Sends a tap on the gateway screen's back control to the activity's onBackPressed.
 */
package com.valreria.register.Act;

import android.view.View;

class GatewayBackClickListener implements View.OnClickListener {
    final Act_Gateway gateway;

    GatewayBackClickListener(Act_Gateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onClick(View v) {
        gateway.onBackPressed();
    }
}
