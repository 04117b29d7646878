/*
 * Dialog button handler that leaves the app for the system details page of its own package. It
 * takes the package name from the fragment's activity and starts the page through the fragment.
 */
package com.valreria.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class GoToInfoClickListener implements DialogInterface.OnClickListener {
    final DownloadDialogFragment fragment;

    GoToInfoClickListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens this app's settings screen. Coming back with request code 10 makes the fragment check
     * the storage permission again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds a package: uri that tells the details screen which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.activity.getPackageName(), null));
        // Started from the fragment, not the activity, so the result comes back to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 10);
    }
}
