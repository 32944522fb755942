package com.belredex.allysian.utils;

import android.util.LruCache;

/**
 * A process-wide in-memory cache of loaded objects (cards, channels, posts, rooms) by id.
 */
public class MemoryCache {

    private static MemoryCache instance;
    private final LruCache<String, Object> cache = new LruCache<>(200);

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public void addValueToMemoryCache(String key, Object value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    /** The cached value, or null. */
    public Object getValueFromMemCache(String key) {
        return key == null ? null : cache.get(key);
    }
}
