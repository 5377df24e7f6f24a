// Part of the stand-in for Realm Java (io.realm), whose native library does not load on a JVM:
// the in-memory database behind Realm. One store per configuration path holds the stored objects
// of each class in insertion order. Write transactions take the store's lock, one thread at a
// time, and remember the previous state so that a cancel rolls it back. Fields are read and
// written by reflection on the entity's declared fields, as Realm's schema has them.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    private final ReentrantLock mWriteLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
    // State before the open write transaction: the rows of each class and each row's values.
    private Map<Class<?>, List<RealmObject>> mSavedTables;
    private Map<RealmObject, Object[]> mSavedValues;

    // ---- transactions ----

    void begin() {
        if (mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        mWriteLock.lock();
        synchronized (this) {
            mSavedTables = new HashMap<>();
            mSavedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : mTables.entrySet()) {
                mSavedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    mSavedValues.put(row, values(row));
                }
            }
        }
    }

    void commit() {
        checkWriting();
        synchronized (this) {
            mSavedTables = null;
            mSavedValues = null;
        }
        mWriteLock.unlock();
    }

    void rollback() {
        checkWriting();
        synchronized (this) {
            for (List<RealmObject> rows : mTables.values()) {
                for (RealmObject row : rows) {
                    row.store = null;
                }
            }
            mTables.clear();
            mTables.putAll(mSavedTables);
            for (Map.Entry<RealmObject, Object[]> saved : mSavedValues.entrySet()) {
                RealmObject row = saved.getKey();
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(row, fields.get(i), saved.getValue()[i]);
                }
                row.store = this;
            }
            mSavedTables = null;
            mSavedValues = null;
        }
        mWriteLock.unlock();
    }

    boolean isWriting() {
        return mWriteLock.isHeldByCurrentThread();
    }

    void checkWriting() {
        if (!isWriting()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a write transaction.");
        }
    }

    // ---- rows ----

    /**
     * The stored (managed) objects of a class, as a list of their own.
     */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = mTables.get(clazz);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
    }

    synchronized void add(RealmObject object) {
        List<RealmObject> rows = mTables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(object.getClass(), rows);
        }
        rows.add(object);
        object.store = this;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> rows = mTables.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
        }
        object.store = null;
    }

    /**
     * The stored object of the object's class whose primary key equals the object's, or null.
     */
    synchronized RealmObject findByPrimaryKey(RealmObject object, Field primaryKey) {
        Object key = get(object, primaryKey);
        List<RealmObject> rows = mTables.get(object.getClass());
        if (rows != null) {
            for (RealmObject row : rows) {
                Object rowKey = get(row, primaryKey);
                if (key == null ? rowKey == null : key.equals(rowKey)) {
                    return row;
                }
            }
        }
        return null;
    }

    // ---- fields by reflection ----

    /**
     * The stored fields of an entity: every non-static, non-transient field its classes declare
     * below RealmObject.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] values(Object object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(object, fields.get(i));
        }
        return values;
    }

    static void copyValues(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            set(to, field, get(from, field));
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName() + ": it needs a no-argument constructor", e);
        }
    }

    /**
     * A new unmanaged object of the same class holding the same field values.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E object) {
        E copy = (E) newInstance(object.getClass());
        copyValues(object, copy);
        return copy;
    }
}
