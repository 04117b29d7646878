/*
 * On submit, checks the edit form field by field and then posts all form values to the register
 * endpoint. Fields are checked in fieldList order; the first one that fails shows a toast and
 * returns, so no request is sent. Along the way, first_name and last_name are copied into
 * billing_first_name and billing_last_name.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.model.FormField;

class SubmitClickListener implements View.OnClickListener {
    final Act_CoustomEdit edit;

    SubmitClickListener(Act_CoustomEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {

        for (FormField row : edit.fieldList) {
            String val_user = edit.getFormValue(row.getName());
            // Login, email and password fields, and any field whose enabled isn't "1", skip every
            // check below.
            if (row.getName().trim().equals("user_login") ||
                    row.getName().trim().equals("user_email") ||
                    row.getName().trim().equals("user_pass") ||
                    !row.getEnabled().trim().equals("1"))
                continue;

            // The copy happens when the name is reached, before its own required check, so it
            // stays in formValues even if a later field stops the submit.
            if (row.getName().trim().equals("first_name"))
                edit.formValues.put("billing_first_name", edit.getFormValue("first_name"));

            if (row.getName().trim().equals("last_name"))
                edit.formValues.put("billing_last_name", edit.getFormValue("last_name"));

            // Only an empty value in a field whose required is "1" blocks; the toast is the label
            // followed by a fixed suffix.
            if (val_user.equals("") && row.getRequired().trim().equals("1")) {
                Toast.makeText(edit.context, String.format("%s%s", row.getLabel(), " نمی تواند خالی باشد."), Toast.LENGTH_SHORT).show();
                return;
            }

            String message = edit.getResources().getString(R.string.alarm_register_customer_invalid_meta);
            // Email and URL format checks run only on non-empty values, so an empty optional field
            // passes; "#" in the message becomes the field label.
            if (row.getValidationType().trim().equals(FormField.VALIDATION_EMAIL) && !val_user.equals("")) {
                if (!FormField.isValidEmail(val_user)) {
                    message = message.replace("#", row.getLabel());
                    Toast.makeText(edit.context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (row.getValidationType().trim().equals(FormField.VALIDATION_URL) && !val_user.equals("")) {
                if (!FormField.isValidUrl(val_user)) {
                    message = message.replace("#", row.getLabel());
                    Toast.makeText(edit.context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }


        }

        HttpRequest request = new HttpRequest(edit, ApiEndpoints.getRegisterUrl(), "POST");
        // Sends the saved user id, the stored pref_passlogin password (empty string if none) and
        // formValues as JSON.
        request.setParams(ApiEndpoints.buildRegisterParams(edit.savedInfo.getUserId(), edit.prefHelper.getPref(edit.context, "pref_passlogin", ""), edit.formValues.toJson()));
        request.setShowDialog(true);
        request.listener = new RegisterRequestCallback(this);
        request.execute();


    }
}
