// Stand-in for Realm Java's io.realm.RealmQuery: equality conditions on an entity's fields, all of
// which must hold, run over the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        mFields.add(RealmStore.field(mClass, fieldName));
        mValues.add(value);
        return this;
    }

    /**
     * The matching stored (managed) objects, in the order they were stored.
     */
    public RealmResults<E> findAll() {
        mRealm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmObject row : mRealm.mStore.rows(mClass)) {
            if (matches(row)) {
                rows.add(mClass.cast(row));
            }
        }
        return new RealmResults<>(mRealm, mClass, rows);
    }

    /**
     * The first matching stored object, or null.
     */
    public E findFirst() {
        mRealm.checkOpen();
        for (RealmObject row : mRealm.mStore.rows(mClass)) {
            if (matches(row)) {
                return mClass.cast(row);
            }
        }
        return null;
    }

    /**
     * Values are compared by their text, so a String "12" finds the int 12, and an int finds the
     * same number in a long field.
     */
    private boolean matches(RealmObject row) {
        for (int i = 0; i < mFields.size(); i++) {
            Object stored = RealmStore.get(row, mFields.get(i));
            Object wanted = mValues.get(i);
            if (stored == null || wanted == null) {
                if (stored != wanted) {
                    return false;
                }
            } else if (!String.valueOf(stored).equals(String.valueOf(wanted))) {
                return false;
            }
        }
        return true;
    }
}
