/*
 * Wraps one server-sent form-field object and reads its properties with optString, so missing keys
 * read as "". Static helpers map input-type names to Android input flags and check emails, phones
 * and URLs. The bitmap field is set by the screens and is separate from the JSON.
 */
package com.valreria.register.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.Patterns;

import com.mivanix.wp.api.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One field of the registration form as the server sends it in "register_form". Flags are the
 * strings "1" or "0", as the screens compare them.
 */
public class FormField {
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_PHONE = "phone";
    public static final String VALIDATION_EMAIL = "email";
    public static final String VALIDATION_URL = "url";

    /**
     * The picked image, set by the screens before it is uploaded.
     */
    public Bitmap bitmap;
    JSONObject json;

    public FormField(JSONObject json) {
        this.json = json;
    }

    public String getName() { return json.optString("name"); }
    public String getLabel() { return json.optString("label"); }
    public String getType() { return json.optString("type"); }
    public String getValue() { return json.optString("value"); }
    /**
     * Null when "options" is missing or is not an array; parseOptions accepts that null.
     */
    public JSONArray getOptions() { return json.optJSONArray("options"); }
    public String getInputType() { return json.optString("input_type"); }
    public String getValidationType() { return json.optString("validation"); }
    public String getVisible() { return json.optString("visible"); }
    public String getEditable() { return json.optString("editable"); }
    public String getRequired() { return json.optString("required"); }
    public String getEnabled() { return json.optString("enabled"); }

    /**
     * Keeps the array's order, one FormField per entry, with no filtering or de-duplication.
     */
    public static List<FormField> parseList(JSONArray array) {
        List<FormField> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new FormField(array.optJSONObject(i)));
        }
        return list;
    }

    public static List<String> parseOptions(JSONArray options) {
        List<String> list = new ArrayList<>();
        // A null options array yields an empty list, so FieldValues.get reads it as "".
        for (int i = 0; options != null && i < options.length(); i++) {
            list.add(options.optString(i));
        }
        return list;
    }

    public static int toInputType(String inputType) {
        // A null name would throw here; getInputType gives "" rather than null, which falls to
        // plain text.
        switch (inputType) {
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "phone":
                return InputType.TYPE_CLASS_PHONE;
            case "number":
                return InputType.TYPE_CLASS_NUMBER;
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "multiline":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    public static boolean isValidEmail(String s) {
        // matches() needs the whole string to be an address, so surrounding spaces fail.
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    public static boolean isValidPhone(String s) {
        // Accepts an optional leading "+" and 7 to 15 digits with nothing else, so "+1234567"
        // passes and "123-4567" fails.
        return s.matches("\\+?[0-9]{7,15}");
    }

    public static boolean isValidUrl(String s) {
        return Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * The part appended to a login name to make an address on the site's domain.
     */
    public static String emailSuffix(String domain) {
        // A domain of "example.com" gives "@example.com".
        return "@" + domain;
    }

    /**
     * True once the account settings of the site (registration mode, verification) are stored.
     */
    public static boolean isReady(Context context) {
        String stored = AppSettings.getRegistration(context);
        // A null or blank stored value means the settings still have to be fetched.
        return stored != null && !stored.trim().equals("");
    }
}
