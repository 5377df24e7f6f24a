/*
 * Single shared access point that stores and reads cached text in a Realm-backed table through a
 * data access object, keyed by the value in the cache_url field. Reads turn both a missing row and
 * empty content into null, so callers only need a null check.
 */
package com.valbelor.bibi.manager.cache;

import com.valbelor.bibi.entity.CacheData;
import com.valbelor.bibi.realm.CacheDataDao;
import com.valbelor.bibi.util.StringUtils;

import io.realm.RealmObject;

public class CacheRealmManager {
    private static CacheRealmManager sInstance = null;

    private CacheDataDao mCacheDataDao = new CacheDataDao();


    public static CacheRealmManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheRealmManager();
        }
        return sInstance;
    }

    private CacheRealmManager() {
    }

    public String getCacheWithUrl(String cacheKey){
        RealmObject realmObject = mCacheDataDao.findBy(CacheData.class,
                "cache_url", cacheKey);
        if(realmObject == null){
            return null;
        }
        CacheData cacheData = (CacheData) realmObject;
        String cacheContent = cacheData.getCacheContent();
        if(StringUtils.isEmpty(cacheContent)){
            cacheContent = null;
        }
        return cacheContent;
    }

    /**
     * Each write stamps the current time in milliseconds and goes through insertOrUpdate, so
     * whether a second write with the same URL replaces the first row depends on how CacheData
     * declares its primary key.
     */
    public void addCacheData(String cacheUrl, String cacheContent){
        CacheData cacheData = new CacheData();

        cacheData.setCacheUrl(cacheUrl);
        cacheData.setCacheContent(cacheContent);
        cacheData.setCacheTime(System.currentTimeMillis());

        mCacheDataDao.insertOrUpdate(cacheData);

    }

    public void clearCache(String url){
    }

    public void clearAllCache(){
    }


}
