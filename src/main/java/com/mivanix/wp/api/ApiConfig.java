/*
 * Static state shared across the app: two mutable strings read by request code and by
 * AccessChecker, and a video cache proxy built on first use.
 */
package com.mivanix.wp.api;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.valreria.player.VideoCacheFiles;

/**
 * The server's base URL and the feature switches of the last settings reply.
 */
public class ApiConfig {
    /**
     * Base of every request URL; it ends with "/".
     */
    public static String siteUrl = "http://localhost:8080/";
    /**
     * The settings JSON that carries the feature switches (SettingsCallback sets it); read through
     * AccessChecker.
     */
    public static String config = "";
    private static HttpProxyCacheServer proxyServer;

    /**
     * One proxy for the whole app, caching into the video cache folder.
     */
    public static synchronized HttpProxyCacheServer getProxyServer(Context context) {
        // synchronized keeps two threads from building two proxies. The application context is
        // used so the proxy does not hold on to an activity.
        if (proxyServer == null) {
            proxyServer = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .cacheDirectory(VideoCacheFiles.getVideoCacheDir(context)).build();
        }
        return proxyServer;
    }
}
