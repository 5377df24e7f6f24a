/*
 * One shared string-keyed LruCache holding arbitrary objects. Callers store with addJsonLruCache,
 * read with getJsonLruCache, and change a stored object in place through a LruCacheListener.
 */
package com.valbelor.bibi.manager;

import android.support.v4.util.LruCache;

import com.valbelor.bibi.util.StringUtils;

public class LruCacheJson {
	
	public static final String CACHE_CLIENT_CONFIG = "CACHE_CLIENT_CONFIG";
	
	private LruCache<String, Object> mJsonCache;
	private static LruCacheJson _instance;
	
	private LruCacheJson() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// sizeOf is not overridden, so each entry counts as 1 and this limit is an entry count. A
		// 256 MB heap allows 33,554,432 entries.
		int mCacheSize = maxMemory / 8;
		mJsonCache = new LruCache<String, Object>(mCacheSize);
	}
	
	public static LruCacheJson getInstance() {
		if(_instance==null)
			_instance=new LruCacheJson();
		return _instance;
	}
	
	
	/**
	 * 更新缓存数据参数值
	 * @param key
	 * @param lruCacheUpdate
	 */
	public void updateJsonLruCache(String key, LruCacheListener lruCacheUpdate) {
		if (null == lruCacheUpdate) {
			throw new IllegalStateException(
					"you should give param type of ILruCacheUpdate");
		}
		Object data = mJsonCache.get(key);
		if (null == data) {
			throw new IllegalStateException("key with " + key
					+ " have not cache data");
		}
		// The listener changes the cached object itself and nothing is put back, so the update
		// only has effect on a mutable object.
		lruCacheUpdate.update(data);
	}

	/**
	 * 保存缓存数据
	 * @param key
	 * @param value
	 */
	public void addJsonLruCache(String key, Object value) {
		// A null value or an empty key is dropped without any error.
		if (value != null && !StringUtils.isEmpty(key)) {
			mJsonCache.put(key, value);
		}
	}

	/**
	 * 获取缓存数据
	 * @param key
	 * @return
	 */
	public Object getJsonLruCache(String key) {
		return  mJsonCache.get(key);
	}
	
}
