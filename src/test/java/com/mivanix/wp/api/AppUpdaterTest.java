/*
 * Runs the app's start-up sync against the stub server and checks what it stores. That covers
 * settings, menu and category rows in PostDatabase, home data, the category list and the
 * registration options. It also checks whether a newer server version opens the update address.
 * Each test sets server values, calls sync, then reads the stored results back.
 */
package com.mivanix.wp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivanix.wp.AppTestBase;
import com.mivanix.wp.data.CategoryItem;
import com.mivanix.wp.data.MenuItem2;
import com.mivanix.wp.data.PostDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AppUpdaterTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so the anonymous listener can count calls; only onUpdated is counted,
     * so sync returns only once the updater reports through that callback.
     */
    final int[] updated = new int[1];

    /** Runs the start-up sync and waits until the updater reports. */
    void sync() {
        AppUpdater updater = new AppUpdater(app);
        updater.setListener(new AppUpdater.UpdateListener() {
            public void onSkipped(int requestCode) {}
            public void onUpdated(int requestCode) { updated[0]++; }
            public void onNoUpdate(int requestCode) {}
        });
        updater.runUpdate();
        // The server-down test relies on this wait: with nothing fetched, the updater still calls
        // onUpdated exactly once.
        waitFor(() -> updated[0] > 0);
        settle();
    }

    @Test
    public void syncStoresSettingsMenusHomeDataAndRegistration() {
        server.setSetting("app_title", "عنوان آزمایشی");
        server.setSetting("color_primary", "#123456");
        sync();

        assertEquals(1, updated[0]);
        AppSettings settings = new AppSettings(app);
        assertEquals("عنوان آزمایشی", settings.getAppTitle());
        assertEquals("#123456", settings.getPrimaryColor());
        PostDatabase db = new PostDatabase(app);
        db.open();
        List<String> labels = new ArrayList<>();
        for (MenuItem2 item : db.getMenuItems("menu=1")) labels.add(item.getLabel());
        List<String> roots = new ArrayList<>();
        for (CategoryItem c : db.getCategories("parent=0")) roots.add(c.getName());
        db.close();
        assertTrue(labels.toString(), labels.contains("درباره ما"));
        // Only root categories match parent=0, so a child category must not appear among them.
        assertTrue(roots.toString(), roots.contains("اخبار") && !roots.contains("فناوری"));
        assertTrue(AppSettings.getPref(app, AppSettings.PREF_HOME_DATA, "").contains("\"rows\""));
        assertTrue(AppSettings.getPref(app, AppSettings.CATEGORIES_KEY, "").startsWith("["));
        assertTrue(AppSettings.getRegistration(app).contains("verify_mode"));
    }

    @Test
    public void serverDownStillReportsOnceAndStoresNothing() {
        server.stop();
        sync();
        assertEquals(1, updated[0]);
        assertEquals("", AppSettings.getSettings(app));
        assertEquals("", AppSettings.getPref(app, AppSettings.PREF_HOME_DATA, ""));
    }

    @Test
    public void newerVersionOpensTheUpdateUrl() {
        // A server version of 2 counts as newer and opens the update address as an ACTION_VIEW
        // intent; version 1 opens nothing.
        server.setSetting("version", "2");
        sync();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl(), opened.getDataString());
    }

    @Test
    public void sameVersionOpensNothing() {
        server.setSetting("version", "1");
        sync();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
