/*
 * Scans the recording directories for mp3 files and deletes temporary ones. For names that start
 * with bb_, it derives an article id, creation time and title from the name. It adds a Realm
 * LocalRec record when no matching one exists, and renames some files into the
 * bb_0_<time>_<title>.mp3 form. The whole scan runs only while the saved sync version is lower
 * than the running app version. That version is saved only when the caller asks for it, so a scan
 * can repeat until then. A single shared instance is created lazily.
 */
package com.valbelor.bibi.manager;

import android.util.Base64;

import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.ArrayUtils;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.SDCardUtils;

import io.realm.Realm;

import java.io.File;

public class SyncLocalRecManager {
    /**
     * volatile ensures that a thread reading a non-null instance outside the lock sees a fully
     * constructed object.
     */
    private static volatile SyncLocalRecManager mInstance = null;

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static SyncLocalRecManager getInstance() {
        if (mInstance == null) {
            synchronized (SyncLocalRecManager.class) {
                if (mInstance == null) {
                    mInstance = new SyncLocalRecManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true when the saved sync version is lower than the running app's version, so a full
     * sync is recorded at most once per version. A null or empty saved version counts as lower
     * than any version.
     */
    private Boolean checkLessVersionWithSave() {
        String cacheSyncVersion = SharedPreferenceManager.getSyncVersionName();
        if (VersionManager.getInstance().compareVersion2Forward(AppManager.getInstance().getAppVersionName(), cacheSyncVersion) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 同步保存的录音文件
     *
     * @param realmHelper
     */
    public void synchronizeRecordDB(RealmHelper realmHelper, boolean yetSyncAll) {
        // The version gate comes first, so an up-to-date install skips the directory scan
        // entirely.
        if (!checkLessVersionWithSave()) {
            return;
        }

        File[] fileList = getLocalRecMp3Files();

        // Returning here skips the version save too, so a later call will scan again.
        if (fileList == null || fileList.length == 0) {
            return;
        }

        for (File file : fileList) {
            // equals is case-sensitive, so the extension must be exactly "mp3" as FileUtils
            // returns it; anything else is skipped.
            if (file.isFile() && FileUtils.getFileExtension(file).equals("mp3")) {
                String fileFullName = file.getName();
                String rootPath = file.getParent();

                // 临时录音文件直接删除
                if (fileFullName.indexOf("bb_temp_") != -1) {
                    // Matches "bb_temp_" anywhere in the name. It is tested before the bb_ prefix
                    // check because such files would otherwise pass that check and be parsed as
                    // recordings.
                    String fileAllPath = rootPath + File.separator + fileFullName;
                    FileUtils.deleteFileWithPath(fileAllPath);
                    updateProgress();
                    continue;
                }

                //非bb开头mp3文件直接走下一条
                if (fileFullName.indexOf("bb_") != 0) {
                    // The name must start with bb_ at index 0; a name that only contains bb_ later
                    // is skipped.
                    updateProgress();
                    continue;
                }

                // The extension is dropped and the name split on underscores. For example,
                // "bb_12_1500000000000_abc.mp3" gives four parts: bb, 12, 1500000000000, abc. A
                // title with one underscore gives five parts, told from the old five-part form by a
                // second part that is not a 13-digit time; more underscores give more parts and the
                // file is skipped. A non-numeric id or time part makes valueOf throw
                // NumberFormatException, which is not caught here.
                String[] nameArr = fileFullName.substring(0, fileFullName.lastIndexOf('.')).split("_");
                int length = nameArr.length;
                int articleId = 0;
                long createTime = 0;
                String recName = "";
                switch (length) {
                    case 5://bb_%t@createTime_..._%n@title(base64)
                        // For example, "bb_12_1500000000000_my_song.mp3" has a second part "12" of
                        // length 2. That gives articleId 12, time 1500000000000 and title
                        // "my_song", and the file is not renamed.
                        if (nameArr[1].length() != 13) {//bb_%v@articleId_%t@createTime_%n@title, one '_' in the title
                            syncLocalRecAndRename(realmHelper, file, Integer.valueOf(nameArr[1]), Long.valueOf(nameArr[2]), nameArr[3] + "_" + nameArr[4], false);
                            break;
                        }
                        // In the older five-part form, part 1 is the time and part 4 is a Base64
                        // title; parts 2 and 3 are ignored. The decoded bytes use the platform
                        // default charset, and the file is renamed so that the plain title appears
                        // in its name.
                        articleId = 0;
                        createTime = Long.valueOf(nameArr[1]);
                        recName = new String(Base64.decode(nameArr[4], Base64.DEFAULT));
                        syncLocalRecAndRename(realmHelper, file, articleId, createTime, recName, true);
                        break;
                    case 4:
                        // A 13-digit second part is taken as a time with no title, so the title is
                        // the time formatted by DateUtils. The file is renamed to carry articleId
                        // 0.
                        if (nameArr[1].length() == 13) {//容错处理：bb_%t@createTime_...
                            articleId = 0;
                            createTime = Long.valueOf(nameArr[1]);
                            recName = DateUtils.format2Str(createTime);
                            syncLocalRecAndRename(realmHelper, file, articleId, createTime, recName, true);
                        } else {//bb_%v@articleId_%t@createTime_%n@title
                            articleId = Integer.valueOf(nameArr[1]);
                            createTime = Long.valueOf(nameArr[2]);
                            recName = nameArr[3];
                            syncLocalRecAndRename(realmHelper, file, articleId, createTime, recName, false);
                        }
                        break;
                    case 3:
                        // With three parts the name holds no usable time, so the scan time becomes
                        // the creation time. After the rename the file has four parts and the
                        // 13-digit branch above handles it.
                        articleId = 0;
                        createTime = System.currentTimeMillis();
                        recName = DateUtils.format2Str(createTime);
                        syncLocalRecAndRename(realmHelper, file, articleId, createTime, recName, true);
                        break;
                    default:
                        // Two parts, or six or more, match no known form, and the file is left
                        // untouched.
                        updateProgress();
                        break;
                }
            } else {
                updateProgress();
            }
        }
        // Saving the running version closes the gate in checkLessVersionWithSave until the app
        // version changes.
        if (yetSyncAll) {
            String versionName = AppManager.getInstance().getAppVersionName();
            SharedPreferenceManager.putSyncVersionName(versionName);
        }
    }

    /**
     * A file counts as already recorded only if a LocalRec matches all four of articleId,
     * createTime, title and timeLen. Only an unmatched file gets a new record and, if isRename, a
     * new name, so rescanning an already-recorded file changes nothing.
     */
    private void syncLocalRecAndRename(RealmHelper realmHelper,
                                       File file,
                                       int articleId,
                                       long createTime,
                                       String recName, Boolean isRename) {
        Realm realm = realmHelper.getRealm();
        String rootPath = file.getParent();
        String fileFullName = file.getName();

        // The duration is read from the file itself and is part of the match, so the same name
        // with a different duration yields a separate record.
        int timeLen = (FileUtils.getFileDuration(rootPath + File.separator + fileFullName));

        LocalRec findLocalRec = realm.where(LocalRec.class).equalTo("articleId", articleId).equalTo("createTime",
                createTime).equalTo("title", recName).equalTo("timeLen", timeLen).findFirst();
        if (findLocalRec == null) {
            // Realm allows createObject only inside a write transaction, so the setters must run
            // before commitTransaction.
            realm.beginTransaction();
            LocalRec localRec = realm.createObject(LocalRec.class);
            localRec.setArticleId(articleId);
            localRec.setCreateTime(createTime);
            localRec.setTitle(recName);
            localRec.setTimeLen(timeLen);
            realm.copyFromRealm(localRec);
            realm.commitTransaction();

            if (isRename) {
                // For example, createTime 1500000000000 and title "abc" give
                // bb_0_1500000000000_abc.mp3. On a later scan this takes the four-part branch (five
                // parts if the title holds one underscore) with articleId 0 and is not renamed again.
                String newFullName = "bb_0_" + createTime + "_" + recName + ".mp3";
                // The target directory comes from AppManager.getVoicePath, not from the file's own
                // parent directory.
                String newPath = AppManager.getVoicePath(newFullName);
                file.renameTo(new File(newPath));
            }
        }
    }

    private void updateProgress() {
    }

    /**
     * 获取Voice目录下面的所有录音文件
     *
     * @return
     */
    public File[] getLocalRecMp3Files() {
        // Gathers entries from up to three Voice directories: the app files directory, the current
        // storage path and an old storage path. They are concatenated in that order. Entries are
        // not filtered by type here; synchronizeRecordDB checks each one. The result is null when
        // no directory yields any entry.
        String packageName = AppManager.getPackageName();


        Boolean hasSDCard = SDCardUtils.checkSDCard();
        String storageDir = SDCardUtils.getStorageDir();

        //获取旧的数据
        String filesDir = SDCardUtils.getFilesDir();

        String storageNewPath = AppManager.getDirPathByPath(storageDir, "Voice");
        // The old path is the new path with every occurrence of the current package name replaced
        // by the legacy one.
        String storageOldPath = storageNewPath.replace(packageName, "com.valbelor.babi");

        String filesPath = AppManager.getDirPathByPath(filesDir, "Voice");

        File[] recFileList = null;
        File[] filesFileList = getFileListByPath(filesPath);

        // The storage directories are read only when SDCardUtils reports a card; otherwise only
        // the files directory contributes.
        if (hasSDCard) {
            File[] newStorageFileList = getFileListByPath(storageNewPath);
            File[] oldStorageFileList = getFileListByPath(storageOldPath);

            if (newStorageFileList != null && oldStorageFileList != null) {
                recFileList = ArrayUtils.concat(newStorageFileList, oldStorageFileList);
            } else if (oldStorageFileList != null) {
                recFileList = oldStorageFileList;
            } else {
                recFileList = newStorageFileList;
            }
        }

        if (filesFileList != null) {
            if (recFileList == null) {
                recFileList = filesFileList;
            } else {
                File[] allFileList = ArrayUtils.concat(filesFileList, recFileList);
                recFileList = allFileList;
            }
        }

        return recFileList;
    }

    /**
     * File.listFiles returns null for a path that is not a directory or cannot be read. This
     * method also maps a missing or empty directory to null, so callers test a single null case.
     */
    private File[] getFileListByPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        File fileList[] = file.listFiles();
        if (fileList == null || fileList.length == 0) {
            return null;
        }
        return fileList;
    }
}
