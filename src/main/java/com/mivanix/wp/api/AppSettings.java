/*
 * Two layers work together here. The static methods wrap one private SharedPreferences file, with
 * one overload per value type. The settings JSON is one string value in that file, under
 * KEY_SETTINGS. An instance built with a Context copies that JSON once in its constructor, so its
 * getters reflect what was stored at that moment, and a later save is seen only by a new instance.
 * The no-argument constructor leaves context null, so only getters that need no context work on
 * such an instance.
 */
package com.mivanix.wp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

import com.mivanix.fab_pro.FloatingActionMenu;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's settings and its one SharedPreferences store. The instance getters read the settings
 * JSON that SettingsCallback stores (an empty object until the first reply arrives, so every
 * getter has a default). The statics read and write single values of the same store.
 */
public class AppSettings {
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final String PREF_HOME_DATA = "pref_home_data";
    public static final String CATEGORIES_KEY = "pref_categories";
    public static final String KEY_GATEWAY = "pref_gateway";
    public static final int GATEWAY_IN_APP = 1;
    /**
     * Renaming this file would leave every value stored earlier unread.
     */
    static final String PREFS_FILE = "app_prefs";
    static final String KEY_SETTINGS = "pref_settings";
    static final String KEY_REGISTRATION = "pref_registration";
    /**
     * Typefaces loaded from the assets, by asset path.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    Context context;
    /**
     * Never null: it stays an empty object when nothing is stored or when the stored text is not a
     * JSON object.
     */
    JSONObject settings = new JSONObject();

    public AppSettings() {
    }

    public AppSettings(Context context) {
        this.context = context;
        try {
            settings = new JSONObject(getSettings(context));
        } catch (JSONException e) {
            // nothing stored yet: every getter answers its default
        }
    }

    /**
     * Every static goes through this one file, so a key saved with one type must be read with the
     * same type; SharedPreferences throws ClassCastException otherwise.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getPref(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static String getPref(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static int getPref(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void save(Context context, String key, boolean value) {
        // apply writes to disk in the background and returns at once. A read right after it
        // already sees the new value, because the in-memory map is updated first.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The account-state JSON that RegistrationCallback stored, or "" before the first reply.
     */
    public static String getRegistration(Context context) {
        return getPref(context, KEY_REGISTRATION, "");
    }

    /**
     * The whole settings JSON that SettingsCallback stored, or "" before the first reply.
     */
    public static String getSettings(Context context) {
        return getPref(context, KEY_SETTINGS, "");
    }

    /**
     * Stores a separate preference, not a field of the settings JSON, so the instance getters
     * never see it.
     */
    public void putSetting(String key, String value) {
        save(context, key, value);
    }

    /**
     * The colour getters return strings such as "#3F51B5". Callers turn them into ints, as
     * applyFabStyle does with Color.parseColor.
     */
    public String getPrimaryColor() {
        return settings.optString("color_primary", "#3F51B5");
    }

    public String getAccentColor() {
        return settings.optString("color_accent", "#FF4081");
    }

    public String getSecondaryColor() {
        return settings.optString("color_secondary", "#303F9F");
    }

    public String getTextColor() {
        return settings.optString("color_text", "#FFFFFF");
    }

    public String getPrimaryTextColor() {
        return settings.optString("color_primary_text", "#212121");
    }

    public String getBackgroundColor() {
        return settings.optString("color_background", "#FAFAFA");
    }

    public String getHeaderColor() {
        return settings.optString("color_header", "#3F51B5");
    }

    public String getHeaderTextColor() {
        return settings.optString("color_header_text", "#FFFFFF");
    }

    public String getToolbarTextColor() {
        return settings.optString("color_toolbar_text", "#FFFFFF");
    }

    public String getDrawerColor() {
        return settings.optString("color_drawer", "#FFFFFF");
    }

    public String getPostBackgroundColor() {
        return settings.optString("color_post_bg", "#FFFFFF");
    }

    public String getPostHeaderColor() {
        return settings.optString("color_post_header", "#EEEEEE");
    }

    public String getPostFooterColor() {
        return settings.optString("color_post_footer", "#EEEEEE");
    }

    public String getPostTextColor() {
        return settings.optString("color_post_text", "#424242");
    }

    public String getPostTitleColor() {
        return settings.optString("color_post_title", "#212121");
    }

