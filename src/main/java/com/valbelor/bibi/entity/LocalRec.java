/*
 * Stores a local record in Realm: an int id, a title, an article id and an article category id,
 * and two longs, a creation time and a time length. As in HistorySearch, every public accessor and
 * toString go through realmGet$ and realmSet$, so a RealmObjectProxy subclass can serve values
 * from the database while unmanaged instances use plain fields. LocalRecComparator orders these
 * records by createTime. No field carries a primary key annotation, so several stored records may
 * share the same id.
 */
package com.valbelor.bibi.entity;

import io.realm.LocalRecRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class LocalRec extends RealmObject implements Serializable, LocalRecRealmProxyInterface {

    private int id;
    private String title;
    private int articleId;
    private int articleCategoryId;
    /**
     * A long with no unit fixed here; LocalRecComparator sorts by this field alone.
     */
    private long createTime;
    private long timeLen;

    /**
     * On a proxy instance, realm$injectObjectContext runs first so the object context exists
     * before any accessor is used.
     */
    public LocalRec() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getArticleId() {
        return realmGet$articleId();
    }

    public void setArticleId(int articleId) {
        realmSet$articleId(articleId);
    }

    public int getArticleCategoryId() {
        return realmGet$articleCategoryId();
    }

    public void setArticleCategoryId(int articleCategoryId) {
        realmSet$articleCategoryId(articleCategoryId);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public long getTimeLen() {
        return realmGet$timeLen();
    }

    public void setTimeLen(long timeLen) {
        realmSet$timeLen(timeLen);
    }

    /**
     * Reads each value through realmGet$ rather than the field, because on a proxy the values come
     * from the overriding methods; for example, id 3 and title "a" produce LocalRec{id=3,
     * title='a', ...}.
     */
    @Override
    public String toString() {
        return "LocalRec{" +
                "id=" + realmGet$id() +
                ", title='" + realmGet$title() + '\'' +
                ", articleId=" + realmGet$articleId() +
                ", articleCategoryId=" + realmGet$articleCategoryId() +
                ", createTime=" + realmGet$createTime() +
                ", timeLen=" + realmGet$timeLen() +
                '}';
    }

    /**
     * These implementations read and write the plain fields, which serves unmanaged instances; a
     * proxy subclass overrides them to reach stored data.
     */
    @Override
    public int realmGet$articleCategoryId() {
        return articleCategoryId;
    }

    @Override
    public int realmGet$articleId() {
        return articleId;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$timeLen() {
        return timeLen;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$articleCategoryId(int articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    @Override
    public void realmSet$articleId(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$timeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
