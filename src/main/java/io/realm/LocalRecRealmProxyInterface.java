package io.realm;

/**
 * Accessor pairs for a record with an integer id, title, long creation time, integer article and
 * article category ids, and a long timeLen value.
 */
public interface LocalRecRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public int realmGet$articleId();
    public void realmSet$articleId(int value);
    public int realmGet$articleCategoryId();
    public void realmSet$articleCategoryId(int value);
    public long realmGet$timeLen();
    public void realmSet$timeLen(long value);
}
