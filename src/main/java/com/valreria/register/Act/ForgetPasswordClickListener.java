/*
 * Opens a new recovery dialog on each tap, wired to a ForgetPasswordCallback that reaches the
 * Login activity through this listener.
 */
package com.valreria.register.Act;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final Login login;

    ForgetPasswordClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(login, new ForgetPasswordCallback(this));
        forgetPasswordDialog.show();
    }
}
