/*
 * Starts the Login screen from ActViewPost when the dialog button is pressed. The dialog and
 * button arguments are ignored.
 */
package com.mivanix.wp.act;

import android.content.DialogInterface;
import android.content.Intent;

import com.valreria.register.Act.Login;

class ViewPostLoginDialogClick implements DialogInterface.OnClickListener {

    final ActViewPost activity;

    ViewPostLoginDialogClick(ActViewPost activity) {
        this.activity = activity;
    }


    @Override public void onClick(DialogInterface dialog, int button) {

        Intent i = new Intent(activity, Login.class);
        activity.startActivity(i);
    }
}
