/*
 * Handles the reply to the request sent by VerifyDialog.sendVerificationCode. On HTTP 200 it
 * parses result.status and result.rand. A non-empty rand is passed through VerifyDialog.xorChars
 * and stored as expectedCode, and the verify button is enabled. On every other path the button
 * stays disabled. Failures are reported by toast only.
 */
package com.valreria.register;

import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements HttpRequest.ResultListener {
    final VerifyDialog dialog;
    ResponseCallback(VerifyDialog v){
        dialog=v;
    }

    @Override
    public void onResponse(Object tag, String body, int code) {
        if (code == 200) {
            dialog.responseBody = body;
            try {
                // A missing result, status or rand key throws JSONException, which ends in the
                // parse-error toast.
                JSONObject jobj = new JSONObject(dialog.responseBody).getJSONObject("result");
                if (jobj.getBoolean("status")) {

                    if (!jobj.getString("rand").equals("")) {

                        dialog.verifyButton.setEnabled(true);

                        // The stored code is the transformed rand, so VerifyClickListener compares
                        // the user's input against that and not against the raw field.
                        dialog.expectedCode = String.valueOf(jobj.getString("rand"));
                        dialog.expectedCode = VerifyDialog.xorChars(dialog.expectedCode);

                        Toast.makeText(dialog.activity, "پیامک ارسال شد", Toast.LENGTH_SHORT).show();

                    } else {
                        // Status true with an empty rand is kept apart from a failed send and
                        // shows its own message.
                        Toast.makeText(dialog.activity, "نام کاربری تکراری است !", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(dialog.activity, "اشکال در ارسال پیامک", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(dialog.activity, dialog.activity.getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
            }


        } else {
            // Any non-200 status is shown before the message, for example 500 followed by the
            // internet_error text.
            Toast.makeText(dialog.activity, String.format("%s %s", String.valueOf(code), dialog.activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object tag, Exception ex, int code) {
        // Code 1000 gets the connection-error message; any other code is shown the same way as a
        // non-200 response.
        if (code == 1000) {

            Toast.makeText(dialog.activity, dialog.activity.getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(dialog.activity, String.format("%s %s", String.valueOf(code), dialog.activity.getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
        }

    }
}
