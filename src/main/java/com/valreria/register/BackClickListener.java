/*
 * Click listener for the action bar's back area; it forwards the click to the map screen's
 * onBackPressed.
 */
package com.valreria.register;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Act_Map activity;
    BackClickListener(Act_Map a){
        activity=a;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
