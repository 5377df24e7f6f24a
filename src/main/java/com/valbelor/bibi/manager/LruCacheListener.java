package com.valbelor.bibi.manager;

/**
 * Receives the cached object itself, so changes made in update stay in the cache.
 */
public interface LruCacheListener {
	/**
	 * 更新缓存数据接口
	 * @param jsonProxy
	 */
	public void update(Object jsonProxy);

}
