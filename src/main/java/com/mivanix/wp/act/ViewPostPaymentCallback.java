package com.mivanix.wp.act;

import android.content.Intent;

import com.valreria.register.Act.Act_Payment;
import com.valreria.register.Act.PaymentDialog;

/**
 * Opens the payment screen with TYPE_SINGLE plus the post for a single purchase, or TYPE_VIP alone
 * for VIP.
 */
class ViewPostPaymentCallback implements PaymentDialog.PaymentCallback {

    final ActViewPost activity;

    ViewPostPaymentCallback(ActViewPost activity) {
        this.activity = activity;
    }

    @Override public void onSingle() {
        // The current item is sent as its JSON string, so itemJson must be set.
        activity.startActivity( new Intent(activity, Act_Payment.class).putExtra(Act_Payment.EXTRA_ACT,Act_Payment.TYPE_SINGLE).putExtra(Act_Payment.EXTRA_DATA, activity.itemJson.toString()));
    }

    @Override public void onVip() {
        activity.startActivity( new Intent(activity, Act_Payment.class).putExtra(Act_Payment.EXTRA_ACT,Act_Payment.TYPE_VIP));
    }
}
