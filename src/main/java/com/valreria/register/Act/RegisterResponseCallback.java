/*
 * Handles the reply of a register request reached through RegisterVerifiedListener, whose owner
 * leads to the activity via owner.owner.activity. A 200 reply with a true status saves the result
 * JSON, a logged-in flag and the form's user_login and user_pass to preferences, then posts those
 * credentials to the login URL in the WebView. The server's msg is shown as a toast whatever the
 * status, and transport errors show connection or code-based error texts.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.RequestBuilder;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONObject;

class RegisterResponseCallback implements HttpRequest.ResultListener {
    final RegisterVerifiedListener owner;

    RegisterResponseCallback(RegisterVerifiedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object sender, String result, int code) {
        // Non-200 replies return here with no toast, unlike onError, so the user sees nothing for
        // them.
        if (code != 200)
            return;

        try {
            // A body that isn't JSON or has no "result", "status" or "msg" throws and ends in the
            // parse-error toast.
            JSONObject obj = new JSONObject(result).getJSONObject("result");
            if (obj.getBoolean("status")) {
                owner.owner.activity.prefHelper.save(owner.owner.activity.context, "pref_infologin", obj.toString());
                owner.owner.activity.prefHelper.save(owner.owner.activity.context, "pref_islogin", true);
                // Both credentials are read from the submitted formValues; a missing key throws
                // after the first two saves are already stored.
                owner.owner.activity.prefHelper.save(owner.owner.activity.context, "pref_passlogin", owner.owner.activity.formValues.toJson().getString("user_pass"));
                owner.owner.activity.prefHelper.save(owner.owner.activity.context, "pref_userlogin", owner.owner.activity.formValues.toJson().getString("user_login"));
                byte[] formForLogin = RequestBuilder.loginForm(owner.owner.activity.formValues.toJson().getString("user_login"), owner.owner.activity.formValues.toJson().getString("user_pass"));
                owner.owner.activity.mWebView.postUrl(RequestBuilder.loginUrl(), formForLogin);
            }
            // Reached for both true and false status, so a refusal also shows the server's msg.
            Toast.makeText(owner.owner.activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object sender, Exception e, int code) {
        // Code 1000 gets the ErrorConnection text; other codes show as the number plus
        // internet_error text.
        if (code == 1000)
            Toast.makeText(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.owner.activity.context, String.format("%s %s", String.valueOf(code),
                    owner.owner.activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
