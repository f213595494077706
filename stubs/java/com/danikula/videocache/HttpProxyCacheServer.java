/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), written from the
 * app's callers: a plain pass-through. It caches nothing, so getProxyUrl hands back the source URL
 * and there is never cached data to tell a listener of.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing is cached, so the listener is not kept (it would only hold its activity). */
    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    /** Drops the listener from every URL it was registered for; nothing was kept, so nothing to drop. */
    public void unregisterCacheListener(CacheListener cacheListener) {
    }
}
