/*
 * Switches all three password fields of the change-password screen between showing and masking
 * their characters when the checkbox changes.
 */
package com.valreria.register.Act;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Act_ChengePass activity;

    PasswordVisibilityListener(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // When checked, the visible-password variation shows the characters; when unchecked,
            // the password variation masks them.
            activity.oldPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.newPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.confirmPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.oldPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.newPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.confirmPassField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Setting a password input type switches the TextView to a monospace typeface, so
        // regularFont is reapplied after the change in both branches.
        activity.oldPassField.setTypeface(activity.regularFont);
        activity.newPassField.setTypeface(activity.regularFont);
        activity.confirmPassField.setTypeface(activity.regularFont);
    }
}
