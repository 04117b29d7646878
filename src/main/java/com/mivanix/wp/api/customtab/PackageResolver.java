/*
 * Picks a browser package that can show Custom Tabs. It lists the apps that open a plain web link
 * and keeps the first one that also answers the Custom Tabs service action.
 */
package com.mivanix.wp.api.customtab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

public class PackageResolver {

    /**
     * The first installed browser that offers Custom Tabs, or null when there is none.
     */
    public static String findPackage(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // The address only makes web browsers answer the query; it is never opened.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        for (ResolveInfo info : pm.queryIntentActivities(browser, 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
