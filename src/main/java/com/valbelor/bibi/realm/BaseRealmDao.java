package com.valbelor.bibi.realm;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the table DAOs: holds a Realm instance for the DAO's life and wraps each write in a
 * transaction, cancelled again when it fails.
 */
public class BaseRealmDao {

    protected Realm realm;

    public BaseRealmDao() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * 添加或更新一条数据 (by primary key where the class has one)
     */
    public boolean insertOrUpdate(final RealmObject object) {
        return write(new Runnable() {
            @Override
            public void run() {
                realm.insertOrUpdate(object);
            }
        });
    }

    /**
     * 批量添加或更新, all in one transaction
     */
    public boolean saveOrUpdateBatch(final List<? extends RealmObject> list) {
        return write(new Runnable() {
            @Override
            public void run() {
                realm.insertOrUpdate(list);
            }
        });
    }

    /**
     * 删除表中全部数据
     */
    public boolean deleteAll(final Class<? extends RealmObject> clazz) {
        return write(new Runnable() {
            @Override
            public void run() {
                realm.where(clazz).findAll().deleteAllFromRealm();
            }
        });
    }

    /** Runs one write in a transaction; false, with the transaction cancelled, when it fails. */
    private boolean write(Runnable change) {
        try {
            realm.beginTransaction();
            change.run();
            realm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
        return false;
    }

    /**
     * The first row whose field equals value, as a detached copy, or null when there is none.
     */
    public RealmObject findBy(Class<? extends RealmObject> clazz, String field, String value) {
        RealmObject result = realm.where(clazz).equalTo(field, value).findFirst();
        return result == null ? null : realm.copyFromRealm(result);
    }

    /**
     * Rows matching the params; the base knows no table, so each DAO answers for its own.
     */
    public List<? extends RealmObject> findByParams(HashMap<Object, Object> params) {
        return new ArrayList<>();
    }
}
