/*
 * Records a tapped row as Act_Payment's chosen payment method and tells the adapter to redraw;
 * PayButtonListener reads this position.
 */
package com.valreria.register.Act;

import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;

class PaymentMethodListener implements RecyclerItemClickListener.ItemClickCallback {


    final Act_Payment host;

    PaymentMethodListener(Act_Payment host) {
        this.host = host;

    }

    @Override
    public void onItemClick(View v, int newPosition) {
        host.paymentAdapter.selectedPosition = newPosition;
        host.paymentAdapter.notifyDataSetChanged();
    }
}
