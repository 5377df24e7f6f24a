// Stand-in for Realm Java's io.realm.Sort: the order RealmResults.sort(String, Sort) uses.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
