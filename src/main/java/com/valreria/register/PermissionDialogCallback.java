/*
 * Answers the GPS dialog. Confirm opens the system settings screen with request code 0, and its
 * return reaches onActivityResult; cancel goes straight to the permission step.
 */
package com.valreria.register;

import android.content.Intent;

import com.valreria.register.dialog.PermissionDialog;

class PermissionDialogCallback implements PermissionDialog.Listener {
    final Act_Map activity;
    PermissionDialogCallback(Act_Map a){
        activity=a;
    }
    @Override
    public void onConfirm() {
        activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }

    @Override
    public void onCancel() {
        activity.requestLocationPermission();
    }
}
