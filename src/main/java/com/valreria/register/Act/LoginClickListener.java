/*
 * Checks that both login fields are filled, then sends them as a POST through HttpRequest with a
 * dialog shown. LoginRequestCallback handles the reply.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.api.ApiEndpoints;

class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // Only an exact empty string is rejected. The username is tested first, so a form with
        // both fields empty reports only the username.
        if (login.mailEdit.getText().toString().equals("")) {
            Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.alarm_register_customer_username), Toast.LENGTH_SHORT).show();
        } else if (login.passwordEdit.getText().toString().equals("")) {
            Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.alarm_register_customer_password), Toast.LENGTH_SHORT).show();
        } else {
            HttpRequest request = new HttpRequest(login, ApiEndpoints.loginUrl(), "POST");
            request.setParams(ApiEndpoints.loginParams(login.mailEdit.getText().toString(), login.passwordEdit.getText().toString()));
            request.setShowDialog(true);
            request.listener = new LoginRequestCallback(this);
            request.execute();
        }
    }
}
