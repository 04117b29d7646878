/*
 * Checks the choices made on Act_Payment, then opens Act_Gateway with the gateway URL and the
 * payment parameters built by ApiEndpoints. A payment method must always be chosen. In TYPE_VIP
 * mode a subscription must also be chosen and its id is sent with "subscript"; otherwise the post
 * id and name from host.payload are sent with "single".
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.api.AppSettings;
import com.valreria.register.api.ApiEndpoints;

import org.json.JSONException;

class PayButtonListener implements View.OnClickListener {


    final Act_Payment host;

    PayButtonListener(Act_Payment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // selectedPosition stays -1 until PaymentMethodListener records a tap, so this stops the
        // click before payItems.get is called with -1.
        if (host.paymentAdapter.selectedPosition == -1) {
            Toast.makeText(host, "روش پرداخت را انتخاب کنید.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing EXTRA_ACT reads as 0 from getInt, which selects the single-item branch unless
        // TYPE_VIP equals 0.
        if (host.getIntent().getExtras().getInt(Act_Payment.EXTRA_ACT) == Act_Payment.TYPE_VIP) {
            if (host.vipAdapter.selectedPosition == -1) {
                Toast.makeText(host, "اشتراک راانتخاب کنید.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent paymentPage = new Intent(host, Act_Gateway.class).putExtra(
                    Act_Gateway.EXTRA_URL, ApiEndpoints.getGatewayUrl());
            paymentPage = paymentPage.putExtra(Act_Gateway.EXTRA_VALUE,
                    ApiEndpoints.buildPaymentParams(
                            host.payItems.get(host.paymentAdapter.selectedPosition).getId(),
                            AppSettings.getPref(host.getBaseContext(), "pref_userlogin", ""),
                            "subscript", host.vipItems.get(host.vipAdapter.selectedPosition).getId()
                    ));
            host.startActivity(paymentPage);
        } else {
            try {
                Intent paymentPage = new Intent(host, Act_Gateway.class).putExtra(
                        Act_Gateway.EXTRA_URL, ApiEndpoints.getGatewayUrl());
                paymentPage = paymentPage.putExtra(Act_Gateway.EXTRA_VALUE,
                        ApiEndpoints.buildPaymentParams(
                                host.payItems.get(host.paymentAdapter.selectedPosition).getId(),
                                AppSettings.getPref(host.getBaseContext(), "pref_userlogin", ""),
                                "single", host.payload.getString("postid"), host.payload.getString("name")
                        ));
                host.startActivity(paymentPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
