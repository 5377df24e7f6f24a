// Stand-in for Realm Java's io.realm.RealmAsyncTask: handle of Realm.executeTransactionAsync.
package io.realm;

public class RealmAsyncTask {

    private volatile boolean mCancelled;

    RealmAsyncTask() {
    }

    /**
     * A transaction that has not started yet never runs, one that is running is rolled back, and
     * no callback is delivered after this.
     */
    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
