/*
 * Handles replies to a password-reset request made from ForgetPasswordDialog and shows its toasts
 * on the Login activity reached through parent.owner.login. It handles two reply styles:
 * onFormResponse reads a JSON object with result.status and result.msg, while onFormLoaded
 * compares trimmed plain text with "1" and "-1". The reset dialog closes only on success, so
 * otherwise the user can correct the number and try again.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.LoadingDialog;
import com.valreria.register.api.FormFetchTask;

import org.json.JSONObject;

class PasswordResetCallback implements FormFetchTask.FormLoadListener {
    final ForgetPasswordCallback parent;
    final ForgetPasswordDialog dialog;

    PasswordResetCallback(ForgetPasswordCallback parent, ForgetPasswordDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFormResponse(String result, int code, LoadingDialog dialog1) {
        // The loading dialog is closed before parsing, so it goes away on every path.
        dialog1.dismiss();
        try {
            // A missing "result", "status" or "msg" key falls into the catch block and shows the
            // server error.
            JSONObject obj = new JSONObject(result).getJSONObject("result");
            if (obj.getBoolean("status")) {
                Toast.makeText(this.parent.owner.login, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                // When status is false, the server's own msg is shown and the reset dialog stays
                // open.
                Toast.makeText(parent.owner.login, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(parent.owner.login, parent.owner.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFormLoadFailure(Exception error, int code, LoadingDialog dialog1) {
        dialog1.dismiss();
        Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormLoaded(String response, int code) {
        try {
            // Trimming lets a reply such as "1\n" count as success, and any text other than "1" or
            // "-1" is treated as a server error.
            if (response.trim().equals("-1")) {
                Toast.makeText(parent.owner.login, "شماره همراه صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            } else if (response.trim().equals("1")) {
                Toast.makeText(this.parent.owner.login, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(parent.owner.login, parent.owner.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFormLoadError(Exception e, int code) {
        // Unlike onFormLoadFailure, this path has no loading dialog to close.
        Toast.makeText(this.parent.owner.login, this.parent.owner.login.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
    }

}
