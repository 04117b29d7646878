/*
 * On each click, passes the raw, unchecked text of the dialog's email field, together with the
 * dialog itself, to its ForgetCallback.
 */
package com.valreria.register.Act;

import android.view.View;

class ForgetSubmitListener implements View.OnClickListener {

    final ForgetPasswordDialog host;

    ForgetSubmitListener(ForgetPasswordDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onSubmit(host.emailEdit.getText().toString(), host);
    }
}
