/*
 * Static helpers for recordings kept on the device: they check that a recording's audio file
 * exists, decide whether it may be uploaded, and add, rename, delete or bulk-sync LocalRec rows
 * through Realm async transactions. Each write returns its RealmAsyncTask. File work (rename or
 * delete) and EventUtils posts happen only in the success callback, after the Realm commit, so
 * listeners see the database and the disk already in step. Delete and rename match rows by
 * createTime, which makes createTime act as the record's key. The find methods scan a plain list
 * in order and return the first match.
 */
package com.valbelor.bibi.manager.rec;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.List;

public class LocalRecManager {
    /**
     * Builds the final path from createTime, articleId and title, so a record whose title changed
     * without its file being renamed reports as missing. When the file is absent it shows a short
     * toast and returns false.
     */
    public static Boolean checkLocalRecExist(LocalRec localRec){
        String audioPath = AppManager.getLocalRecFilePath(localRec.getCreateTime(), localRec.getArticleId(), localRec.getTitle());
        Boolean isExist = true;
        if (!FileUtils.isExistFile(audioPath)) {
            ToastUtils.showShortToast("录音文件不存在");
            isExist = false;
        }
        return isExist;
    }


    /**
     * Same check against the temporary path, where the audio sits until addLocalRec's success
     * callback moves it to its final name.
     */
    public static Boolean checkLocalTempRecExist(LocalRec localRec){
        String audioPath = AppManager.getLocalRecFileTempPath(localRec.getCreateTime(), localRec.getArticleId(), localRec.getTitle());
        Boolean isExist = true;
        if (!FileUtils.isExistFile(audioPath)) {
            ToastUtils.showShortToast("录音文件不存在");
            isExist = false;
        }
        return isExist;
    }

    // Returns true when the recording cannot be uploaded (too short, or login required)
    public static Boolean checkLocalRecUpload(BaseActivity baseActivity, LocalRec localRec){
        Boolean isLogin = false;
        // timeLen is in milliseconds, so 10000 is the 10-second limit that is also formatted into
        // the toast. A 9500 ms recording gets the toast and true, and the login check is never
        // reached.
        if(localRec.getTimeLen() < 10000){
            int limitSecond = 10;
            ToastUtils.showShortToast(String.format(ResourceUtils.getString(R.string.tip_audio_time_less),limitSecond));
            isLogin = true;
        }else {
            // A true result from needLogin also blocks upload; no toast is shown on this branch.
            boolean needLogin =  AppManager.getInstance().needLogin(baseActivity);
            if (needLogin) {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * Overload that unwraps the helper's Realm; RecUploadManager calls the Realm form directly
     * with the default instance.
     */
    public static RealmAsyncTask deleteLocalRec(RealmHelper realmHelper,final LocalRec localRec, final String recFilePath) {
        return deleteLocalRec(realmHelper.getRealm(),localRec,recFilePath);
    }

    public static RealmAsyncTask deleteLocalRec(Realm realm,final LocalRec localRec, final String recFilePath) {
       // Captured as a primitive because the transaction runs on a background Realm, and the row
       // is re-queried there by createTime instead of using the object passed in.
       final long createTime = localRec.getCreateTime();
       RealmAsyncTask deleteRecTask = realm.executeTransactionAsync(new Realm.Transaction() {
           @Override
           public void execute(Realm realm) {
               LocalRec rec = realm.where(LocalRec.class).equalTo("createTime", createTime).findFirst();
               // A missing row is not an error: the transaction still commits, so the success path
               // still deletes the file and posts both events.
               if(rec != null){
                   rec.deleteFromRealm();
               }
           }
       }, new Realm.Transaction.OnSuccess() {
           @Override
           public void onSuccess() {
               // The file is removed only after the commit, so a failed transaction leaves both
               // the row and its audio in place and only shows a toast.
               FileUtils.deleteFileWithPath(recFilePath);
               EventUtils.post(new EventType(EventEnum.EventLocalRecUpdate));
               // Carries the deleted record so listeners can locate it in their own lists, for
               // example with findRecIndexByCreateTime.
               EventUtils.post(new EventType(EventEnum.EventLocalRecDeleteSuccess,localRec));
           }
       }, new Realm.Transaction.OnError() {
           @Override
           public void onError(Throwable error) {
               error.printStackTrace();
               ToastUtils.showShortToast("删除失败");
           }
       });
       return deleteRecTask;
    }

    public static RealmAsyncTask addLocalRec(RealmHelper realmHelper,final LocalRec localRec) {
        RealmAsyncTask addRecTask = realmHelper.getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm inserts a managed copy, so the object passed in is still the one
                // read in onSuccess below.
                realm.copyToRealm(localRec);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The temp file carries the literal "{recName}" where the title goes, and the
                // final name uses the real title. The rename runs only after the row is saved, so
                // on failure the temp file stays where it is.
                String oldFilePath = AppManager.getLocalRecFileTempPath(localRec.getCreateTime(), localRec.getArticleId(), "{recName}");
                String reNameFilePath = AppManager.getLocalRecFilePath(localRec.getCreateTime(), localRec.getArticleId(), localRec.getTitle());
                FileUtils.reNamePath(oldFilePath,reNameFilePath);
                EventUtils.post(new EventType(EventEnum.EventLocalRecUpdate));
                EventUtils.post(new EventType(EventEnum.EventLocalRecAddSuccess));
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                ToastUtils.showShortToast("保存失败，请重新录制");
            }
        });
        return addRecTask;
    }

