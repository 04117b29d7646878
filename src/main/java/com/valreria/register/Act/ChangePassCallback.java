/*
 * Handles the server reply to a password change sent through ChangePassSubmitListener, and reaches
 * the activity's fields and web view through host.activity. Replies are compared after trimming:
 * "-1" means the current password was rejected, and "1" means success, so the new password from
 * newPassField is stored under pref_passlogin. The two loader paths differ: onFormResponse and
 * onFormLoadFailure must dismiss the LoadingDialog they are given, while onFormLoaded and
 * onFormLoadError have no dialog to close.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.LoadingDialog;
import com.mivanix.wp.api.AppSettings;
import com.valreria.register.api.FormFetchTask;

class ChangePassCallback implements FormFetchTask.FormLoadListener {


    final ChangePassSubmitListener host;

    ChangePassCallback(ChangePassSubmitListener host) {
        this.host = host;

    }

    @Override
    public void onFormResponse(String json, int code, LoadingDialog pg) {
        pg.dismiss();
        try {
            if (json.trim().equals("-1")) {

                Toast.makeText(host.activity, "رمز عبور فعلی صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            } else if (json.trim().equals("1")) {

                // The password is saved before the form is built, because the login form reads
                // pref_passlogin back and so gets the new password.
                AppSettings.save(host.activity.context, "pref_passlogin", host.activity.newPassField.getText().toString());

                // log in again in the web view with the new password
                byte[] myForm = RequestBuilder.loginForm(AppSettings.getPref(host.activity.getBaseContext(), "pref_userlogin", ""), AppSettings.getPref(host.activity.getBaseContext(), "pref_passlogin", ""));
                host.activity.webView.postUrl(RequestBuilder.loginUrl(), myForm);

            } else {

                Toast.makeText(host.activity, host.activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            // A null reply also ends here, because json.trim() throws, and it gets the same server
            // error toast.
            Toast.makeText(host.activity, host.activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFormLoadFailure(Exception error, int code, LoadingDialog pg) {
        pg.dismiss();
        Toast.makeText(host.activity, host.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        error.printStackTrace();
    }

    @Override
    public void onFormLoaded(String json, int code) {
        if (json.trim().equals("-1")) {

            Toast.makeText(host.activity, "رمز عبور فعلی صحیح نمی باشد", Toast.LENGTH_SHORT).show();
        } else if (json.trim().equals("1")) {

            Toast.makeText(host.activity, "تغییر رمز عبور با موفقیت", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so newPassField can still be read on the
            // following line.
            host.activity.finish();

            AppSettings.save(host.activity.context, "pref_passlogin", host.activity.newPassField.getText().toString());
        }
    }

    @Override
    public void onFormLoadError(Exception ex, int code) {
        Toast.makeText(host.activity, host.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        ex.printStackTrace();
    }
}
