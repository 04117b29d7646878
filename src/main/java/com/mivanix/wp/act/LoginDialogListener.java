/*
 * ActMain uses it as the positive action of its login-required dialog. The click starts the Login
 * activity on top of ActMain, which is not finished and stays in the back stack.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.valreria.register.Act.Login;

/**
 * "Login" button of ActMain's login-required dialog: opens the login screen.
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

    final ActMain activity;

    LoginDialogListener(ActMain activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, Login.class));
    }
}
