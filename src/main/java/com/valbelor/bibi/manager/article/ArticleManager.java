/*
 * Loads an article's text and HTML template, and sends praise and favourite requests. Two MD5
 * values set through the setters drive the file work. The content hash names the cached text file
 * and its download URL. The template hash names the zip, its URL and a marker file whose presence
 * shows an unzip finished. Callers set the hashes, ask checkDownLoadState, and if needed register
 * the receiver from getTemplDownloadReceiver and call startDownLoadTempl. getInstance returns a
 * new object on each call, so the setters and the later calls must use the same instance.
 */
package com.valbelor.bibi.manager.article;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.download.DownLoadTypeEnum;
import com.valbelor.bibi.download.DownloadService;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.FileInfo;
import com.valbelor.bibi.entity.ThreadInfo;
import com.valbelor.bibi.enums.DownloadStateEnum;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ArticleManager {
    private String mArticleContentMd5;
    private String mArticleTemplMd5;


    public static ArticleManager getInstance() {
        return new ArticleManager();
    }

    public void setArticleContentMD5(String articleContentMD5) {
        mArticleContentMd5 = articleContentMD5;
    }

    public void setArticleTemplMD5(String temp) {
        mArticleTemplMd5 = temp;
    }

    public interface OnLoadQiniuContentListener {
        void onLoadContent(String content);

        void onLoadFail();
    }

    /**
     * 获取七牛上缓存的文章文件
     *
     * @param listener
     */
    public void fetchArticleFromQiniu(final OnLoadQiniuContentListener listener) {
        String filePath = AppManager.getArticleFilePath();
        // The cache file is the article directory plus the hash plus .txt, so hash abc gives
        // abc.txt there. If it exists, it is uncompressed from disk with no network call.
        String fileName = mArticleContentMd5;
        String fullPath = String.format("%s%s.%s", filePath, fileName, "txt");
        if (FileUtils.isExistFile(fullPath)) {
            File file = new File(fullPath);
            String content = FileUtils.uncompress(file);
            if (listener != null) {
                listener.onLoadContent(content);
            }
        } else {
            // Downloads from the article base URL plus the bare hash, with no extension, and saves
            // under the same hash.txt name, so the next call finds it in the cache.
            OkHttpUtils.get()
                    .url(ServiceConfig.ARTICLE_URL() + mArticleContentMd5)
                    .build().
                    execute(new FileCallBack(filePath, fileName + ".txt") {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The failure is logged and reported through onLoadFail; a null
                            // listener is skipped on both paths.
                            LogUtils.e(LogUtils._FILE_(), "onError :" + e.getMessage());
                            if (listener != null) {
                                listener.onLoadFail();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            String content = FileUtils.uncompress(response);
                            if (listener != null) {
                                listener.onLoadContent(content);
                            }
                        }
                    });
        }
    }

    /**
     * 赞文章
     *
     * @param article
     * @param enterIsPraise
     */
    public void requestArticlePraise(Context pContext,
                                     Article article, int enterIsPraise) {
        // Sends only when the entry praise state is known (not -1) and differs from the article's
        // current state. Entering with 0 while the article now shows 1 sends a request; equal
        // values send nothing. Both callbacks ignore the result.
        if (enterIsPraise != -1 && article != null && enterIsPraise != article.getArticleIsPraise()) {
            Map<String, Object> pParams = new HashMap<>();
            pParams.put("praise_res_id", article.getArticleId());
            BBNetworking.requestArticlePraiseWithArticleId(pParams,
                    SimpleCallback.build(pContext, new LoadCallback.OnCallbackListener() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onSuccess(Map<String, String> ret) {
                        }
                    }));
        }
    }

    /**
     * 收藏文章
     */
    public void requestArticleFav(Context pContext, int articleId) {
        Map<String, Object> pParams = new HashMap<>();
        // The favourite request is keyed by article_id, and its outcome is ignored.
        pParams.put("article_id", articleId);

        SimpleCallback callback = SimpleCallback.build(pContext, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(Map<String, String> ret) {

            }
        });
        BBNetworking.requestAddArticleFavWithArticleId(pParams, callback);
    }


    /**
     * 查询模板的下载状态
     */
    public DownloadStateEnum checkDownLoadState(RealmHelper realmHelper) {
        DownloadStateEnum result;
        if (StringUtils.isEmpty(mArticleTemplMd5)) {
            // With no template hash the state is none, and neither disk nor database is checked.
            result = DownloadStateEnum.none;
        } else {
            //检查是否存在完整的缓存文件
            //1.存在 -> 检查html文件是否存在 ->检查进度表
            //2.不存在 -> 检查进度表
            String finalPath = getTemplCompleteCachePath(mArticleTemplMd5);
            // The marker file means an earlier unzip completed, but article.html must also exist
            // for local. Otherwise the check falls back to the progress table.
            if (FileUtils.isExistFile(finalPath)) {
                finalPath = getTemplHtmlPath();
                if (FileUtils.isExistFile(finalPath)) {
                    result = DownloadStateEnum.local;
                } else {
                    //以模板md5生成的下载地址查询进度表
                    List<ThreadInfo> threadInfos = realmHelper.queryThreadInfoListByUrl(getTemplDownloadUrl(mArticleTemplMd5));
                    // Any saved thread record for this template URL means a download was already
                    // started (threadExist). None means a fresh download is needed.
                    result = threadInfos.size() == 0 ? DownloadStateEnum.download : DownloadStateEnum.threadExist;
                }
            } else {
                List<ThreadInfo> threadInfos = realmHelper.queryThreadInfoListByUrl(getTemplDownloadUrl(mArticleTemplMd5));
                result = threadInfos.size() == 0 ? DownloadStateEnum.download : DownloadStateEnum.threadExist;
            }
        }
        return result;
    }

    /**
     * 开始下载模板
     *
     * @param activity
     */
    public void startDownLoadTempl(BaseActivity activity) {
        // This name must match getTemplFileZipPath and getTemplDownloadUrl, since the receiver
        // unzips from that same path.
        String fileName = String.format("article_res_%1$s.zip", mArticleTemplMd5);
        String path = getTemplFileZipPath(mArticleTemplMd5);
        String url = getTemplDownloadUrl(mArticleTemplMd5);

        // The ArticleTemp type is what the receiver checks to tell this download from others that
        // share the completion broadcast.
        FileInfo fileInfo = new FileInfo(0, url, path, fileName, DownLoadTypeEnum.ArticleTemp, 0, 0);
        Intent intent = new Intent(activity, DownloadService.class);
        // The file info goes under key_download_entity, the same key the receiver reads back from
        // the completion intent.
        intent.setAction("action_download_start");
        intent.putExtra("key_download_entity", fileInfo);
        activity.startService(intent);
    }

    /**
     * 模板html文件的物理路径
     *
     * @return
     */
    public String getTemplHtmlPath() {
        // The HTML file name is fixed and does not depend on the template hash.
        return AppManager.getArticleTempletPath("article.html");
    }

    /**
     * zip文件的物理路径
     *
     * @param articleTemplMD5
     * @return
     */
    public String getTemplFileZipPath(String articleTemplMD5) {
        String www_path = String.format("article_res_%1$s.zip", articleTemplMD5);
        return AppManager.getArticleTempletPath(www_path);
    }

    /**
     * 完整的缓存文件
     *
     * @return
     */
    public String getTemplCompleteCachePath(String articleTemplMD5) {
        // The marker path is the bare hash inside the template directory, so hash abc gives abc
        // next to article_res_abc.zip.
        return AppManager.getArticleTempletPath(articleTemplMD5);
    }

    /**
     * 章节模板的下载地址
     *
     * @return
     */
    public String getTemplDownloadUrl(String articleTemplMD5) {
        String www_path = String.format("article_res_%1$s.zip", articleTemplMD5);
        // The base article URL is joined with the zip name, so hash abc gives the base URL
        // followed by article_res_abc.zip.
        return String.format("%1$s%2$s", ServiceConfig.ARTICLE_URL(), www_path);
    }

    public interface OnLoadTemplListener {
        void onLoadTemple(Boolean result, String htmlPath);
    }

    /**
     * 模板下载完成之后回调事件
     *
     * @param listener
     * @return
     */
    public BroadcastReceiver getTemplDownloadReceiver(final OnLoadTemplListener listener) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the complete and error actions are handled; any other action is ignored.
                if (action.equals("action_download_complete")) {
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("key_download_entity");
                    // Other download types arrive with the same action, so only template downloads
                    // are processed.
                    if (fileInfo != null && (DownLoadTypeEnum.ArticleTemp == fileInfo.getDownEnum())) {
                        LogUtils.d("onReceive:", "下载文章模板完成" + fileInfo.toString());
                        try {
                            // The hash is read when the broadcast arrives, not when the download
                            // started, so it must not change in between or the wrong zip path is
                            // used.
                            String destUrl = getTemplFileZipPath(mArticleTemplMd5);
                            String fromUzipPath = AppManager.getArticleTempletPath();
                            // The zip is unzipped into the template directory and then deleted.
                            // The marker is created last, so checkDownLoadState reports local only
                            // after unzipping succeeded.
                            FileUtils.unZipFile(destUrl, fromUzipPath);
                            FileUtils.deleteFileWithPath(destUrl);
                            //在生产一个模板解压完成的索引文件
                            String finalPath = getTemplCompleteCachePath(mArticleTemplMd5);
                            File file = new File(finalPath);
                            if (!file.exists()) {
                                // If the marker cannot be created, the error is only printed and
                                // the listener still gets success. The next checkDownLoadState
                                // then will not find the marker.
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                            if (listener != null) {
                                listener.onLoadTemple(true, getTemplHtmlPath());
                            }

                        } catch (IOException e) {
                            // When unzipping or deleting throws, the listener gets false with the
                            // bare file name rather than a full path.
                            if (listener != null) {
                                listener.onLoadTemple(false, "article.html");
                            }
                            e.printStackTrace();
                        }
                    }

                } else if (action.equals("action_download_error")) {
                    // A failed download reports false with the bare file name, the same as an
                    // unzip failure.
                    if (listener != null) {
                        listener.onLoadTemple(false, "article.html");
                    }
                }
            }
        };
    }

}
