/*
 * Builds share payloads for articles and recordings, keeps the latest payload in a singleton, and
 * opens a share dialog that later sends the payload to WeChat or QQ. shareArticle and shareRec
 * fill a ShareContent and pass it to share, which stores it in mShareContent, fills empty fields
 * and hands it to the dialog in a Bundle. The WeChat path loads the icon with Glide, then picks a
 * message type from the ShareEnum and attaches a 150x150 thumbnail. With no bitmap, that thumbnail
 * comes from the icon resource of the stored payload, so share must have run first. For WeChat a
 * typeFlag of 0 means timeline and any other value means chat; for QQ, 1 means a QQ chat and any
 * other value means Qzone.
 */
package com.valbelor.bibi.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.TencentListenerManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.qqauth.QQAuthManager;
import com.valbelor.bibi.qqauth.ThreadManager;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide singleton that also remembers the last payload passed to share.
 */
public class ShareManager {

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile ShareManager mInstance = null;

    public static ShareManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (ShareManager.class) {
                if (mInstance == null) {
                    mInstance = new ShareManager();
                }
            }
        }
        return mInstance;
    }

    // ======================== setter & getter ========================

    private ShareContent mShareContent;

    /**
     * Returns the object last given to share, with its filled defaults, or null before any share.
     */
    public ShareContent getShareContent() {
        return mShareContent;
    }

    // ======================== 封装过的分享方法 ========================

    /**
     * 文章的分享方法 (微信/QQ)
     */
    public void shareArticle(BaseActivity activity, Article articleModel) {
        ShareContent shareContent = new ShareContent();

        /** 标题 */
        shareContent.setTitle(articleModel.getArticleTitle());
        /** 内容 */
        String shareContent1 = String.format("来自「%s」的文章，快来看看吧", articleModel.getArticleAuthor());
        shareContent.setContent(shareContent1);
        /** 缩略图 */
        String thUrl = null;
        // The author avatar is used only for a nonzero uid, and a non-empty article image
        // overrides it. For example, uid 5 with an empty image gives the avatar. If neither
        // applies, null goes to QiniuUtils and share later substitutes the default icon when the
        // result is empty.
        if (articleModel.getArticleUid() != 0) {
            thUrl = articleModel.getArticleAuthorAvatar();
        }
        if (!StringUtils.isEmpty(articleModel.getArticleImg())) {
            thUrl = articleModel.getArticleImg();
        }
        thUrl = QiniuUtils.getQiniuThumbnail(thUrl, 100);
        shareContent.setIconUrl(thUrl);
        /** 分享前往地址 */
        String targetUrl = String.format("%sArticle/getDetails/%s", ServiceConfig.SHARE_DOMAIN(), articleModel.getArticleId());
        shareContent.setTargetUrl(targetUrl);
        /** 分享格式 */
        shareContent.setShareEnum(ShareContent.ShareEnum.share_page);
        /** 分享附加数据 */
        shareContent.setShareExtraData(articleModel);

        // 启动分享列表
        share(activity, shareContent);
    }

    /**
     * 录音的分享方法 (微信/QQ)
     */
    public void shareRec(BaseActivity activity, ServerRec serverRec) {

        // um打点
        UMManager.umMobClickAgentEvent(activity, "share_1", serverRec.getRecId(), serverRec.getRecFilename());
        // A second analytics event that carries the current user's id and nickname.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + DataManager.getInstance().userInfoModel.getUserId());
        params.put("nick", DataManager.getInstance().userInfoModel.getUserNick());
        UMManager.umMobClickAgentEvent(activity, "share_show_1", params);

        ShareContent shareContent = new ShareContent();

        shareContent.setTitle(serverRec.getRecTitle());

        String content;
        String uid = "";
        // uid stays "" when logged out, so the equality test below then fails and the owner's
        // nickname is used.
        if (DataManager.getInstance().userInfoModel.isLogin()) {
            uid = DataManager.getInstance().userInfoModel.getUserId() + "";
        }
        String appName = null;
        // If the viewer owns the recording, the text is first person. Otherwise the owner's
        // nickname from getRecUserData is put into the text.
        if (uid.equals(serverRec.getRecUid())) {
            content = "我录制的小故事，快来听听！";
        } else {
            appName = serverRec.getRecUserData().getUserNick();
            content = String.format("%s录制的小故事，快来听听！", appName);
        }
        shareContent.setContent(content);

        String imgUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(serverRec, 100);
        shareContent.setIconUrl(imgUrl);

        // Page link built from owner uid and recording id. For uid 7 and id 15 it is SHARE_DOMAIN
        // + "7/15".
        String targetUrl = String.format("%s%s/%s", ServiceConfig.SHARE_DOMAIN(), serverRec.getRecUid(), serverRec.getRecId());
        shareContent.setTargetUrl(targetUrl);

        // CDN address of the audio file itself; the WeChat music share sends it as musicDataUrl.
        String targetDataUrl = String.format("%s%s", ServiceConfig.CDN_DOMAIN(), serverRec.getRecFilename());
        shareContent.setTargetDataUrl(targetDataUrl);

        shareContent.setShareEnum(ShareContent.ShareEnum.share_audio);

        shareContent.setShareExtraData(serverRec);

        // 启动分享列表
        share(activity, shareContent);
    }

    /**
     * Stores the payload before filling defaults. Because the same object is changed,
     * getShareContent and the thumbnail fallback see the filled values.
     */
    public void share(BaseActivity activity, ShareContent shareContent) {
        // 保存分享数据
        mShareContent = shareContent;

        // 处理空数据
        if (StringUtils.isEmpty(shareContent.getIconUrl())) {
            shareContent.setIconUrl(ServiceConfig.RES_DOMAIN() + "icon_share.png");
        }
        // A null title becomes a single space; only null is replaced, not an empty string.
        if (shareContent.getTitle() == null) {
            shareContent.setTitle(" ");
        }
        if (shareContent.getContent() == null) {
            shareContent.setContent(ResourceUtils.getString(R.string.app_description));
        }

        // logo icon
        shareContent.setIconRes(R.mipmap.logo_2x);

        Bundle args = new Bundle();
        // The dialog reads the payload back under the key "share_content", which needs
        // ShareContent to be Serializable.
        args.putSerializable("share_content", shareContent);
        DialogViewManager.getInstance().showFragmentShare(activity, args);
    }

    /**
     * Reports a recording share to the server by recording id and owner uid; the callback is built
     * with a null second argument.
     */
    public void requestShareCallbackWithRec(BaseActivity activity, ServerRec rec) {
        SimpleCallback callback = SimpleCallback.build(activity, null);
        BBNetworking.requestShareRecWithRecId(rec.getRecId(), rec.getRecUid(), callback);
    }

    // ======================== Wx Share ========================

    public void shareWXWithType(BaseActivity activity, ShareContent shareContent, int typeFlag) {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!activity.registerWxAPI().isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信客户端");
            return;
        }

        final String url = shareContent.getIconUrl();
        // The icon is loaded asynchronously. Success passes the bitmap on, and failure still
        // shares with a null bitmap, so the logo thumbnail is used. The URL is empty only when
        // share did not fill it.
        if (!StringUtils.isEmpty(url)) {
            GlideImageLoader.load(BBApp.getContext(), url, new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    wxRequestShareWithFlag(activity, shareContent, typeFlag, bitmap);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    wxRequestShareWithFlag(activity, shareContent, typeFlag, null);
                }
            });
        } else {
            wxRequestShareWithFlag(activity, shareContent, typeFlag, null);
        }
    }

    private void wxRequestShareWithFlag(BaseActivity activity, final ShareContent shareContent, int typeFlag, Bitmap bitmap) {
        // Only share_image, share_audio and share_page build a WeChat request; each passes the
        // same scene flag and bitmap.
        switch (shareContent.getShareEnum()) {
            case share_image:
                beginWxShareImage(activity, typeFlag, bitmap);
                break;
            case share_audio:
                beginWxShareMusic(activity, shareContent, typeFlag, bitmap);
                break;
            case share_page:
                beginWxShareWebPage(activity, shareContent, typeFlag, bitmap);
                break;
        }
    }

    /**
     * musicUrl is the recording's web page and musicDataUrl is the playable file. The scene is
     * timeline for typeFlag 0 and chat otherwise.
     */
    public void beginWxShareMusic(BaseActivity activity, ShareContent shareContent, int typeFlag, Bitmap bitmap) {
        String url = shareContent.getTargetUrl();
        String rawUrl = shareContent.getTargetDataUrl();
        String title = shareContent.getTitle();
        String content = shareContent.getContent();

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;
        music.musicDataUrl = rawUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = content;
        msg.thumbData = buildThumbnailBitmap(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = typeFlag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        activity.registerWxAPI().sendReq(req);
    }

    /**
     * Creates the directory even when the bitmap is null, in which case nothing is written.
     */
    public void savePhotoToSDCardByte(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (photoBitmap != null) {
            // Writes the 150x150 JPEG thumbnail bytes, not the full-size photo.
            byte[] data = buildThumbnailBitmap(photoBitmap);

            File file = new File(path, photoName);

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(data);
            } catch (FileNotFoundException e) {
                // A failed open or write deletes the file so no partial image is left.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Web page share used for articles. The thumbnail falls back to the logo when bitmap is null.
     */
    public void beginWxShareWebPage(BaseActivity activity, ShareContent shareContent, int typeFlag, Bitmap bitmap) {
        String url = shareContent.getTargetUrl();
        String title = shareContent.getTitle();
        String description = shareContent.getContent();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = buildThumbnailBitmap(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = typeFlag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        activity.registerWxAPI().sendReq(req);
    }

    /**
     * Sends the bitmap itself as the image content and a 150x150 copy as its thumbnail.
     */
    public void beginWxShareImage(BaseActivity activity, int typeFlag, Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.thumbData = buildThumbnailBitmap(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = typeFlag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        activity.registerWxAPI().sendReq(req);
    }

    /***************************************************
     * 图片byte化，生成缩略图
     *
     ***************************************************/
    private byte[] buildThumbnailBitmap(Bitmap bitmap) {
        // A null bitmap means the Glide load failed or was skipped. In that case the logo from
        // mShareContent is decoded, scaled to 150x150 and encoded as PNG. A real bitmap is scaled
        // to 150x150 and encoded as JPEG. In both cases the scaled copy is recycled after
        // encoding.
        Bitmap th = null;
        byte[] result = null;

        if (bitmap == null) {
            Bitmap res = BitmapFactory.decodeResource(ResourceUtils.getResources(), mShareContent.getIconRes());
            th = Bitmap.createScaledBitmap(res, 150, 150, true);
            result = bmpByteArray(th, true, true);
        } else {
            th = bitmap;
            th = Bitmap.createScaledBitmap(th, 150, 150, true);
            result = bmpByteArray(th, true, false);
        }

        return result;
    }

    /**
     * Android ignores the quality value for PNG, so 72 affects only JPEG output. The bitmap is
     * recycled after compress has written its bytes, so the returned array is still valid.
     */
    private byte[] bmpByteArray(Bitmap bmp, boolean needRecycle, boolean pngFlag) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (pngFlag) {
            bmp.compress(Bitmap.CompressFormat.PNG, 72, output);
        } else {
            bmp.compress(Bitmap.CompressFormat.JPEG, 72, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // Tags each request with its kind plus the current millisecond count, such as "webpage"
        // followed by that count. A null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // ======================== QQ Share ========================

    public void shareQQWithType(BaseActivity activity, ShareContent shareContent, int typeFlag) {
        // Only share_audio uses the music form; every other kind, share_image included, goes to QQ
        // as a web page.
        if (shareContent.getShareEnum() == ShareContent.ShareEnum.share_audio) {
            beginQQShareMusic(activity, shareContent, typeFlag);
        } else {
            beginQQShareWebPage(activity, shareContent, typeFlag);
        }
    }

    public void beginQQShareMusic(BaseActivity activity, ShareContent shareContent, int typeFlag) {
        Bundle params = new Bundle();
        String title = shareContent.getTitle();
        String content = shareContent.getContent();
        String targetUrl = shareContent.getTargetUrl();
        String thumbnailUrl = shareContent.getIconUrl();

        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        // typeFlag 1 (QQ chat) takes a single image URL string. The Qzone branch puts a one-item
        // list under the same key instead.
        if (typeFlag == 1) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbnailUrl);
        } else {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(thumbnailUrl);
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        }
        // Both QQ forms send the default type, so an audio share reaches QQ as a link card with
        // title, summary and image.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        doShareToQQ(activity, params, typeFlag);
    }

    public void beginQQShareWebPage(BaseActivity activity, ShareContent shareContent, int typeFlag) {
        Bundle params = new Bundle();
        String url = shareContent.getTargetUrl();
        String title = shareContent.getTitle();

        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);

        String thumbnailUrl = shareContent.getIconUrl();
        if (typeFlag == 1) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbnailUrl);
        } else {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(thumbnailUrl);
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        }
        // Summary is the payload content; share replaced a null value with the app description.
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.getContent());
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

        doShareToQQ(activity, params, typeFlag);
    }

    private void doShareToQQ(final BaseActivity activity, final Bundle params, final int typeFlag) {
        // The Tencent instance is read on the calling thread. The call is then posted to the main
        // handler, so it runs on the main thread whatever thread called this.
        final Tencent tencent = QQAuthManager.getInstance().getTencent();
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // If no Tencent instance exists, the post does nothing and the user gets no
                // feedback.
                if (tencent != null) {
                    if (typeFlag == 1) {
                        // QQ and Qzone shares report to the same shared listener.
                        tencent.shareToQQ(activity, params, TencentListenerManager.getInstance().qqShareListener);
                    } else {
                        tencent.shareToQzone(activity, params, TencentListenerManager.getInstance().qqShareListener);
                    }
                }
            }
        });
    }

}
