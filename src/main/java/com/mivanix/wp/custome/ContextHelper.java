/*
 * Wraps a context so that resource lookups use the "fa" locale and a right-to-left layout
 * direction. getContext builds a configuration context for those resources, and LocalizedContext
 * returns them while handing everything else to the wrapped context.
 */
package com.mivanix.wp.custome;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

/**
 * Gives the app's screens their Persian, right-to-left setting.
 */
public class ContextHelper {
    final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }

    /**
     * The context with resources in the "fa" locale. Everything else (theme, starting activities,
     * services) is the wrapped context's.
     */
    public Context getContext() {
        Locale locale = new Locale("fa");
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        // Each call builds a new configuration context and Resources; nothing is cached.
        return new LocalizedContext(context, context.createConfigurationContext(config).getResources());
    }

    public int getLayoutDirection() {
        // Always right-to-left, whatever the device locale.
        return View.LAYOUT_DIRECTION_RTL;
    }

    static class LocalizedContext extends ContextWrapper {
        final Resources resources;

        LocalizedContext(Context base, Resources resources) {
            super(base);
            this.resources = resources;
        }

        @Override
        public Resources getResources() {
            // Context.getString goes through getResources, so strings read from this wrapper also
            // come from the "fa" resources.
            return resources;
        }
    }
}
