/*
 * Starts the Google sign-in flow from the Login activity.
 */
package com.valreria.register.Act;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

class GoogleSignInClickListener implements View.OnClickListener {
    final Login login;
    final GoogleSignInClient client;

    GoogleSignInClickListener(Login login, GoogleSignInClient client) {
        this.login = login;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        // Started through Login, so the result comes back to Login's onActivityResult with request
        // code 9001.
        login.startActivityForResult(client.getSignInIntent(), 9001);
    }
}
