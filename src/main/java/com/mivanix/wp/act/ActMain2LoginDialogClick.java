/*
 * Gives the positive button of ActMain2's login-required dialog an action that starts the Login
 * activity.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.valreria.register.Act.Login;

/**
 * "Login" button of ActMain2's login-required dialog: opens the login screen.
 */
class ActMain2LoginDialogClick implements DialogInterface.OnClickListener {

    final ActMain2 activity;

    ActMain2LoginDialogClick(ActMain2 activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // The dialog and the which index are ignored, so any button this listener is attached to
        // opens Login.
        activity.startActivity(new Intent(activity, Login.class));
    }
}
