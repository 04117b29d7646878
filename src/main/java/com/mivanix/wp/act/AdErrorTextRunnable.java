/*
 * Sets the banner alert TextView in the listener's activity to a fixed ad-error message.
 * ActMain2AdListener runs it on the UI thread after an ad fails to load.
 */
package com.mivanix.wp.act;

import android.widget.TextView;

import com.mivanix.wp.R;

class AdErrorTextRunnable implements Runnable {

    final ActMain2AdListener listener;

    AdErrorTextRunnable(ActMain2AdListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        ((TextView) listener.activity.findViewById(R.id.act_main_txt_banner_alert)).setText("مشکل در نمایش تبلیغ\nتبلیغات تعریف و یا تایید نشده است");
    }
}
