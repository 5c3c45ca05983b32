/*
 * Process-wide map for handing objects between screens, keyed by any object and reached through
 * App's instance, so it works only after App.onCreate. The typed getters cast the stored value: a
 * key that is missing or null gives the default, while a value of another type throws
 * ClassCastException.
 */
package com.zensavex.bhgy;

import java.util.HashMap;

/**
 * 临时的Intent间通讯工具
 */
public class Cache {

    public static Cache get() {
        return App.getInstance().getCache();
    }

    public void cache(String key, Object object) {
        mCache.put(key, object);
    }

    public void cache(Object key, Object object) {
        mCache.put(key, object);
    }



    public int getInt(String key, int defaultValue) {
        Integer i = (Integer) mCache.get(key);
        return i != null ? i : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean b = (Boolean) mCache.get(key);
        return b != null ? b : defaultValue;
    }

    public String getString(String key) {
        return (String) mCache.get(key);
    }

    private HashMap<Object, Object> mCache = new HashMap<>();

    public Object getCache(final String key) {
        return mCache.get(key);

    }

    /**
     * Removes the entry and returns it, or returns null if the key is absent, so a value handed
     * over this way can be read only once.
     */
    public Object popCache(Object key) {
        return mCache.remove(key);
    }

    public void clear() {
        mCache.clear();
    }
}
