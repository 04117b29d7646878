/*
 * Receives the value typed into the recovery dialog and sends it to one of two endpoints, chosen
 * by the stored registration state. State 1 goes to the reset-password url with
 * PasswordResetCallback; any other state goes to the email url with ForgetEmailCallback. Each
 * submit builds a new FormFetchTask and sets its listener before execute.
 */
package com.valreria.register.Act;

import com.mivanix.wp.api.AppSettings;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.AccountState;

class ForgetPasswordCallback implements ForgetPasswordDialog.ForgetCallback {

    final ForgetPasswordClickListener owner;

    ForgetPasswordCallback(ForgetPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(String result, ForgetPasswordDialog dialog) {
        AccountState state = new AccountState(AppSettings.getRegistration(owner.login.getBaseContext()));
        // The state is checked on every submit, not when the dialog opened.
        if (state.getState() != 1) {
            FormFetchTask task = new FormFetchTask(owner.login, ApiEndpoints.emailUrl(result), true);
            task.formLoadListener = new ForgetEmailCallback(this, dialog);
            task.execute();
        } else {
            FormFetchTask task = new FormFetchTask(owner.login, ApiEndpoints.resetPasswordUrl(result), true);
            task.formLoadListener = new PasswordResetCallback(this, dialog);
            task.execute();
        }
    }

}
