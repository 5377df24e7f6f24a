// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (Realm is not usable on a JVM): the
// entity constructors cast `this` to it and ask for their object context.
package io.realm.internal;

public interface RealmObjectProxy {
    /**
     * Attaches the object to its Realm. The in-memory stand-in keeps that link in RealmObject
     * itself, so implementations do nothing here.
     */
    void realm$injectObjectContext();
}
