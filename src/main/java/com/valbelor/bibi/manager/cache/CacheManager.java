/*
 * Holds one lazily created instance that collects key-to-URL pairs in a map and supplies a fixed
 * cache key string.
 */
package com.valbelor.bibi.manager.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static CacheManager sInstance = null;

    private Map<String, String> mMapKeyUrl = new HashMap<>();

    protected CacheManager() {
    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    public void addMapKeyAndUrl(String key, String url){
        mMapKeyUrl.put(key, url);
    }

    private String getDataFromCacheRealm(){

        return "";
    }

    /**
     * Returns the same constant on every call, whatever has been added to the map.
     */
    public String getCacheKey(){

        return "AlbumTask/getList";
    }


}