    public static RealmAsyncTask syncLocalRec(RealmHelper realmHelper,final List<LocalRec> localRecList) {
        RealmAsyncTask addRecTask = realmHelper.getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The whole list is written in one transaction. Both outcomes post the list size,
                // so a listener can report how many records were involved; an empty list still
                // commits and reports 0.
                realm.insertOrUpdate(localRecList);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                EventUtils.post(new EventType(EventEnum.EventLocalRecSyncSuccess, localRecList.size()));
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                EventUtils.post(new EventType(EventEnum.EventLocalRecSyncFail, localRecList.size()));
            }
        });
        return addRecTask;
    }

    /**
     * Renames by createTime, as delete finds its row, and returns null, doing nothing, when no record
     * has that createTime. The old title is read first so the file can still be found under its old
     * name after the commit.
     */
    public static RealmAsyncTask modifyLocalRec(RealmHelper realmHelper,final LocalRec localRec) {
        final long createTime = localRec.getCreateTime();
        RealmAsyncTask modifyRecTask = null;
        // Synchronous lookup on the calling thread's Realm, done before the async write, so the
        // old title can be kept for finding the file after the transaction overwrites it.
        LocalRec queryRec = realmHelper.getRealm().where(LocalRec.class).equalTo("createTime", createTime).findFirst();
        if(queryRec != null){
            final String oldName = queryRec.getTitle();
            modifyRecTask = realmHelper.getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Re-queried by createTime inside the background Realm, since the row read
                    // above belongs to the calling thread.
                    LocalRec rec = realm.where(LocalRec.class).equalTo("createTime", createTime).findFirst();
                    rec.setTitle(localRec.getTitle());
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The file is renamed only if it exists under the old title. A record with no
                    // file still reports success and posts the rename event.
                    Boolean isExist =  AppManager.isExistRecFile(localRec.getCreateTime(), localRec.getArticleId(),oldName);
                    if(isExist){
                        String oldPath = AppManager.getLocalRecFilePath(localRec.getCreateTime(), localRec.getArticleId(),oldName);
                        String newPath = AppManager.getLocalRecFilePath(localRec.getCreateTime(), localRec.getArticleId(),localRec.getTitle());
                        FileUtils.reNamePath(oldPath,newPath);
                    }
                    EventUtils.post(new EventType(EventEnum.EventLocalRecRenameSuccess,localRec));
                    ToastUtils.showShortToast("重命名成功");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    ToastUtils.showShortToast("重命名失败");
                }
            });
        }
       return modifyRecTask;
    }

    /**
     * Linear scan that returns the first index with this articleId, or -1 for a null or empty list
     * or no match. If several records share the id, only the first is found.
     */
    public static int findRecIndexByArticleId(List<LocalRec> dataList, int articleId){
        int size = ListUtils.size(dataList);
        if(size != 0){
            for(int i = 0; i < size; i++){
                LocalRec localRec = dataList.get(i);
                int articleIdT = localRec.getArticleId();
                if(articleIdT == articleId){
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }


    /**
     * Same scan keyed by createTime, the field the Realm writes above use to identify a record.
     */
    public static int findRecIndexByCreateTime(List<LocalRec> dataList, long createTime){
        int size = ListUtils.size(dataList);
        if(size != 0){
            for(int i = 0; i < size; i++){
                LocalRec localRec = dataList.get(i);
                long createTimeT = localRec.getCreateTime();
                if(createTimeT == createTime){
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns the element itself rather than its index, or null when the list is empty or nothing
     * matches.
     */
    public static LocalRec findRecByArticleId(List<LocalRec> dataList, int articleId){
        int size = ListUtils.size(dataList);
        if(size != 0){
            for(int i = 0; i < size; i++){
                LocalRec localRec = dataList.get(i);
                int articleIdT = localRec.getArticleId();
                if(articleIdT == articleId){
                    return localRec;
                }
            }
            return null;
        }
        return null;
    }


}
