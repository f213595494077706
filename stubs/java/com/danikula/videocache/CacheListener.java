/*
 * Stand-in for AndroidVideoCache's CacheListener (com.danikula.videocache), written from the app's
 * callers: told how much of a proxied video is cached.
 */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
