/*
 * Wraps one Realm instance, taken from Realm's default configuration when the helper is built, and
 * offers reads and writes for local recordings, download-thread progress and URL-keyed cache
 * entries. Each write wraps a single change in beginTransaction and commitTransaction on that
 * instance, and most reads return unmanaged copies through copyFromRealm. Callers should call
 * close() when they are done with the helper. queryCacheByUrl closes the instance itself, so it
 * must be the last call made on a given helper.
 */
package com.valbelor.bibi.realm;

import android.content.Context;

import com.valbelor.bibi.entity.CacheData;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.ThreadInfo;
import com.valbelor.bibi.util.ListUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RealmHelper {
    public static final String DB_NAME = "babi_story.realm";
    private Realm mRealm;

    /**
     * 打开数据库
     */
    public RealmHelper(Context context) {
        // The context argument is not used; the default Realm configuration decides which database
        // is opened.
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return mRealm;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }


    /**
     * 添加本地录音
     */
    public void addLocalRec(LocalRec localRec) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(localRec);
        mRealm.commitTransaction();

    }

    /**
     * 删除本地录音
     */
    public void deleteLocalRec(String articleId) {
        LocalRec localRec = mRealm.where(LocalRec.class)
                .equalTo("articleId", articleId)
                .findFirst();

        // If no recording has this articleId, the method returns without opening a transaction.
        if (localRec == null) return;
        mRealm.beginTransaction();
        localRec.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * 修改本地录音
     */
    public void updateLocalRec(String articleId, String newName) {
        LocalRec localRec = mRealm.where(LocalRec.class)
                .equalTo("articleId", articleId)
                .findFirst();
        if (localRec == null) return;
        mRealm.beginTransaction();
        // Changing a managed object is persisted only because it happens inside the open
        // transaction.
        localRec.setTitle(newName);
        mRealm.commitTransaction();
    }

    /**
     * 获取所有本地录音
     */
    public List<LocalRec> queryAllLocalRec() {
        RealmResults<LocalRec> localRecList = mRealm.where(LocalRec.class).findAll();
        // Newest first by createTime, then copied so the list survives close().
        localRecList = localRecList.sort("createTime", Sort.DESCENDING);
        return mRealm.copyFromRealm(localRecList);
    }

    /**
     * Returns the live managed object rather than a copy, or null when nothing matches; it is
     * readable only while this helper's Realm stays open.
     */
    public LocalRec queryLocalRecByArticleId(int articleId) {
        LocalRec localRec = mRealm.where(LocalRec.class)
                .equalTo("articleId", articleId)
                .findFirst();
        return localRec;
    }

    //查询所有重名称的录音
    public List<LocalRec> queryLocalRecByTitle(String title) {
        // Gives an empty list when no recording has this title.
        RealmResults<LocalRec> localRecList = mRealm.where(LocalRec.class)
                .equalTo("title", title)
                .findAll();
        return mRealm.copyFromRealm(localRecList);
    }

    /**
     * 查询文件是否存在
     */
    public boolean isLocalRecExist(String articleId) {
        LocalRec localrec = mRealm.where(LocalRec.class)
                .equalTo("articleId", articleId)
                .findFirst();
        // True when at least one recording has this articleId.
        return localrec == null ? false : true;
    }

    /**
     * 查询所有下载线程信息
     */
    public List<ThreadInfo> queryAllThreadInfo() {
        RealmResults<ThreadInfo> threadInfoList = mRealm.where(ThreadInfo.class).findAll();
        return mRealm.copyFromRealm(threadInfoList);
    }

    /**
     * 获取url的所有线程信息
     */
    public List<ThreadInfo> queryThreadInfoListByUrl(String url) {
        // Exact match on url; the returned list holds detached copies.
        RealmResults<ThreadInfo> threadInfoList = mRealm.where(ThreadInfo.class).equalTo("url", url).findAll();
        return mRealm.copyFromRealm(threadInfoList);
    }

    /**
     * 添加线程信息
     */
    public void addThreadInfo(ThreadInfo threadInfo) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(threadInfo);
        mRealm.commitTransaction();

    }

    /**
     * 删除线程信息
     */
    public void deleteThreadInfo(int threadId) {
        ThreadInfo threadInfo = mRealm.where(ThreadInfo.class)
                .equalTo("id", threadId)
                .findFirst();

        // An unknown id is ignored and nothing is written.
        if (threadInfo == null) return;
        mRealm.beginTransaction();
        threadInfo.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * 删除线程信息
     */
    public void deleteThreadInfo(String url) {
        RealmResults<ThreadInfo> threadInfoList = mRealm.where(ThreadInfo.class)
                .equalTo("url", url)
                .findAll();
        // Skips the transaction entirely when the query found no rows for this url.
        if (ListUtils.size(threadInfoList) != 0) {
            mRealm.beginTransaction();
            threadInfoList.deleteAllFromRealm();
            mRealm.commitTransaction();
        }
    }

    /**
     * 更新线程信息
     */
    public void updateThreadInfo(ThreadInfo threadInfo) {
        // A row is changed only when both id and url match. Only its finished value is copied from
        // the argument, and no match means no write.
        ThreadInfo queryInfo = mRealm.where(ThreadInfo.class)
                .equalTo("id", threadInfo.getId())
                .equalTo("url", threadInfo.getUrl())
                .findFirst();
        if (queryInfo != null) {
            mRealm.beginTransaction();
            queryInfo.setFinished(threadInfo.getFinished());
            mRealm.commitTransaction();
        }

    }

    /**
     * 根据url获取缓存数据
     * @param cache_url     缓存url
     */
    public CacheData queryCacheByUrl(String cache_url) {
        CacheData cacheData = mRealm.where(CacheData.class).equalTo("cache_url", cache_url).findFirst();
        // Copies the entry before closing, because a managed object cannot be read once its Realm
        // is closed; the result is null when no entry has this cache_url.
        CacheData data = cacheData == null ? null : mRealm.copyFromRealm(cacheData);
        // Closes this helper's Realm, so no further call on the same RealmHelper may follow.
        mRealm.close();
        return data;
    }

    /**
     * 更新和添加缓存
     */
    public Boolean addCacheData(final CacheData cacheData) {
        try {
            mRealm.beginTransaction();
            // Inserts the entry, or overwrites the stored row that shares its primary key.
            mRealm.insertOrUpdate(cacheData);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Rolls back the open transaction so the Realm is not left mid-write; the caller then
            // receives false.
            mRealm.cancelTransaction();
        }
        return false;
    }
}
