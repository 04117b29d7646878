/*
 * Handles the server's reply to a Google sign-in. On success it stores the reply and the account
 * details in preferences and posts a login form into the activity's Web view. Every other outcome
 * dismisses the loading dialog and shows a toast. On the success path the dialog is left open and
 * handed to the web view through its tag.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.LoadingDialog;
import com.valreria.register.auth.SocialLoginTask;

import org.json.JSONObject;

class GoogleLoginCallback implements SocialLoginTask.GoogleSignInCallback {

    final Login login;

    GoogleLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onLoginSuccess(String result, LoadingDialog dialog, GoogleSignInAccount account) {
        // A non-JSON reply or a missing "error" key lands in the catch block. If "new_registered"
        // is missing, the catch also runs, but the preferences already written stay written.
        try {
            JSONObject mainObject = new JSONObject(result);
            if (mainObject.getInt("error") == 1) {
                login.prefHelper.save(login.baseContext, "pref_infologin", result);
                login.prefHelper.save(login.baseContext, "pref_islogin", true);
                // The Google account id is saved under pref_passlogin and is reused below as the
                // password value of the login form.
                login.prefHelper.save(login.baseContext, "pref_passlogin", account.getId());
                login.prefHelper.save(login.baseContext, "pref_userlogin", account.getEmail());
                login.prefHelper.save(login.baseContext, "pref_is_logingoogle", true);
                // A missing photo URL is stored as an empty string rather than being skipped.
                login.prefHelper.save(login.baseContext, "pref_urlpicgoogle", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
                login.loading = true;
                login.newRegistered = mainObject.getInt("new_registered");
                // The still-open dialog is stored as the web view's tag instead of being dismissed
                // here.
                login.Web.setTag(dialog);
                login.Web.postUrl(RequestBuilder.loginUrl(), RequestBuilder.loginForm(account.getEmail(), account.getId()));
            } else if (mainObject.getInt("error") == -2) {
                dialog.dismiss();
                Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), Toast.LENGTH_SHORT).show();
            } else if (mainObject.getInt("error") == -3) {
                dialog.dismiss();
                Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                Toast.makeText(login.getApplicationContext(), login.baseContext.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            dialog.dismiss();
            Toast.makeText(login.getApplicationContext(), login.baseContext.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailure(String error, LoadingDialog dialog) {
        // Failure only closes the dialog and shows no message.
        dialog.dismiss();
    }
}
