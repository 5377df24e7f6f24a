package io.realm;

/**
 * Accessor pairs for a search history entry's long creation time and title.
 */
public interface HistorySearchRealmProxyInterface {
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
