/*
 * Stores one search entry as a Realm object, keyed by its title, together with a long creation
 * time. The public getters and setters go through realmGet$ and realmSet$ rather than the fields.
 * A RealmObjectProxy subclass that overrides those methods therefore redirects every access to the
 * database, while a plain unmanaged instance uses its own fields.
 */
package com.valbelor.bibi.entity;

import io.realm.HistorySearchRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class HistorySearch extends RealmObject implements Serializable, HistorySearchRealmProxyInterface {

    /**
     * Realm requires primary key values to be unique, so two entries with the same title cannot
     * both be stored.
     */
    @PrimaryKey
    private String title;
    private long createTime;

    /**
     * On a proxy instance, realm$injectObjectContext runs before anything else so the object
     * context is in place before any value is read or written.
     */
    public HistorySearch() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Context injection comes before the two realmSet$ calls, so on a proxy the values are written
     * through the managed object rather than into bare fields.
     */
    public HistorySearch(String title, long createTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title(title);
        realmSet$createTime(createTime);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
