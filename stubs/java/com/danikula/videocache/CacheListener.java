// Stand-in for com.danikula.videocache.CacheListener (AndroidVideoCache, served by no registry
// reachable here): told how much of a url HttpProxyCacheServer has cached.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
