/*
 * Publishes a local recording in three chained steps. First it asks the backend for an upload
 * token and unique id, then it sends the audio file to Qiniu storage under "<unique_id>.mp3" while
 * a horizontal progress dialog shows the percent, and finally it reports the file to the backend
 * with the recording's metadata. A lazily created singleton holds the activity, the progress
 * format and the Publish for the upload in flight, so a new call replaces them. The
 * isRequestDoUploading flag is set when the token request starts and cleared on every failure and
 * on final success, which keeps a second upload from starting meanwhile. The
 * uploadLocalRecWithPage methods run the pre-checks and open the publish page instead.
 */
package com.valbelor.bibi.manager.rec;

import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.dialogui.DialogUIUtils;
import com.valbelor.bibi.dialogui.bean.BuildBean;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.Publish;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.OkHttpHelper;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecUploadManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RecUploadManager mInstance = null;

    public static RecUploadManager getInstance() {
        if (mInstance == null) {
            synchronized (RecUploadManager.class) {
                if (mInstance == null) {
                    mInstance = new RecUploadManager();
                }
            }
        }
        return mInstance;
    }

    private BaseActivity mBaseActivity;
    private String strProgress;
    private Publish publish;
    private boolean isRequestDoUploading = false;
    private BuildBean mBuildBean;
    /**
     * The constructor is public, so instances other than the singleton can exist, each with its
     * own busy flag and fields.
     */
    public RecUploadManager(){
    }

    /**
     * Stores the activity, the progress format string and the Publish in shared fields before
     * starting, because the later callbacks read them from there.
     */
    public void uploadActionWithLocalRecObj(BaseActivity baseActivity,final Publish pubLocalRec){
        mBaseActivity = baseActivity;
        strProgress = baseActivity.getResources().getString(R.string.progress);
        publish = pubLocalRec;
        doUploadAction();
    }

    private void doUploadAction(){
        boolean needLogin = AppManager.getInstance().needLogin(mBaseActivity);
        // Stops before any network work when login is required, and the busy flag is left unset.
        if(needLogin){ return;}
        final File recFile = new File(publish.getRecFilePath());
        float fileSize = FileUtils.getFileSize(recFile);
        // The limit works out to 30: the parameter string "0" parses to 0, and 0 falls back to 30.
        // The toast states the limit in MB.
        String fileMaxSizeParam = "0";
        int fileMaxSize = 0;
        if(fileMaxSizeParam !=""){
            fileMaxSize = Integer.parseInt(fileMaxSizeParam);
        }
        if(fileMaxSize == 0){
            fileMaxSize = 30;
        }

        if(fileSize > fileMaxSize){
            String tip = String.format("暂时只接受%sMB以内的录音哦",fileMaxSize);
            ToastUtils.showShortToast(tip);
        }else{
            // Requests arriving while an upload is in progress are ignored. A file over the size
            // limit never sets the flag.
            if(!isRequestDoUploading){
                isRequestDoUploading = true;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("token_type", 2600);
                map.put("persistent_ops", 0);
                map.put("rec_private", publish.getRecPrivate());
                map.put("rec_mood", publish.getRecMood());
                SimpleCallback callback = SimpleCallback.build(mBaseActivity, new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onSuccess(Map<String, String> ret) {
                        final String uniqueId = ret.get("unique_id");
                        final String token = ret.get("token");
                        // The storage key is the server's unique_id plus ".mp3", so "abc" becomes
                        // "abc.mp3". The same key is sent to the backend later as rec_filename.
                        String pathFile = String.format("%s.mp3", uniqueId);
                        uploadAudioToQNFilePath(token,pathFile);
                    }

                    @Override
                    public void onError(int error, String msg) {
                        // Clearing the flag lets the user try again after a failed token request.
                        isRequestDoUploading = false;
                    }
                });
                BBNetworking.requestRecQNTokenWithPersistentOps(map, callback);
            }
        }
    }


    private void uploadAudioToQNFilePath(String token,final String pathFile){
        String progress = String.format(strProgress,"0%");
        // The dialog opens at 0%, and the progress handler below rewrites its message view as
        // bytes go out.
        mBuildBean = DialogUIUtils.showLoadingHorizontal(mBaseActivity, progress, true, false,true);
        mBuildBean.show();
        final String filePath = publish.getRecFilePath();
        UploadManager uploadManager = OkHttpHelper.newUploadManager();
        uploadManager.put(filePath, pathFile, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The dialog is dismissed for both outcomes, before the branch.
                DialogUIUtils.dismiss(mBuildBean);
                if (info.isOK()) {
                    syncServerWithFileName(pathFile);
                } else {
                    isRequestDoUploading = false;
                    ToastUtils.showShortToast("上传失败，请重试");
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // percent is a fraction, so 0.427 becomes 42 and is shown through strProgress as
                // "42%".
                int nPercent = (int) (percent * 100);
                TextView tvMsg = mBuildBean.dialog.findViewById(R.id.dialogui_tv_msg);
                tvMsg.setText(String.format(strProgress,nPercent + "%"));
            }
        }, null));
    }



    private void syncServerWithFileName(final String pathFile){
        final LocalRec localRecObj = publish.getLocalRec();
        final int sid = localRecObj.getArticleId();
        final int album_id = localRecObj.getArticleCategoryId();
        // timeLen is in milliseconds and the server gets whole seconds, rounded: 12499 ms gives 12
        // and 12500 ms gives 13.
        final long rec_timelen = Math.round(localRecObj.getTimeLen() / 1000f);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rec_sid", sid);
        map.put("rec_title", publish.getRecTitle());
        map.put("rec_filename", pathFile);
        map.put("rec_timelen", rec_timelen);
        map.put("rec_mood", publish.getRecMood());
        map.put("rec_private", publish.getRecPrivate());
        map.put("rec_type", publish.getRecCate());
        map.put("album_id", album_id);
        SimpleCallback callback = SimpleCallback.build(mBaseActivity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {
                isRequestDoUploading = false;
                // Once the server holds the recording, the local row and the audio at Publish's
                // path are deleted. The returned async task is carried by the publish-success
                // event.
                RealmAsyncTask uploadTask = LocalRecManager.deleteLocalRec(Realm.getDefaultInstance(),localRecObj,publish.getRecFilePath());
                EventUtils.post(new EventType(EventEnum.EventUpdateServerRecNum));
                EventUtils.post(new EventType(EventEnum.EventLocalRecPublishSuccess,uploadTask));
                String strServerRecs = ret.get("rec_list");
                List<ServerRec> serverRecList = JackJsonUtil.fromJson2List(strServerRecs,ServerRec.class);
                // The player opens on the first returned recording, and only when rec_list parses
                // to a non-empty list.
                if(ListUtils.size(serverRecList) != 0){
                    PlayerManager.getInstance().jump2ServerPlayer(mBaseActivity, serverRecList, 0, PlayPageEnum.publish);
                }
            }

            @Override
            public void onError(int error, String msg) {
                isRequestDoUploading = false;
            }
        });
        BBNetworking.requestUploadRecWithArticleId(map, callback);
    }

    /**
     * Returns true only when the record is non-null, its audio exists at the temp or final path
     * (chosen by isTempFile), and checkLocalRecUpload reports nothing blocking. The file and
     * length checks show their own toasts; a null record returns false silently.
     */
    private Boolean uploadCheck(BaseActivity baseActivity, final LocalRec uploadRec,Boolean isTempFile){
        if(uploadRec == null){
            return false;
        }
        if(isTempFile){
            if(!LocalRecManager.checkLocalTempRecExist(uploadRec)){
                return false;
            }
        }else {
            if(!LocalRecManager.checkLocalRecExist(uploadRec)){
                return false;
            }
        }
        if(LocalRecManager.checkLocalRecUpload(baseActivity, uploadRec)){
            return false;
        }
        return true;
    }

    public void uploadLocalRecWithPage(BaseActivity baseActivity, final LocalRec uploadRec,PageRecEnum pageEnum,Boolean isTempFile){
        if(uploadCheck(baseActivity,uploadRec,isTempFile)){
            JumpManager.jump2PublishRecPage(baseActivity, uploadRec,pageEnum);
        }
    }

    /**
     * Variant that also passes a title to the publish page and logs a click event with that title
     * through UMManager first.
     */
    public void uploadLocalRecWithPage(BaseActivity baseActivity, final LocalRec uploadRec,String recTitle,PageRecEnum pageEnum,Boolean isTempFile){
        if(uploadCheck(baseActivity,uploadRec,isTempFile)){
            UMManager.umMobClickAgentEvent(baseActivity,"article_recorder_complete_click", recTitle);
            JumpManager.jump2PublishRecPage(baseActivity, uploadRec,recTitle,pageEnum);
        }
    }
}
