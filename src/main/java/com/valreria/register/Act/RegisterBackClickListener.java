/*
 * Sends a tap on the register screen's back control to the activity's onBackPressed.
 */
package com.valreria.register.Act;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final Act_CoustomRegister activity;

    RegisterBackClickListener(Act_CoustomRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
