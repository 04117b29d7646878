/*
 * Handles the server reply to a recovery request sent for an account that is not in registration
 * state 1. Every handler that receives the LoadingDialog closes it first. The reply body is
 * trimmed and compared. "-1" shows a message built from the account's login label. "1" shows a
 * message chosen by registration state and closes the recovery dialog. Anything else shows
 * server_error.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.LoadingDialog;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.api.FormFetchTask;
import com.valreria.register.model.AccountState;

class ForgetEmailCallback implements FormFetchTask.FormLoadListener {
    final ForgetPasswordCallback parent;
    final ForgetPasswordDialog dialog;

    ForgetEmailCallback(ForgetPasswordCallback parent, ForgetPasswordDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Left empty; the handlers that receive the LoadingDialog do the work for this request.
     */
    @Override
    public void onFormLoaded(String response, int code) {

    }

    @Override
    public void onFormResponse(String result, int code, LoadingDialog dialog1) {
        // Dismissed first, so the loading dialog closes whatever the reply contains.
        dialog1.dismiss();
        // The state is rebuilt from the stored registration settings on each reply, so the message
        // follows the current state.
        AccountState accountState = new AccountState(AppSettings.getRegistration(this.parent.owner.login.getBaseContext()));
        try {
            // A reply of -1 leaves the recovery dialog open, so the user can enter another value.
            if (result.trim().equals("-1")) {
                Toast.makeText(parent.owner.login, String.format("%s %s", accountState.getLoginLabel(parent.owner.login), "ثبت نمی باشد."), Toast.LENGTH_SHORT).show();
            } else if (result.trim().equals("1")) {
                if (accountState.getState()==1) {
                    Toast.makeText(this.parent.owner.login, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.parent.owner.login, "ایمیل خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
                }
                // Only the "1" reply closes the recovery dialog.
                this.dialog.dismiss();
            } else {
                Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building these toasts falls back to the server_error text.
            e.printStackTrace();
            Toast.makeText(parent.owner.login, parent.owner.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFormLoadFailure(Exception error, int code,  LoadingDialog dialog1) {
        // Failure also closes the loading dialog; onFormLoadError receives none to close.
        dialog1.dismiss();
        Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormLoadError(Exception e, int code) {
        Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
    }
}
