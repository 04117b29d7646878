// Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, served by no registry
// reachable here). A small cache, not a proxy: getProxyUrl answers the local file's URI once the url
// is cached in full; otherwise it answers the url itself and copies it into the cache folder on a
// worker thread, reporting the progress to the url's CacheListeners on the main thread.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> copying = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        if (!listeners.containsKey(url)) listeners.put(url, new ArrayList<CacheListener>());
        listeners.get(url).add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> told : listeners.values()) told.remove(listener);
    }

    /**
     * Unlike the library, whose getProxyUrl answers a localhost proxy URL that streams while it
     * caches, this stub answers the url itself until the file is fully cached and downloads it
     * separately in the background.
     */
    public String getProxyUrl(final String url) {
        final File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        synchronized (this) {
            if (copying.add(url)) new Thread(() -> copy(url, file), "video-cache").start();
        }
        return url;
    }

    private File cacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Names the file by the MD5 hex alone, whereas the library's default name also keeps
            // the url's extension.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void copy(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            // Nothing caps or evicts this cache, while the library's default limit is 512 MB.
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength(), done = 0;
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percents = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percents != reported && percents < 100) report(part, url, reported = percents);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) throw new IOException("can't move " + part + " to " + file);
            report(file, url, 100);
        } catch (IOException e) {
            part.delete();
            Log.w("HttpProxyCacheServer", "caching " + url + " failed", e);
        } finally {
            synchronized (this) {
                copying.remove(url);
            }
        }
    }

    private void report(final File file, final String url, final int percents) {
        final List<CacheListener> told;
        synchronized (this) {
            told = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<CacheListener>();
        }
        main.post(() -> {
            for (CacheListener l : told) l.onCacheAvailable(file, url, percents);
        });
    }

    public static class Builder {
        private final Context context;
        private File cacheDirectory;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder cacheDirectory(File directory) {
            cacheDirectory = directory;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDirectory != null ? cacheDirectory : new File(context.getCacheDir(), "video-cache"));
        }
    }
}
