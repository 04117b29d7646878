/*
 * Click handler that sends any click on its view to the host Act_InfoOrder's own back handling.
 */
package com.valreria.register.Act;

import android.view.View;

class BackClickListener implements View.OnClickListener {


    final Act_InfoOrder host;

    BackClickListener(Act_InfoOrder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onBackPressed();
    }
}
