package com.mivanix.wp.api.customtab;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

public class CustomTabHelper implements CustomTabProvider {

    /**
     * With no supporting package and no fallback listener, this call does nothing.
     */
    public static void launchCustomTab(Activity activity, CustomTabsIntent customTabsIntent,
                                       Uri uri, FallbackListener fallbackListener) {

        String packageName = PackageResolver.findPackage(activity);

        //If we cant find a package name, it means theres no browser that supports
        //Custom Tabs installed. So, we hand the uri to the fallback listener
        if (packageName == null) {
            if (fallbackListener != null) {
                fallbackListener.onFallback(activity, uri);
            }
        } else {
            // Restricts the intent to the resolved package, so the URL opens there and not in
            // whatever handler the system would pick.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface FallbackListener {
        public void onFallback(Activity activity, Uri uri);
    }
}
