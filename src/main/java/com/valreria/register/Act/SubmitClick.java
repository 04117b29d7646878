/*
 * Checks the custom registration form when submit is clicked, then opens a verification dialog or
 * sends the form. It walks the activity's fields list and both reads and writes its formValues
 * map: it fills in a generated email and copies first and last names to billing keys. The first
 * empty required field or badly formed email or phone stops the click with a toast. If verify mode
 * is 1, VerifyDialog receives the value under the verify field key. Otherwise an HttpRequest POSTs
 * formValues as JSON with a progress dialog and LoginResponseCallback.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.Toast;

import com.mivanix.wp.R;
import com.mivanix.wp.api.ApiConfig;
import com.mivanix.wp.api.PostParser;
import com.mivanix.wp.api.http.HttpRequest;
import com.valreria.register.VerifyDialog;
import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.model.FormField;

class SubmitClick implements View.OnClickListener {
    final Act_CoustomRegister activity;

    SubmitClick(Act_CoustomRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fields are checked in list order and the loop returns at the first failure. Changes
        // already made to formValues stay in the map.
        for (FormField field : activity.fields) {
            String value = activity.getFieldValue(field.getName());
            // A disabled email field is replaced by an address built from the login name
            if (field.getName().trim().equals("user_email") && field.getEnabled().trim().equals("0")) {
                // The map holds the login name followed by the suffix that FormField builds from
                // the site URL's domain.
                activity.formValues.remove(field.getName());
                activity.formValues.put(field.getName(), activity.getFieldValue("user_login") + FormField.emailSuffix(PostParser.extractDomain(ApiConfig.siteUrl)));
            }
            // Only fields whose trimmed enabled flag is "1" are copied or validated; all others
            // are skipped.
            if (field.getEnabled().trim().equals("1")) {
                if (field.getName().trim().equals("first_name")) {
                    activity.formValues.put("billing_first_name", activity.getFieldValue("first_name"));
                }
                if (field.getName().trim().equals("last_name")) {
                    activity.formValues.put("billing_last_name", activity.getFieldValue("last_name"));
                }
                if (value.equals("") && field.getRequired().trim().equals("1")) {
                    Toast.makeText(activity.context, String.format("%s%s", field.getLabel(), " نمی تواند خالی باشد."), Toast.LENGTH_SHORT).show();
                    return;
                }
                String alarmTemplate = activity.getResources().getString(R.string.alarm_register_customer_invalid_meta);
                // Email and phone formats are checked only when the value is non-empty, so an
                // optional blank field passes.
                if (field.getType().trim().equals(FormField.TYPE_EMAIL) && !value.equals("") && !FormField.isValidEmail(value)) {
                    Toast.makeText(activity.context, alarmTemplate.replace("#", field.getLabel()), Toast.LENGTH_SHORT).show();
                    return;
                } else if (field.getType().trim().equals(FormField.TYPE_PHONE) && !value.equals("") && !FormField.isValidPhone(value)) {
                    Toast.makeText(activity.context, alarmTemplate.replace("#", field.getLabel()), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // In verify mode nothing is sent here; the dialog's RegisterVerifiedListener takes over.
        if (activity.accountState.getVerifyMode() == 1) {
            VerifyDialog verifyDialog = new VerifyDialog(activity, new RegisterVerifiedListener(this), activity.formValues.get(activity.accountState.getVerifyFieldKey()));
            activity.verifyDialog = verifyDialog;
            verifyDialog.show();
            return;
        }
        HttpRequest httpRequestTask = new HttpRequest(activity, ApiEndpoints.getRegisterUrl(), "POST");
        httpRequestTask.setParams(ApiEndpoints.buildRegisterParams(activity.formValues.toJson()));
        httpRequestTask.setShowDialog(true);
        httpRequestTask.listener = new LoginResponseCallback(this);
        httpRequestTask.execute();
    }
}
