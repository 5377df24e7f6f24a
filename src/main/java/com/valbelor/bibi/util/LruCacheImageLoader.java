/*
 * Keeps decoded local image files in one process-wide memory cache keyed by the MD5 of the path.
 * load() checks the cache first, decodes the file from disk only on a miss, and then stores the
 * result.
 */
package com.valbelor.bibi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

/**
 * 高仿ImageLoader
 * @apiNote 使用LruCache<br/>
 * Key为图片的url经过MD5加密后的哈希值，Value为图片本身
 * 使用单例模式
 */
public class LruCacheImageLoader {

    private static LruCacheImageLoader sInstance;

    private LruCache<String, Bitmap> mCache;

    public static synchronized LruCacheImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new LruCacheImageLoader();
        }

        return sInstance;
    }

    /**
     * 设置LruCache，可用内存默认为当前进程最大可用内存的1/8
     */
    private LruCacheImageLoader() {
        // Budget in bytes: with a 256 MB heap limit the cache holds up to 32 MB of bitmaps.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entry size in the same byte unit as the budget, e.g. a 1000x1000 ARGB_8888
                // bitmap counts 4,000,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * <pre>
     *     这里必须使用图片的本地文件路径，
     *     如果是网络路径，则不会被加载
     * </pre>
     * @param url String: 需要加载的图片的本地路径
     * @return bitmap
     */
    public Bitmap load(String url) {
        Bitmap bmp;
        if (url == null) {
            bmp = null;
        } else {
            String key = EncrypUtils.md5(url);
            bmp = getFromCache(key);
            if (null == bmp){
                // decodeFile returns null for a missing or undecodable file; that null goes back
                // to the caller and is not cached, so the next call reads the disk again.
                bmp = BitmapFactory.decodeFile(url);
                addToCache(key, bmp);
            }
        }
        return bmp;
    }

    private Bitmap getFromCache(String key) {
        return mCache.get(key);
    }

	private void addToCache(String key, Bitmap bmp) {
        // Skips the put when the key is already present, so an existing entry is never replaced.
        if (getFromCache(key) == null) {
            if (key!=null && bmp!=null)
                mCache.put(key, bmp);
        }
    }
}
