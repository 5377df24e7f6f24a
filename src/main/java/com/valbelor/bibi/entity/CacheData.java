/*
 * Maps one cached row in a Realm database, keyed by cache_url, with an id, a time and the content.
 * Each public getter and setter goes through the realmGet$/realmSet$ methods instead of the
 * fields, so when Realm uses a proxy subclass that overrides those methods, reads and writes reach
 * the stored row rather than the plain Java fields.
 */
package com.valbelor.bibi.entity;

import io.realm.CacheDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CacheData extends RealmObject implements Serializable, CacheDataRealmProxyInterface{

    private int cache_id;
    /**
     * cache_url is the primary key, so each URL maps to at most one stored row.
     */
    @PrimaryKey
    private String cache_url;
    private long cache_time;
    private String cache_content;

    /**
     * On a Realm proxy instance it injects the object context first, so the proxy's later accessor
     * calls have their Realm state; on a plain instance the instanceof check fails and nothing
     * happens.
     */
    public CacheData(){
        //Realm 代理对象需要注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getCacheId(){
        return realmGet$cache_id();
    }

    public void setCacheId(int cache_id){
        realmSet$cache_id(cache_id);
    }

    public long getCacheTime(){
        return realmGet$cache_time();
    }

    public void setCacheTime(long cache_time){
        realmSet$cache_time(cache_time);
    }

    public String getCacheContent(){
        return realmGet$cache_content();
    }

    public void setCacheContent(String cache_content){
        realmSet$cache_content(cache_content);
    }

    public String getCacheUrl(){
        return realmGet$cache_url();
    }

    public void setCacheUrl(String cache_url){
        realmSet$cache_url(cache_url);
    }

    /**
     * These overrides read and write the plain fields; the public accessors above call them, so a
     * proxy's overrides take their place.
     */
    @Override
    public String realmGet$cache_content(){
        return cache_content;
    }

    @Override
    public int realmGet$cache_id(){
        return cache_id;
    }

    @Override
    public long realmGet$cache_time(){
        return cache_time;
    }

    @Override
    public String realmGet$cache_url(){
        return cache_url;
    }

    @Override
    public void realmSet$cache_content(String cache_content){
        this.cache_content = cache_content;
    }

    @Override
    public void realmSet$cache_id(int cache_id){
        this.cache_id = cache_id;
    }

    @Override
    public void realmSet$cache_time(long cache_time){
        this.cache_time = cache_time;
    }

    @Override
    public void realmSet$cache_url(String cache_url){
        this.cache_url = cache_url;
    }
}
