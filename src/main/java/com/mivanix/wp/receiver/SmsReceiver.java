/*
 * Copies the digits of an incoming SMS into the verification code field of the registration
 * screen. This only happens while that screen's dialog is showing.
 */
package com.mivanix.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import com.mivanix.wp.R;
import com.valreria.register.Act.Act_CoustomRegister;

/**
 * Registered by the registration screen for incoming SMS while it is open: the digits of the
 * message go into the code field of the verification dialog that the screen shows.
 */
public class SmsReceiver extends BroadcastReceiver {
    final Act_CoustomRegister register;

    public SmsReceiver(Act_CoustomRegister register) {
        this.register = register;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = "";
        // A long SMS arrives in several parts, and joining their bodies in order rebuilds the full
        // text.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body += message.getMessageBody();
        }
        // Messages that arrive while the dialog is absent or hidden are dropped. Otherwise every
        // non-digit is stripped, so "Code: 48 21" becomes "4821".
        if (register.verifyDialog != null && register.verifyDialog.isShowing()) {
            ((EditText) register.verifyDialog.findViewById(R.id.dlg_verfiy_code)).setText(body.replaceAll("\\D", ""));
        }
    }
}
