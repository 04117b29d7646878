/*
 * Forwards a click on the change-password screen's back control to the activity's own back
 * handling, so it acts like the system back key.
 */
package com.valreria.register.Act;

import android.view.View;

class ChangePassBackListener implements View.OnClickListener {
    final Act_ChengePass activity;

    ChangePassBackListener(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
