/*
 * Handles the resend link. It disables the link, starts a fresh 120 s countdown that ticks every
 * second on a new Timer, and asks the dialog to send a new code.
 */
package com.valreria.register;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class ResendClickListener implements View.OnClickListener {
    final VerifyDialog dialog;
    ResendClickListener(VerifyDialog v){
        dialog=v;
    }
    @Override
    public void onClick(View view) {
        dialog.resendText.setEnabled(false);
        Timer timer = new Timer();
        TimerTask myTask = dialog.new CountdownTask(120000L, 0L, timer);
        timer.schedule(myTask, 0L, 1000L );
        dialog.sendVerificationCode();
    }
}
