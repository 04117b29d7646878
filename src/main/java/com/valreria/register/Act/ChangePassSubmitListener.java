/*
 * Checks the change-password form when it is clicked, then starts a FormFetchTask against the
 * change-password URL, with ChangePassCallback handling the reply. The checks run in order and
 * stop at the first failure, and each failure shows one short toast.
 */
package com.valreria.register.Act;

import android.view.View;
import android.widget.Toast;

import com.valreria.register.api.ApiEndpoints;
import com.valreria.register.api.FormFetchTask;

class ChangePassSubmitListener implements View.OnClickListener {
    final Act_ChengePass activity;

    ChangePassSubmitListener(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an exact empty string fails these checks, so input made only of spaces passes and
        // is sent as typed.
        if (activity.mailField.getText().toString().equals("")) {
            Toast.makeText(activity, "شماره همراه را وارد نمائید", Toast.LENGTH_SHORT).show();
        } else if (activity.oldPassField.getText().toString().equals("")) {
            Toast.makeText(activity, "رمز عبور فعلی را وارد کنید", Toast.LENGTH_SHORT).show();
        } else if (activity.newPassField.getText().toString().equals("")) {
            Toast.makeText(activity, "رمز جدید را وارد کنید", Toast.LENGTH_SHORT).show();
        } else if (!activity.newPassField.getText().toString().equals(activity.confirmPassField.getText().toString())) {
            // Reached only when the three earlier fields are non-empty, which means an empty
            // confirmation is caught here as a mismatch.
            Toast.makeText(activity, "رمز جدید و تکرار رمز جدید باید یکی باشد", Toast.LENGTH_SHORT).show();
        } else {
            // The mail, old password and new password values are built into the request URL itself
            // by ApiEndpoints.changePasswordUrl.
            FormFetchTask task = new FormFetchTask(activity,
                    ApiEndpoints.changePasswordUrl(activity.mailField.getText().toString(), activity.oldPassField.getText().toString(), activity.newPassField.getText().toString()),
                    true);
            // The callback is attached before execute() so it is already set when the task starts.
            task.formLoadListener = new ChangePassCallback(this);
            task.execute();
        }
    }
}
