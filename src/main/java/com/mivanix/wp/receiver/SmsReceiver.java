package com.mivanix.wp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the registration screen for incoming SMS while it is open. Nothing in the app
 * reads what it receives: the verification code is checked against the one the server sent
 * (VerifyDialog), so the message itself is left to the messaging app.
 */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
