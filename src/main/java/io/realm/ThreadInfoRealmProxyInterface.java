package io.realm;

/**
 * Accessor pairs for a record holding an integer id, a URL, an integer thread id, and integer
 * start, end and finished values.
 */
public interface ThreadInfoRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$thread_id();
    public void realmSet$thread_id(int value);
    public int realmGet$start();
    public void realmSet$start(int value);
    public int realmGet$end();
    public void realmSet$end(int value);
    public int realmGet$finished();
    public void realmSet$finished(int value);
}
