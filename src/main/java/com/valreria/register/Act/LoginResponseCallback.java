/*
 * Handles the HTTP reply of a request started from SubmitClick and reads the outcome from a
 * "result" JSON object. On a 200 reply whose status is true, it saves the result JSON, a logged-in
 * flag and the submitted user_login and user_pass into preferences. It then posts those
 * credentials to the login URL in the activity's WebView. Every path ends in a toast: the server's
 * msg, a parse error, or the HTTP code with network error text.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONObject;

class LoginResponseCallback implements HttpRequest.ResultListener {
    final SubmitClick owner;

    LoginResponseCallback(SubmitClick owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object sender, String result, int code) {
        if (code == 200) {
            try {
                // Expects a body like {"result":{"status":…,"msg":…}}; a non-JSON body or a
                // missing key throws and ends in the parse-error toast.
                JSONObject obj = new JSONObject(result).getJSONObject("result");
                if (obj.getBoolean("status")) {
                    owner.activity.prefHelper.save(owner.activity.context, "pref_infologin", obj.toString());
                    owner.activity.prefHelper.save(owner.activity.context, "pref_islogin", true);
                    // Credentials come from formValues, not from the reply; if user_pass or
                    // user_login is missing, getString throws after the earlier saves have already
                    // been written.
                    owner.activity.prefHelper.save(owner.activity.context, "pref_passlogin", owner.activity.formValues.toJson().getString("user_pass"));
                    owner.activity.prefHelper.save(owner.activity.context, "pref_userlogin", owner.activity.formValues.toJson().getString("user_login"));
                    byte[] formForLogin = RequestBuilder.loginForm(owner.activity.formValues.toJson().getString("user_login"), owner.activity.formValues.toJson().getString("user_pass"));
                    owner.activity.mWebView.postUrl(RequestBuilder.loginUrl(), formForLogin);
                }
                // Shown for both true and false status, so a rejected attempt still shows the
                // server's msg.
                Toast.makeText(owner.activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        } else {
            // A non-200 reply shows the code, a space and the internet_error text, e.g. a 500
            // reply gives "500 " followed by that text.
            Toast.makeText(owner.activity.context, String.format("%s %s", String.valueOf(code),
                    owner.activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onError(Object sender, Exception e, int code) {
        // Code 1000 gets the ErrorConnection text; any other code is shown as number plus
        // internet_error text, as in onResponse.
        if (code == 1000)
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.activity.context, String.format("%s %s", String.valueOf(code),
                    owner.activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