    /**
     * The asset font named by "font"; a missing name or file gives the system default.
     */
    public Typeface getTypeface() {
        // Fonts are cached by path in the static map for the life of the process, so each asset
        // file is loaded only once across all instances.
        String path = settings.optString("font", "");
        if (path.equals("")) return Typeface.DEFAULT;
        // The lock covers the check and the put together, so two threads cannot load the same
        // asset at once.
        synchronized (fonts) {
            if (!fonts.containsKey(path)) {
                try {
                    fonts.put(path, Typeface.createFromAsset(context.getAssets(), path));
                } catch (RuntimeException e) {
                    fonts.put(path, Typeface.DEFAULT);
                }
            }
            return fonts.get(path);
        }
    }

    /**
     * The menu type getters give 1 when the key is missing or cannot be read as a number.
     */
    public int getLeftMenuType() {
        return settings.optInt("left_menu_type", 1);
    }

    public int getRightMenuType() {
        return settings.optInt("right_menu_type", 1);
    }

    public int getFabMenuType() {
        return settings.optInt("fab_menu_type", 1);
    }

    public int getFabPosition() {
        return settings.optInt("fab_position", 1);
    }

    public String getFabLabel() {
        return settings.optString("fab_label", "");
    }

    public String getMenuIconCode() {
        return settings.optString("fab_icon", "");
    }

    public String getLeftMenuIconCode() {
        return settings.optString("left_menu_icon", "");
    }

    public String getRightMenuIconCode() {
        return settings.optString("right_menu_icon", "");
    }

    public String getLeftMenuTitle() {
        return settings.optString("left_menu_title", "");
    }

    public String getRightMenuTitle() {
        return settings.optString("right_menu_title", "");
    }

    public String getAppTitle() {
        return settings.optString("app_title", "");
    }

    /**
     * The list style as its digit, "1" to "8".
     */
    public String getLayoutType() {
        // optString turns a stored number into text, so both 3 and "3" give "3".
        return settings.optString("list_type", "1");
    }

    /**
     * Menu button colours: "fab_style" 2 paints the button in the primary colour, any other value
     * in the accent colour. The pressed colour is the same, so pressing shows no colour change.
     */
    public void applyFabStyle(FloatingActionMenu menu) {
        // Color.parseColor throws IllegalArgumentException for a stored colour it cannot parse, so
        // a bad color_primary or color_accent stops here.
        int color = Color.parseColor(settings.optInt("fab_style", 1) == 2 ? getPrimaryColor() : getAccentColor());
        menu.setMenuButtonColorNormal(color);
        menu.setMenuButtonColorPressed(color);
    }

    /**
     * Sharing, dates, comment counts and comments default to on, while ads default to off.
     */
    public boolean isAdEnabled() {
        return settings.optBoolean("ads", false);
    }

    public boolean isShareEnabled() {
        return settings.optBoolean("share", true);
    }

    public boolean isDateVisible() {
        return settings.optBoolean("show_date", true);
    }

    public boolean isCommentCountShown() {
        return settings.optBoolean("show_comment_count", true);
    }

    public boolean isCommentsEnabled() {
        return settings.optBoolean("comments", true);
    }

    /**
     * 1 shows the author line.
     */
    public int isAuthorVisible() {
        return settings.optInt("show_author", 1);
    }

    public String getTemplate() {
        return settings.optString("post_template", "");
    }

    /**
     * Rewrites a post date ("yyyy-MM-dd HH:mm:ss", as the server sends it) in the pattern of
     * "date_format". Without a pattern, or with a date in another form, the date is returned as
     * it came.
     */
    public String formatDate(String date) {
        String pattern = settings.optString("date_format", "");
        // Example: with date_format "dd/MM/yyyy", a date in the server form yyyy-MM-dd HH:mm:ss is
        // reordered to day, month and year, and the time is dropped.
        if (pattern.equals("") || date == null) return date;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            // An invalid pattern throws IllegalArgumentException, and the catch turns that into
            // the unchanged date as well.
            return new SimpleDateFormat(pattern, Locale.US).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    public String getDefaultImage() {
        return settings.optString("default_image", "");
    }

    public String getLikeKey() {
        return settings.optString("like_meta_key", "");
    }

    public String getViewCountKey() {
        return settings.optString("view_meta_key", "");
    }

    public String getLikeApiUrl() {
        return settings.optString("like_url", "");
    }

    public String getVisitUrl() {
        return settings.optString("visit_url", "");
    }

    public String getRemoteVersion() {
        return settings.optString("version", "0");
    }

    public String getUpdateUrl() {
        return settings.optString("update_url", "");
    }
}
