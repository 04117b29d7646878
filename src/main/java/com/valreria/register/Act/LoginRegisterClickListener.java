package com.valreria.register.Act;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final Login login;

    LoginRegisterClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(login, new RegisterSubmitListener(this));
        forgetPasswordDialog.show();
    }
}
