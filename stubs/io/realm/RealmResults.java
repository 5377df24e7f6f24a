// Stand-in for Realm Java's io.realm.RealmResults: the objects a query found, as a read-only List
// of the stored (managed) objects. Unlike Realm's, it does not follow later changes of the store.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<E> mRows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        mRealm = realm;
        mClass = clazz;
        mRows = rows;
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /**
     * New results ordered by the field's value (null first when ascending); equal values keep
     * their order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        mRealm.checkOpen();
        final Field field = RealmStore.field(mClass, fieldName);
        final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
        List<E> sorted = new ArrayList<>(mRows);
        Collections.sort(sorted, (a, b) -> {
            Comparable x = (Comparable) RealmStore.get(a, field);
            Comparable y = (Comparable) RealmStore.get(b, field);
            int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            return direction * order;
        });
        return new RealmResults<>(mRealm, mClass, sorted);
    }

    /**
     * Deletes every object of these results from the Realm (inside a write transaction) and
     * empties the results. True when there was something to delete.
     */
    public boolean deleteAllFromRealm() {
        mRealm.checkOpen();
        mRealm.mStore.checkWriting();
        for (E row : mRows) {
            mRealm.mStore.remove(row);
        }
        boolean deleted = !mRows.isEmpty();
        mRows.clear();
        return deleted;
    }
}
