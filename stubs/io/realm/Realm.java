// Stand-in for Realm Java's io.realm.Realm (the served library needs its native librealm-jni,
// built for Android only, and a bytecode transformer). Same calls over an in-memory RealmStore:
// write transactions with rollback, queries, copies in and out, async transactions on a
// background thread with their callbacks posted to the main Looper. Data lives as long as the
// process; each Context files directory (given to init) has stores of its own.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    private static String sDirectory;
    private static RealmConfiguration sDefaultConfiguration;
    // Async transactions run one after another on this thread.
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration mConfiguration;
    final RealmStore mStore;
    private boolean mInTransaction;
    private boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        mStore = RealmStore.forPath(configuration.path);
    }

    /**
     * Takes the context's files directory as the home of the stores and sets the default
     * configuration ("default.realm"). A null context (plain JVM) gives the root directory.
     */
    public static synchronized void init(Context context) {
        sDirectory = context == null ? "" : context.getFilesDir().getAbsolutePath();
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized String directory() {
        return sDirectory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = sDefaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        mStore.begin();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        mStore.commit();
        mInTransaction = false;
    }

    /**
     * Rolls every change made since beginTransaction back, managed objects' fields included.
     */
    public void cancelTransaction() {
        checkOpen();
        mStore.rollback();
        mInTransaction = false;
    }

    /**
     * A write transaction this instance left open is cancelled. The instance is unusable after.
     */
    @Override
    public void close() {
        if (mInTransaction && mStore.isWriting()) {
            mStore.rollback();
        }
        mInTransaction = false;
        mClosed = true;
    }

    void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        mStore.checkWriting();
    }

    // ---- reading ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A detached copy of a managed object: changing it does not change the stored data.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject.store != mStore) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copy(realmObject);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    // ---- writing (inside a write transaction) ----

    /**
     * Stores a copy of the object and returns that managed copy; the given object stays unmanaged.
     * An object whose primary key is already stored is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        if (object.store == mStore) {
            return object;
        }
        Field primaryKey = RealmStore.primaryKey(object.getClass());
        if (primaryKey != null && mStore.findByPrimaryKey(object, primaryKey) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + RealmStore.get(object, primaryKey));
        }
        E copy = RealmStore.copy(object);
        mStore.add(copy);
        return copy;
    }

    /**
     * A new managed object with default field values.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWrite();
        E object = RealmStore.newInstance(clazz);
        mStore.add(object);
        return object;
    }

    /**
     * Overwrites the stored object with the same primary key, or stores a copy when there is none
     * (always for classes without a primary key).
     */
    public void insertOrUpdate(RealmObject object) {
        checkWrite();
        if (object.store == mStore) {
            return;
        }
        Field primaryKey = RealmStore.primaryKey(object.getClass());
        RealmObject stored = primaryKey == null ? null : mStore.findByPrimaryKey(object, primaryKey);
        if (stored != null) {
            RealmStore.copyValues(object, stored);
        } else {
            mStore.add(RealmStore.copy(object));
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    // ---- async ----

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Runs the transaction on a background thread with a Realm of its own (same configuration),
     * commits it, or rolls it back when it throws, then posts onSuccess or onError to the main
     * Looper. Nothing is delivered once the task is cancelled.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        final RealmConfiguration configuration = mConfiguration;
        final Handler handler = new Handler(Looper.getMainLooper());
        final RealmAsyncTask task = new RealmAsyncTask();
        ASYNC.execute(() -> {
            if (task.isCancelled()) {
                return;
            }
            Throwable error = null;
            Realm realm = new Realm(configuration);
            try {
                realm.beginTransaction();
                transaction.execute(realm);
                if (!task.isCancelled()) {
                    realm.commitTransaction();
                }
            } catch (Throwable e) {
                error = e;
            } finally {
                // Rolls back whatever was not committed.
                realm.close();
            }
            final Throwable failure = error;
            handler.post(() -> {
                if (task.isCancelled()) {
                    return;
                }
                if (failure == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(failure);
                }
            });
        });
        return task;
    }
}
