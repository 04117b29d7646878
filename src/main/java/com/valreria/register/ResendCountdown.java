/*
 * Runs one tick of the resend countdown on the shared CountdownTask. It computes the time left
 * from timeoutMs and elapsedMs, adds 1000 ms to elapsedMs, and either shows the time left or, at
 * zero, cancels the timer and enables resend with a fixed label.
 */
package com.valreria.register;

import java.util.concurrent.TimeUnit;

class ResendCountdown implements Runnable {
    final VerifyDialog.CountdownTask state;

    ResendCountdown(VerifyDialog.CountdownTask state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Uses elapsedMs before the increment. With timeoutMs 60000 and elapsedMs 0, the first
        // tick shows "1:0".
        long remaining = state.timeoutMs - state.elapsedMs;
        state.elapsedMs += 1000L;
        if (remaining <= 0L) {
            state.timer.cancel();
            state.owner.resendText.setEnabled(true);
            state.owner.resendText.setText("ارسال مجدد پیامک");
        } else {
            long hours = TimeUnit.MILLISECONDS.toHours(remaining);
            // Minutes within the hour and seconds within the minute: 125000 ms gives 2 and 5,
            // shown as "2:5" with no zero padding.
            int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(remaining)
                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remaining)));
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(remaining)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining)));
            state.owner.resendText.setText(String.format("%s:%s",
                    String.valueOf(minutes), String.valueOf(seconds)));
        }
    }
}
