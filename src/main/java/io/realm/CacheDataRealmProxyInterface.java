/*
 * Accessor pairs, named realmGet$ and realmSet$, for a cache record's integer id, URL, content
 * text and long time value.
 */
package io.realm;

public interface CacheDataRealmProxyInterface {
    public int realmGet$cache_id();
    public void realmSet$cache_id(int value);
    public String realmGet$cache_url();
    public void realmSet$cache_url(String value);
    public String realmGet$cache_content();
    public void realmSet$cache_content(String value);
    public long realmGet$cache_time();
    public void realmSet$cache_time(long value);
}
