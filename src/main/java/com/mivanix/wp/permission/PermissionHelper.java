/*
 * Checks and requests write access to external storage. Below Android 6.0 this permission is
 * granted at install time, so hasPermission returns true there.
 */
package com.mivanix.wp.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    public boolean hasPermission(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with the same request code.
     */
    public void requestPermission(Activity activity, int code) {
        String permissionStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(activity, new String[]{permissionStorage}, code);
    }
}
