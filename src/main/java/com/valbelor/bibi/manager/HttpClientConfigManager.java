/*
 * Supplies per-key HTTP client settings (cache, loading, silence, no-network view, empty view key)
 * read from the JSON text HttpCfg.json as ClientConfig objects. getHttpClientConfig first asks
 * LruCacheJson for "CACHE_CLIENT_CONFIG" and otherwise reads and parses the file, then caches a
 * map. Every per-key getter goes through getHttpClientConfigByKey. A missing key reads as false in
 * the boolean getters and as null in getEmptyViewKey. The single instance is created on the first
 * getInstance call.
 */
package com.valbelor.bibi.manager;

import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ClientConfig;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientConfigManager {
    private static HttpClientConfigManager sInstance = null;
    /**
     * File name handed to FileUtils.getJson together with the application context.
     */
    private static String HTTP_CLIENT_CONFIG = "HttpCfg.json";

    public static HttpClientConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClientConfigManager();
        }

        return sInstance;
    }

    private HttpClientConfigManager() {

    }

    /**
     * 获取所有配置信息
     * @return
     */
    public Map<String, ClientConfig> getHttpClientConfig() {
        Map<String, ClientConfig> data = new HashMap<>();
        // A cache hit is cast straight to the map type, so anything stored under this key must be
        // a Map<String, ClientConfig>; the addJsonLruCache call below stores one.
        Object cacheData = LruCacheJson.getInstance().
                getJsonLruCache("CACHE_CLIENT_CONFIG");
        if (cacheData != null) {
            data = (Map<String, ClientConfig>) cacheData;
            return data;
        }

        String clientCfgStr = FileUtils.getJson(
                BBApp.getContext(), HTTP_CLIENT_CONFIG);

        // Empty or missing text gives an empty map and caches nothing, so the next call reads the
        // file again.
        if (StringUtils.isEmpty(clientCfgStr)) {
            return data;
        }

        try {
            JSONObject jsonObj = new JSONObject(clientCfgStr);
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                // Each top-level key must map to a JSON object, whose text becomes a ClientConfig
                // stored under that same key.
                String key = String.valueOf(it.next());
                String val = jsonObj.getJSONObject(key).toString();
                ClientConfig clientEntity = JackJsonUtil.
                        fromJson2Object(val, ClientConfig.class);
                data.put(key, clientEntity);
            }

            //存入缓存
            Map<String, ClientConfig> saveCacheData = JackJsonUtil.
                    fromJson2Map(clientCfgStr, ClientConfig.class);
            LruCacheJson.getInstance().addJsonLruCache("CACHE_CLIENT_CONFIG",
                    saveCacheData);
        } catch (JSONException e) {
            // If a value is not an object, getJSONObject throws: entries read before it stay in
            // data, caching is skipped, and that partial map is returned.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 根据key获取配置
     * @param keyName
     * @return
     */
    public ClientConfig getHttpClientConfigByKey(String keyName) {
        Map<String, ClientConfig> clientCfg = getHttpClientConfig();
        // Gives null both for an absent key and for a key mapped to null.
        if (clientCfg != null && clientCfg.containsKey(keyName)) {
            return clientCfg.get(keyName);
        }

        return null;
    }

    /**
     * 根据key获取是否缓存
     * @param keyName
     * @return
     */
    public Boolean getCacheByKey(String keyName) {
        ClientConfig clientEntity = getHttpClientConfigByKey(keyName);
        return (clientEntity == null) ? false : clientEntity.getCache();
    }

    public Boolean getLoadingByKey(String keyName) {
        ClientConfig clientEntity = getHttpClientConfigByKey(keyName);
        return (clientEntity == null) ? false : clientEntity.getLoading();
    }

    public Boolean getSilenceByKey(String keyName) {
        ClientConfig clientEntity = getHttpClientConfigByKey(keyName);
        return (clientEntity == null) ? false : clientEntity.getSilence();
    }

    public Boolean getShowNoNetworkingViewByKey(String keyName) {
        ClientConfig clientEntity = getHttpClientConfigByKey(keyName);
        return (clientEntity == null) ? false : clientEntity.getShowNoNetworkingView();
    }

    public String getEmptyViewKey(String keyName) {
        ClientConfig clientEntity = getHttpClientConfigByKey(keyName);
        return (clientEntity == null) ? null : clientEntity.getEmptyViewKey();
    }
}
