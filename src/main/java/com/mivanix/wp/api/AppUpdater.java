/*
 * Runs one startup refresh. runUpdate sends an init POST, then GETs settings, menus and banners,
 * and hands each reply to its own callback object that holds this updater. fetchAccountData either
 * loads registration and profile data or marks the data step done and resets the cache. onStepDone
 * fills in the shared flags until the listener has been told once. checkVersion is separate: it
 * compares the installed version code with a stored remote one.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.util.Log;

import com.mivanix.wp.api.http.HttpRequest;
import com.mivanix.wp.data.DataCache;
import com.valreria.register.api.ApiEndpoints;

public class AppUpdater {
    /**
     * The four flags only ever turn true and are never reset, so each AppUpdater serves one update
     * run.
     */
    boolean configUpdated = false;
    boolean bannerUpdated = false;
    boolean menuUpdated = false;
    boolean dataUpdated = false;
    /**
     * Not one of the completion conditions: it only decides whether a finished run is reported as
     * onUpdated or as onNoUpdate.
     */
    boolean noUpdate = false;
    Context context;
    AppSettings preferences;
    /**
     * Must be set through setListener before the last step arrives, because onStepDone calls it
     * without a null check.
     */
    UpdateListener listener;
    DataCache cache;

    public AppUpdater(Context context) {
        this.context = context;
        this.preferences = new AppSettings(context);
        this.cache = new DataCache();
    }

    /**
     * Any exception ends the check with nothing done, for example a stored remote version that is
     * not a whole number.
     */
    final void checkVersion() {
        try {
            String remote_version_number = preferences.getRemoteVersion();
            int current_version_number = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            compareVersions(Integer.toString(current_version_number), remote_version_number, context);

        } catch (Exception e) {
        }
    }

    private void fetchSettings() {
        HttpRequest request = new HttpRequest(context, RequestBuilder.settingsUrl(), "GET");
        request.listener = new SettingsCallback(this);
        request.execute();
    }

    private void fetchBanners() {
        HttpRequest request = new HttpRequest(context, RequestBuilder.bannersUrl(), "GET");
        request.listener = new BannersCallback(this);
        request.execute();
    }

    private void fetchMenus() {
        HttpRequest request = new HttpRequest(context, RequestBuilder.menusUrl(), "GET");
        request.listener = new MenusCallback(this);
        request.execute();
    }

    private void fetchRegistration() {
        HttpRequest request = new HttpRequest(context, ApiEndpoints.registrationUrl(), "GET");
        request.listener = new RegistrationCallback(this);
        request.execute();
    }

    private void fetchProfile() {
        HttpRequest request = new HttpRequest(context, ApiEndpoints.profileUrl(), "GET");
        request.listener = new ProfileCallback(this);
        request.execute();
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Each request gets its own single-thread executor, so the four replies can arrive in any
     * order.
     */
    public void runUpdate() {
        HttpRequest request = new HttpRequest(context, RequestBuilder.initUrl(), "POST");
        request.setParams(RequestBuilder.initParams(context));
        request.listener = new InitCallback(this);
        request.execute();

        fetchSettings();
        fetchMenus();
        fetchBanners();
    }

    /**
     * Called by SettingsCallback once this start's settings are stored (or the stored ones kept),
     * so that the account switch of these settings decides.
     */
    final void fetchAccountData() {
        // Only the no-access branch sets dataUpdated here; with access, the flag waits for a later
        // onStepDone call with step 5.
        if (new AccessChecker(ApiConfig.config).hasAccess()) {
            fetchRegistration();
            fetchProfile();
        } else {
            dataUpdated = true;
            cache.reset("", context);
        }
    }

    // Marks one update step as finished and notifies the listener once all steps are done
    final void onStepDone(int step, int requestCode) {
        // Once all four data steps are done, every later call returns here. This means the
        // listener is told only once, after every step that was started.
        if (configUpdated && bannerUpdated && menuUpdated && dataUpdated) return;

        // Steps 1, 2, 3 and 5 fill the four completion flags, and step 4 only records that nothing
        // changed. Any other number sets nothing but still reaches the checks below.
        switch (step) {
            case 1:
                configUpdated = true;
                break;
            case 2:
                bannerUpdated = true;
                break;
            case 3:
                menuUpdated = true;
                break;
            case 4:
                noUpdate = true;
                break;
            case 5:
                dataUpdated = true;
                break;
        }

        // Example: steps 1, 3, 5 and then 2 arrive with no 4, so the call for step 2 reports
        // onUpdated. If step 4 had arrived earlier, it reports onNoUpdate.
        if (configUpdated && bannerUpdated && menuUpdated && dataUpdated && !noUpdate) {
            Log.i("Hami", "Updated d");
            listener.onUpdated(requestCode);
        } else if (configUpdated && bannerUpdated && menuUpdated && dataUpdated) {
            Log.i("Hami", "No Updated");
            listener.onNoUpdate(requestCode);
        }
    }

    public void compareVersions(String currentVersion, String remoteVersion, Context context) {
        // Compared as integers, not strings, so remote "10" beats current "9" and opens the stored
        // update URL. Equal values only log, and a non-numeric argument throws
        // NumberFormatException.
        if (Integer.parseInt(remoteVersion)
                > Integer.parseInt(currentVersion)) {
            Log.i("Place", "New version exist!!");
            UpdateOpener.open(context, preferences.getUpdateUrl());
        } else {
            Log.i("Place", "New version no exist!!");
        }
    }

    public interface UpdateListener {
        public void onSkipped(int requestCode);

        public void onUpdated(int requestCode);

        public void onNoUpdate(int requestCode);
    }

}
