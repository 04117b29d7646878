/*
 * Builds the endpoint URLs and request bodies of the site's content API by appending fixed paths
 * to ApiConfig.siteUrl, so siteUrl must end with "/". Parameter lists are name-value pairs for the
 * HTTP layer, GET URLs carry their text values escaped by enc, and the web login sends a form
 * body. initParams reads the sync mark that InitCallback stores, tying each init request to the
 * last reply that reported changes.
 */
package com.mivanix.wp.api;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * URLs and form parameters of the site's content API, all under ApiConfig.siteUrl.
 */
public class RequestBuilder {

    /**
     * Form-encodes a value as UTF-8, sending null as empty: "a b&c" becomes "a+b%26c". Every Java
     * platform supports UTF-8, so the catch branch is not reached in practice.
     */
    static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Each URL getter joins the strings on every call, so a changed ApiConfig.siteUrl is used by
     * the next call.
     */
    public static String getPostsUrl() {
        return ApiConfig.siteUrl + "api/posts";
    }

    /**
     * One page of posts. The three lists go as JSON array text; page is a page index (0, 1, ...)
     * of count posts each; term is a search text or a post slug.
     */
    public static ArrayList<NameValuePair> buildPostsParams(JSONArray tags, String s2, JSONArray postIds, JSONArray catIds,
                                                            String term, String sort, int page, int count) {
        // The three JSON arrays must not be null, since toString is called on each; an empty one
        // goes as "[]". With page 2 and count 10, the request asks for the third group of ten
        // posts.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag", tags.toString()));
        params.add(new BasicNameValuePair("s2", s2));
        params.add(new BasicNameValuePair("post_id", postIds.toString()));
        params.add(new BasicNameValuePair("cat_id", catIds.toString()));
        params.add(new BasicNameValuePair("term", term));
        params.add(new BasicNameValuePair("sort", sort));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        return params;
    }

    public static String getLikeUrl() {
        return ApiConfig.siteUrl + "api/posts/like";
    }

    /**
     * like 1 adds a like, 0 takes it back.
     */
    public static ArrayList<NameValuePair> buildLikeParams(int postId, int like) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("post_id", String.valueOf(postId)));
        params.add(new BasicNameValuePair("like", String.valueOf(like)));
        return params;
    }

    public static String getViewUrl() {
        return ApiConfig.siteUrl + "api/posts/visit";
    }

    public static ArrayList<NameValuePair> buildVisitParams(int postId) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("post_id", String.valueOf(postId)));
        return params;
    }

    /**
     * GET URL that adds a comment to a post.
     */
    public static String buildCommentUrl(int postId, String name, String email, String url, String content,
                                         int parent, int userId, String a, String b) {
        // Only text fields pass through enc, so a name "a b" goes as name=a+b. postId, parent and
        // userId are numbers and go as they are.
        return ApiConfig.siteUrl + "api/comments/add?post_id=" + postId + "&name=" + enc(name) + "&email=" + enc(email)
                + "&url=" + enc(url) + "&content=" + enc(content) + "&parent=" + parent + "&user_id=" + userId
                + "&a=" + enc(a) + "&b=" + enc(b);
    }

    /**
     * GET URL of one page (0, 1, ...) of a post's comments.
     */
    public static String commentsUrl(int postId, int page) {
        // For example, commentsUrl(7, 0) gives siteUrl followed by
        // "api/comments?post_id=7&page=0".
        return ApiConfig.siteUrl + "api/comments?post_id=" + postId + "&page=" + page;
    }

    public static String settingsUrl() {
        return ApiConfig.siteUrl + "api/settings";
    }

    public static String menusUrl() {
        return ApiConfig.siteUrl + "api/menus";
    }

    public static String bannersUrl() {
        return ApiConfig.siteUrl + "api/banners";
    }

    public static String initUrl() {
        return ApiConfig.siteUrl + "api/init";
    }

    /**
     * The app's version code and the sync mark of the last init reply that reported changes, "0"
     * before the first.
     */
    public static ArrayList<NameValuePair> initParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // The version code stays 0 when the package lookup fails, so the server still gets a
        // number.
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("app_version", String.valueOf(version)));
        params.add(new BasicNameValuePair("last_sync", AppSettings.getPref(context, InitCallback.KEY_LAST_SYNC, "0")));
        return params;
    }

    /**
     * Push-device registration.
     */
    public static String getRegisterUrl() {
        return ApiConfig.siteUrl + "api/device";
    }

    public static ArrayList<NameValuePair> buildRegisterParams(String appId, String token, String platform, String lang,
                                                               String version, String model, String os, String net,
                                                               String cats, String posts) {
        // All ten values pass through unchanged, in this fixed order; cats and posts go as
        // whatever text the caller built.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_id", appId));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("platform", platform));
        params.add(new BasicNameValuePair("lang", lang));
        params.add(new BasicNameValuePair("version", version));
        params.add(new BasicNameValuePair("model", model));
        params.add(new BasicNameValuePair("os", os));
        params.add(new BasicNameValuePair("net", net));
        params.add(new BasicNameValuePair("cats", cats));
        params.add(new BasicNameValuePair("posts", posts));
        return params;
    }

    /**
     * The site's web login page, which sets the site cookie in the web view that posts the
     * loginForm to it.
     */
    public static String loginUrl() {
        return ApiConfig.siteUrl + "web/login";
    }

    /**
     * The web login form, sent as the POST body, so that the password stays out of the URL.
     */
    public static byte[] loginForm(String user, String pass) {
        // enc escapes & and = in both fields, so such characters cannot split the form into extra
        // fields: the user "a&b" goes as log=a%26b.
        return ("log=" + enc(user) + "&pwd=" + enc(pass)).getBytes();
    }

    /**
     * The site's web logout page.
     */
    public static String logoutUrl() {
        return ApiConfig.siteUrl + "web/logout";
    }
}
