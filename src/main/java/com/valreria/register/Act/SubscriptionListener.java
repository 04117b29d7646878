/*
 * Stores a tapped row as Act_Payment's chosen subscription and refreshes the list;
 * PayButtonListener requires this choice in TYPE_VIP mode.
 */
package com.valreria.register.Act;

import android.view.View;

import com.mivanix.wp.api.RecyclerItemClickListener;

class SubscriptionListener implements RecyclerItemClickListener.ItemClickCallback {


    final Act_Payment host;

    SubscriptionListener(Act_Payment host) {
        this.host = host;

    }

    @Override
    public void onItemClick(View v, int newPosition) {
        host.vipAdapter.selectedPosition = newPosition;
        host.vipAdapter.notifyDataSetChanged();
    }
}
