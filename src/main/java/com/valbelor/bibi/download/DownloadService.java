/*
 * Queues download requests, runs a limited number at a time, and fetches each file as parallel
 * byte ranges into one presized temp file. Control passes from onStartCommand through
 * startNextTask to an InitThread, which learns the length and posts to mHandler. The handler then
 * calls DownloadTask.download, which plans the ranges and starts one DownloadThread per range.
 * Workers report bytes and outcomes to their DownloadTask under its lock, and the task posts the
 * final result back to mHandler, which broadcasts it and frees a slot. Both maps are touched only
 * on the main thread.
 */
package com.valbelor.bibi.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.valbelor.bibi.entity.FileInfo;
import com.valbelor.bibi.entity.ThreadInfo;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程断点下载. Started with ACTION_DOWNLOAD_START and the FileInfo under KEY_DOWNLOAD_ENTITY.
 * The file is split into ranges fetched by up to MAX_DOWNLOAD_THREAD_SIZE threads (Range
 * requests) into "<filePath>.tmp"; each range's progress is kept in Realm as a ThreadInfo row of
 * the url while the download runs, so a download whose rows are left over resumes where they
 * stopped. When all ranges are in, the file takes its name, the rows are deleted and
 * ACTION_DOWNLOAD_COMPLETE is broadcast; a failure deletes the rows and broadcasts
 * ACTION_DOWNLOAD_ERROR. Both carry the FileInfo (length and finished filled in) under
 * KEY_DOWNLOAD_ENTITY. ACTION_DOWNLOAD_UPDATE reports progress at most twice a second, with
 * KEY_DOWNLOAD_URL (md5 of the url), KEY_DOWNLOAD_CONTENT_LENGTH, KEY_DOWNLOAD_FINISHED and the
 * entity. At most MAX_DOWNLOAD_TASK_SIZE files download at once; the others wait their turn.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    //进度通知最小间隔
    private static final long UPDATE_INTERVAL = 500;

    //等待下载的任务, by url
    private final LinkedHashMap<String, FileInfo> mWaitingMap = new LinkedHashMap<>();
    //下载中的任务, by url
    private final Map<String, DownloadTask> mTaskMap = new HashMap<>();
    /**
     * A cached pool creates threads as needed, so InitThreads and range threads start without
     * queueing behind one another.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Task events, handled on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FileInfo fileInfo = (FileInfo) msg.obj;
            switch (msg.what) {
                case DownloadConstant.MESSAGE_DOWNLOAD_INIT://已获取文件长度, 开始分段下载
                    DownloadTask task = mTaskMap.get(fileInfo.getUrl());
                    if (task != null) {
                        task.download();
                    }
                    break;
                case DownloadConstant.MESSAGE_DOWNLOAD_DONE:
                    finishTask(fileInfo, DownloadConstant.ACTION_DOWNLOAD_COMPLETE);
                    break;
                // Both an init failure and a failed range arrive here, and both are broadcast as
                // ACTION_DOWNLOAD_ERROR.
                case DownloadConstant.MESSAGE_DOWNLOAD_NOTFIND:
                    finishTask(fileInfo, DownloadConstant.ACTION_DOWNLOAD_ERROR);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && DownloadConstant.ACTION_DOWNLOAD_START.equals(intent.getAction())) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra(DownloadConstant.KEY_DOWNLOAD_ENTITY);
            if (fileInfo != null) {
                String url = fileInfo.getUrl();
                // A file already downloading or waiting is not fetched twice.
                if (!mTaskMap.containsKey(url) && !mWaitingMap.containsKey(url)) {
                    LogUtils.d(TAG, "download start: " + fileInfo);
                    // The entry is queued even when a slot is free; startNextTask then moves it
                    // straight into mTaskMap if the running count allows.
                    mWaitingMap.put(url, fileInfo);
                    startNextTask();
                }
            }
        }
        // With START_NOT_STICKY a killed service is not restarted on its own; unfinished work
        // resumes only on a new start request, which picks up any ThreadInfo rows left in Realm.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown refuses new work but lets range threads that are already running finish.
        mExecutor.shutdown();
    }

    private void startNextTask() {
        // Fills free slots in insertion order, because the LinkedHashMap's first key is the oldest
        // waiting url. For example, with two slots, one task running and urls A then B waiting,
        // only A starts.
        while (mTaskMap.size() < DownloadConstant.MAX_DOWNLOAD_TASK_SIZE && !mWaitingMap.isEmpty()) {
            String url = mWaitingMap.keySet().iterator().next();
            FileInfo fileInfo = mWaitingMap.remove(url);
            // The task is registered before its InitThread is submitted, so the INIT message finds
            // it in mTaskMap.
            mTaskMap.put(url, new DownloadTask(fileInfo));
            mExecutor.execute(new InitThread(fileInfo));
        }
    }

    private void finishTask(FileInfo fileInfo, String action) {
        // Removing the task first frees the slot that startNextTask refills below.
        mTaskMap.remove(fileInfo.getUrl());
        LogUtils.d(TAG, action + ": " + fileInfo);
        Intent intent = new Intent(action);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra(DownloadConstant.KEY_DOWNLOAD_ENTITY, fileInfo);
        sendBroadcast(intent);

        // The service stops only when mTaskMap is still empty after waiting work has had its
        // chance to start.
        startNextTask();
        if (mTaskMap.isEmpty()) {
            stopSelf();
        }
    }

    /**
     * All ranges of one file write into this single temp file at their own offsets; it takes the
     * final name only once every range has finished.
     */
    private static File getTempFile(FileInfo fileInfo) {
        return new File(fileInfo.getFilePath() + ".tmp");
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(DownloadConstant.CONNECT_TIME_OUT);
        conn.setReadTimeout(DownloadConstant.READ_TIME_OUT);
        conn.setRequestMethod("GET");
        return conn;
    }

    /**
     * 获取文件长度, and makes the temp file that long.
     */
    private class InitThread implements Runnable {
        private FileInfo mFileInfo;

        InitThread(FileInfo fileInfo) {
            this.mFileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                conn = openConnection(mFileInfo.getUrl());
                // length stays -1 unless the server answers 200, and getContentLength also returns
                // -1 when no size is sent; both cases fail below.
                int length = -1;
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    length = conn.getContentLength();
                }
                if (length <= 0) {
                    throw new IOException("no content, response " + conn.getResponseCode());
                }
                // Presizing the file lets every range thread seek to its own offset and write
                // without waiting on the others.
                File file = getTempFile(mFileInfo);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                raf = new RandomAccessFile(file, "rw");
                raf.setLength(length);
                mFileInfo.setLength(length);
                // The filled-in length travels to the main thread, where download() splits it into
                // ranges.
                mHandler.obtainMessage(DownloadConstant.MESSAGE_DOWNLOAD_INIT, mFileInfo).sendToTarget();
            } catch (Exception e) {
                LogUtils.e(TAG, "init failed: " + mFileInfo.getUrl() + " " + e);
                // An init failure ends the task before any range is planned; Realm rows left from
                // an earlier run are not touched here.
                mHandler.obtainMessage(DownloadConstant.MESSAGE_DOWNLOAD_NOTFIND, mFileInfo).sendToTarget();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                closeQuietly(raf);
            }
        }
    }

    /**
     * 一个文件的下载任务: its ranges, their threads and the progress summed over them.
     */
    private class DownloadTask {
        private FileInfo mFileInfo;
        private List<ThreadInfo> mThreadInfoList;
        private DownloadListener mListener;
        /**
         * Sums the bytes done across all ranges, including bytes already recorded in Realm when a
         * download resumes.
         */
        private int mFinished = 0;
        /**
         * Counts ranges that ended without error; the file completes when this equals the number
         * of ranges.
         */
        private int mDoneCount = 0;
        private boolean mIsFailed = false;
        /**
         * Starts at 0, so the first addFinished call always reports.
         */
        private long mLastUpdateTime = 0;

        DownloadTask(final FileInfo fileInfo) {
            this.mFileInfo = fileInfo;
            this.mListener = new DownloadListener() {
                @Override
                public void onProgressChanged(int totalSize, int downSize, int percent) {
                    Intent intent = new Intent(DownloadConstant.ACTION_DOWNLOAD_UPDATE);
                    intent.setPackage(getPackageName());
                    // The url goes out as its md5, so a receiver matches KEY_DOWNLOAD_URL against
                    // the md5 of the url it started.
                    intent.putExtra(DownloadConstant.KEY_DOWNLOAD_URL, MD5Utils.md5(fileInfo.getUrl()));
                    intent.putExtra(DownloadConstant.KEY_DOWNLOAD_CONTENT_LENGTH, totalSize);
                    intent.putExtra(DownloadConstant.KEY_DOWNLOAD_FINISHED, downSize);
                    intent.putExtra(DownloadConstant.KEY_DOWNLOAD_ENTITY, fileInfo);
                    sendBroadcast(intent);
                }
            };
        }

        /**
         * Takes the ranges left in Realm for this url when they fit the length, else writes new
         * ones, then starts a thread per range.
         */
        void download() {
            String url = mFileInfo.getUrl();
            int length = mFileInfo.getLength();
            RealmHelper realmHelper = new RealmHelper(DownloadService.this);
            mThreadInfoList = realmHelper.queryThreadInfoListByUrl(url);
            int end = -1;
            for (ThreadInfo threadInfo : mThreadInfoList) {
                end = Math.max(end, threadInfo.getEnd());
            }
            // Rows are reused only if their highest end is the last byte of the current length;
            // otherwise they were planned for another size. For example, rows ending at 999 for a
            // file now 2000 bytes long are deleted and the file is re-split.
            if (mThreadInfoList.isEmpty() || end != length - 1) {
                realmHelper.deleteThreadInfo(url);
                mThreadInfoList = new ArrayList<>();
                // Capping the count at length keeps blockSize at least 1 for tiny files, and the
                // last range takes the remainder. For length 10 split three ways, blockSize is 3
                // and the ranges are 0-2, 3-5 and 6-9.
                int threadCount = Math.min(DownloadConstant.MAX_DOWNLOAD_THREAD_SIZE, length);
                int blockSize = length / threadCount;
                for (int i = 0; i < threadCount; i++) {
                    int start = i * blockSize;
                    int blockEnd = i == threadCount - 1 ? length - 1 : start + blockSize - 1;
                    ThreadInfo threadInfo = new ThreadInfo(i, i, url, start, blockEnd, 0);
                    realmHelper.addThreadInfo(threadInfo);
                    mThreadInfoList.add(threadInfo);
                }
            }
            // This RealmHelper belongs to the main thread and is closed before any range thread
            // starts; each range thread opens its own.
            realmHelper.close();

            // Bytes recorded in reused rows count as already done, so progress resumes from them
            // rather than from zero.
            for (ThreadInfo threadInfo : mThreadInfoList) {
                mFinished += threadInfo.getFinished();
            }
            for (ThreadInfo threadInfo : mThreadInfoList) {
                mExecutor.execute(new DownloadThread(this, threadInfo));
            }
        }

        synchronized boolean isFailed() {
            return mIsFailed;
        }

        /**
         * Called from every range thread, hence synchronized. Broadcasts are throttled to
         * UPDATE_INTERVAL. The 100L widens the product to long so it cannot overflow int:
         * 30,000,000 of 60,000,000 bytes gives 50.
         */
        synchronized void addFinished(int len) {
            mFinished += len;
            long now = System.currentTimeMillis();
            if (now - mLastUpdateTime >= UPDATE_INTERVAL) {
                mLastUpdateTime = now;
                int length = mFileInfo.getLength();
                mFileInfo.setFinished(mFinished);
                mListener.onProgressChanged(length, mFinished, (int) (mFinished * 100L / length));
            }
        }

        /**
         * 一段下载完成; the last one completes the file.
         */
        synchronized void threadDone(RealmHelper realmHelper) {
            // The count goes up first, so a range that finishes after a failure still ends here
            // without completing the file.
            mDoneCount++;
            if (mIsFailed || mDoneCount < mThreadInfoList.size()) {
                return;
            }
            File dest = new File(mFileInfo.getFilePath());
            // The old file is removed first because File.renameTo may fail when the target already
            // exists.
            if (dest.exists()) {
                dest.delete();
            }
            if (!getTempFile(mFileInfo).renameTo(dest)) {
                // A failed rename is treated as a download failure; the lock is re-entrant, so
                // calling threadFailed while holding it is allowed.
                threadFailed(realmHelper);
                return;
            }
            // The rows are deleted only after the rename, so a crash before that point leaves them
            // in place for a resume.
            realmHelper.deleteThreadInfo(mFileInfo.getUrl());
            mFileInfo.setFinished(mFileInfo.getLength());
            mHandler.obtainMessage(DownloadConstant.MESSAGE_DOWNLOAD_DONE, mFileInfo).sendToTarget();
        }

        /**
         * The first failure ends the task: the other threads stop at their next read.
         */
        synchronized void threadFailed(RealmHelper realmHelper) {
            // Failures reported later by other ranges are ignored, so only one error message is
            // posted.
            if (mIsFailed) {
                return;
            }
            mIsFailed = true;
            realmHelper.deleteThreadInfo(mFileInfo.getUrl());
            getTempFile(mFileInfo).delete();
            // finished reports how far the download got before it failed.
            mFileInfo.setFinished(mFinished);
            mHandler.obtainMessage(DownloadConstant.MESSAGE_DOWNLOAD_NOTFIND, mFileInfo).sendToTarget();
        }
    }

    /**
     * 下载一段 (start..end), from where its ThreadInfo left off.
     */
    private class DownloadThread implements Runnable {
        private DownloadTask mTask;
        private ThreadInfo mThreadInfo;

        DownloadThread(DownloadTask task, ThreadInfo threadInfo) {
            this.mTask = task;
            this.mThreadInfo = threadInfo;
        }

        @Override
        public void run() {
            // Each range thread opens its own RealmHelper, since Realm instances are tied to the
            // thread that opened them, and closes it in finally.
            RealmHelper realmHelper = new RealmHelper(DownloadService.this);
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream input = null;
            try {
                // This is the resume offset: a row with start 300 and finished 100 continues at
                // byte 400. When start passes end, the range is already complete and goes straight
                // to threadDone.
                int start = mThreadInfo.getStart() + mThreadInfo.getFinished();
                int end = mThreadInfo.getEnd();
                if (start <= end) {
                    conn = openConnection(mThreadInfo.getUrl());
                    // HTTP byte ranges are inclusive, matching end as the range's last byte.
                    conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                    int code = conn.getResponseCode();
                    // A whole-file answer is only of use to a range that begins the file.
                    if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && start == 0)) {
                        throw new IOException("range not served, response " + code);
                    }
                    raf = new RandomAccessFile(getTempFile(mTask.mFileInfo), "rw");
                    raf.seek(start);
                    input = conn.getInputStream();
                    byte[] buffer = new byte[8 * 1024];
                    // Reads are capped at remain, so even a 200 reply carrying the whole file
                    // writes only this range's bytes.
                    int remain = end - start + 1;
                    long saveTime = System.currentTimeMillis();
                    int len;
                    while (remain > 0 && (len = input.read(buffer, 0, Math.min(buffer.length, remain))) != -1) {
                        // A failure in another range stops this one at its next chunk, without
                        // calling threadDone or threadFailed.
                        if (mTask.isFailed()) {
                            return;
                        }
                        raf.write(buffer, 0, len);
                        remain -= len;
                        mThreadInfo.setFinished(mThreadInfo.getFinished() + len);
                        mTask.addFinished(len);
                        // Between saves the stored finished value can lag what was written; a
                        // resume then fetches those bytes again and writes them to the same
                        // offsets.
                        if (System.currentTimeMillis() - saveTime >= UPDATE_INTERVAL) {
                            saveTime = System.currentTimeMillis();
                            realmHelper.updateThreadInfo(mThreadInfo);
                        }
                    }
                    // A stream that ends before the range is filled counts as a failure, not a
                    // partial success.
                    if (remain > 0) {
                        throw new IOException("stream ended " + remain + " bytes early");
                    }
                    // The final save records the whole range as finished.
                    realmHelper.updateThreadInfo(mThreadInfo);
                }
                // The file is closed, and raf is cleared so finally does not close it again,
                // before threadDone may rename it.
                closeQuietly(raf);
                raf = null;
                mTask.threadDone(realmHelper);
            } catch (Exception e) {
                LogUtils.e(TAG, "download failed: " + mThreadInfo + " " + e);
                mTask.threadFailed(realmHelper);
            } finally {
                closeQuietly(input);
                closeQuietly(raf);
                if (conn != null) {
                    conn.disconnect();
                }
                realmHelper.close();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
