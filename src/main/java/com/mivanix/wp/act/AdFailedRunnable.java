/*
 * Sets a fixed message on ActMain's banner alert text, reaching the activity through the ad
 * listener. It changes a view, so it must run on the main thread.
 */
package com.mivanix.wp.act;

import android.widget.TextView;

import com.mivanix.wp.R;

/**
 * Shows the ad-failure text in ActMain's banner area; the twin of AdErrorTextRunnable.
 */
class AdFailedRunnable implements Runnable {

    final ActMainAdListener listener;

    AdFailedRunnable(ActMainAdListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        ((TextView) listener.actMain.findViewById(R.id.act_main_txt_banner_alert)).setText("مشکل در نمایش تبلیغ\nتبلیغات تعریف و یا تایید نشده است");
    }
}
