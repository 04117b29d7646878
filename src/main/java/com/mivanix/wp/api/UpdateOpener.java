/*
 * Hands an update link to the system with a VIEW intent.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateOpener {

    /**
     * Opens the update URL in whatever app handles it, as a new task.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
