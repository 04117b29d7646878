/*
 * Reads the response to the password login POST. A 200 reply is parsed as JSON, and its "error"
 * value picks the branch: 1 saves the login data and submits the same credentials into the
 * activity's Web view, -2 and -3 show their own toasts, and anything else shows a server-error
 * toast. Non-200 codes and transport errors show the code alongside an internet-error message.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONObject;

class LoginRequestCallback implements HttpRequest.ResultListener {
    final LoginClickListener parent;

    LoginRequestCallback(LoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object httpTask, String result, int code) {
        if (code == 200) {
            try {
                JSONObject mainObject = new JSONObject(result);
                if (mainObject.getInt("error") == 1) {
                    parent.login.prefHelper.save(parent.login.baseContext, "pref_infologin", result);
                    parent.login.prefHelper.save(parent.login.baseContext, "pref_islogin", true);
                    // The credentials are read again from the edit fields at response time, so any
                    // edits made while the request was pending are what get saved and posted.
                    parent.login.prefHelper.save(parent.login.baseContext, "pref_passlogin", parent.login.passwordEdit.getText().toString());
                    parent.login.prefHelper.save(parent.login.baseContext, "pref_userlogin", parent.login.mailEdit.getText().toString());
                    parent.login.Web.postUrl(RequestBuilder.loginUrl(), RequestBuilder.loginForm(parent.login.mailEdit.getText().toString(), parent.login.passwordEdit.getText().toString()));
                } else if (mainObject.getInt("error") == -2) {
                    Toast.makeText(parent.login, parent.login.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), Toast.LENGTH_SHORT).show();
                } else if (mainObject.getInt("error") == -3) {
                    Toast.makeText(parent.login, parent.login.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(parent.login, parent.login.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Reached on unparsable JSON, or when the "error" key is missing or not an
                // integer.
                Toast.makeText(parent.login, parent.login.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // For example, code 500 shows "500 " followed by the internet_error string.
            Toast.makeText(parent.login, String.format("%s %s", String.valueOf(code), parent.login.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object task, Exception e, int code) {
        // Code 1000 gets the connection-error message with no number, and every other code is
        // shown the same way as a non-200 response.
        if (code == 1000) {
            Toast.makeText(parent.login, parent.login.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.login.baseContext, String.format("%s %s", String.valueOf(code), parent.login.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }
}
