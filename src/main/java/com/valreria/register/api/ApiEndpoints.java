/*
 * Builds request URLs by appending fixed paths to ApiConfig.siteUrl. It builds POST params as
 * name/value pairs from alternating key and value strings. It also builds the Base64 order string
 * posted to the payment gateway. All members are static and keep no state.
 */
package com.valreria.register.api;

import android.graphics.Bitmap;
import android.util.Base64;

import com.mivanix.wp.api.ApiConfig;
import com.valreria.register.Act.Act_CoustomRegister;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * URLs and form params of the account and shop requests, all under ApiConfig.siteUrl.
 */
public class ApiEndpoints {

    /**
     * Paths carry no leading slash, so siteUrl must end with one for "api/user/login" to land in
     * the right place.
     */
    static String url(String path) {
        return ApiConfig.siteUrl + path;
    }

    /**
     * Query values go through URLEncoder, so "a b&c" becomes "a+b%26c" and cannot break the query
     * string.
     */
    static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value is not
            // reached.
            return value;
        }
    }

    /**
     * Arguments are read as key, value, key, value; a trailing key without a value is dropped, so
     * ("a","1","b") yields only a=1.
     */
    static ArrayList<NameValuePair> params(String... keysAndValues) {
        ArrayList<NameValuePair> list = new ArrayList<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            list.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
        }
        return list;
    }

    public static String loginUrl() { return url("api/user/login"); }

    public static ArrayList<NameValuePair> loginParams(String user, String pass) {
        return params("login", user, "pass", pass);
    }

    public static String registrationUrl() { return url("api/user/config"); }

    public static String profileUrl() { return url("api/user/profile"); }

    public static String emailUrl(String login) { return url("api/user/forgot?login=" + enc(login)); }

    public static String resetPasswordUrl(String mobile) { return url("api/user/forgot-sms?mobile=" + enc(mobile)); }

    public static String changePasswordUrl(String login, String oldPass, String newPass) {
        // Each of the three values is encoded separately, so "&" or "=" inside a password stays
        // part of that value.
        return url("api/user/password?login=" + enc(login) + "&old=" + enc(oldPass) + "&new=" + enc(newPass));
    }

    public static String getFormUrl() { return url("api/user/form"); }

    /**
     * Gives the same address as getFormUrl.
     */
    public static String getFormFieldsUrl() { return url("api/user/form"); }

    public static String getUploadUrl() { return url("api/user/upload"); }

    public static ArrayList<NameValuePair> buildImageParams(Bitmap bitmap) {
        // The image is sent as a single "image" param in the form produced by
        // Act_CoustomRegister.encodeImage.
        return params("image", Act_CoustomRegister.encodeImage(bitmap));
    }

    public static String getRegisterUrl() { return url("api/user/register"); }

    public static ArrayList<NameValuePair> buildRegisterParams(JSONObject form) {
        // The whole form travels as one JSON string in the "form" param, not as one param per
        // field.
        return params("form", form.toString());
    }

    public static ArrayList<NameValuePair> buildRegisterParams(String userId, String pass, JSONObject form) {
        return params("user_id", userId, "pass", pass, "form", form.toString());
    }

    public static String smsRegister() { return url("api/user/sms"); }

    public static ArrayList<NameValuePair> buildPhoneParams(String phone) {
        return params("phone", phone);
    }

    public static String socialLoginUrl() { return url("api/user/google"); }

    public static ArrayList<NameValuePair> socialLoginParams(String id, String email, String name, String photo) {
        return params("id", id, "email", email, "name", name, "photo", photo);
    }

    public static String getUserMetaUrl() { return url("api/user/meta"); }

    public static ArrayList<NameValuePair> buildUserMetaParams(String login) {
        return params("login", login);
    }

    public static String getInfoOrderUrl() { return url("api/user/orders"); }

    public static ArrayList<NameValuePair> getUserParams(String login) {
        return params("login", login);
    }

    public static String getGatewayUrl() { return url("pay"); }

    /**
     * The gateway gets the order as one value that is posted raw (in=value), so it is Base64 of
     * the order JSON in the URL-safe alphabet without padding.
     */
    public static String buildPaymentParams(String method, String login, String type, String plan) {
        // Plan purchases put the plan under "plan" and carry no name.
        return payment(method, login, type, "plan", plan, null);
    }

    public static String buildPaymentParams(String method, String login, String type, String postId, String name) {
        // Post purchases put the id under "post_id" and add "name" when it is not null.
        return payment(method, login, type, "post_id", postId, name);
    }

    static String payment(String method, String login, String type, String key, String value, String name) {
        JSONObject order = new JSONObject();
        try {
            // JSONObject.put removes the key for a null value, so a null method or login is simply
            // absent from the order.
            order.put("method", method).put("login", login).put("type", type).put(key, value);
            if (name != null) order.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoding as UTF-8 keeps non-ASCII names intact inside the Base64 string.
        byte[] bytes = order.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // URL_SAFE uses "-" and "_" in place of "+" and "/", NO_WRAP adds no line breaks, and
        // NO_PADDING drops "=", so a 10-byte order gives 14 characters instead of 16.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
