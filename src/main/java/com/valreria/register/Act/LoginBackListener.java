/*
 * Forwards a click on the login screen's back control to the activity's own back handling.
 */
package com.valreria.register.Act;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
    final Login login;

    LoginBackListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.onBackPressed();
    }
}
