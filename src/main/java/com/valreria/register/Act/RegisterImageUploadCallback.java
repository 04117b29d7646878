/*
 * Handles the reply to an image upload for one form field. When the JSON reply has a true
 * "status", it stores the returned "url" under the field's name in the activity's formValues and
 * makes the given view visible. The server's "msg" is toasted in both the true and false cases. A
 * reply that is not JSON or lacks a key toasts a parse error instead. A failed request toasts a
 * connection message, or the status code followed by a generic internet-error text.
 */
package com.valreria.register.Act;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.model.FormField;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterImageUploadCallback implements HttpRequest.ResultListener {
    final Act_CoustomRegister register;
    final FormField field;
    final View view;

    RegisterImageUploadCallback(Act_CoustomRegister register, FormField field, View view) {
        this.register = register;this.field = field;this.view = view;
    }

    @Override
    public void onResponse(Object sender, String result, int code) {
        Log.i("place", "result<>" + result);
        try {

            JSONObject jsonObject = new JSONObject(result);
            // getBoolean throws JSONException when "status" is missing, which lands in the
            // parse-error branch below.
            if (jsonObject.getBoolean("status")) {
                register.formValues.remove(field.getName());
                // The url is stored before "msg" is read, so a reply with status and url but no
                // msg keeps the url and still toasts the parse error.
                register.formValues.put(field.getName(), jsonObject.getString("url"));
                view.setVisibility(View.VISIBLE);
            }
            Toast.makeText(register.context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(register.context, register.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object sender, Exception e, int code) {
        // Only code 1000 gets the connection message. Any other code is put in front of the
        // internet_error text, so 404 shows "404 " followed by that text.
        if (code == 1000)
            Toast.makeText(register, register.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(register.context, String.format("%s %s", String.valueOf(code),
                    register.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
    }
}
