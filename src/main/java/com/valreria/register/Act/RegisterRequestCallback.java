/*
 * Handles the reply to the custom form submit sent by SubmitClickListener. On a 200 reply, the msg
 * from the result object is always toasted. When status is true, that object is saved as
 * pref_infologin and the screen is closed through onBackPressed. Other codes and errors show the
 * code alongside an internet-error message, except 1000, which shows the connection error.
 */
package com.valreria.register.Act;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONObject;

class RegisterRequestCallback implements HttpRequest.ResultListener {
    final SubmitClickListener parent;

    RegisterRequestCallback(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object httpTask, String result, int code) {
        if (code == 200) {
            try {
                JSONObject obj = new JSONObject(result).getJSONObject("result");
                Toast.makeText(parent.edit, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                if (obj.getBoolean("status")) {
                    // Only the inner result object is stored, whereas the login callbacks save the
                    // whole response.
                    parent.edit.prefHelper.save(parent.edit.context, "pref_infologin", obj.toString());
                    parent.edit.onBackPressed();
                }
            } catch (Exception e) {
                // Reached on bad JSON or a missing result, msg or status key. If only status is
                // missing, this toast follows the msg toast already shown.
                Toast.makeText(parent.edit, parent.edit.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(parent.edit.context, String.format("%s %s", String.valueOf(code), parent.edit.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object task, Exception e, int code) {
        if (code == 1000) {
            Toast.makeText(parent.edit, parent.edit.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.edit.context, String.format("%s %s", String.valueOf(code), parent.edit.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }
}
