/*
 * Opens the registration screen for a result with request code 4, so its outcome returns to Login,
 * and applies the push_left_in and push_left_out animations.
 */
package com.valreria.register.Act;

import android.content.Intent;
import android.view.View;

import com.mivanix.wp.R;

class OpenRegisterListener implements View.OnClickListener {
    final Login login;

    OpenRegisterListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent i_register = new Intent(login, Act_CoustomRegister.class);
        login.startActivityForResult(i_register, 4);
        // overridePendingTransition must follow the start call to affect this transition.
        login.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
