// Stand-in for Realm Java's io.realm.RealmObject, base of the app's Realm entities. An object is
// managed while it sits in an in-memory RealmStore; setters on it then change the stored data.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmObjectProxy {

    /**
     * The store holding this object, or null while it is unmanaged (made with new, copied out, or
     * deleted). Not one of the entity's stored fields.
     */
    transient volatile RealmStore store;

    @Override
    public void realm$injectObjectContext() {
    }

    /**
     * Removes this managed object from its Realm; only inside a write transaction.
     */
    public final void deleteFromRealm() {
        RealmStore current = store;
        if (current == null) {
            throw new IllegalStateException("Object is not managed by a Realm, or was already deleted.");
        }
        current.checkWriting();
        current.remove(this);
    }
}
