/*
 * Drives one article's recording session: the record button, the pre-record countdown, the MP3
 * recorder, a per-second duration timer, looping background music and the bottom bar's UI.
 * triggerRecord acts on mRecState (init shows the countdown, being pauses, pause resumes), and
 * triggerInitRecord builds a recorder and starts it once RECORD_AUDIO is granted. The recorder
 * reports back through a Handler with codes 1 to 4, and those callbacks change mRecState, start or
 * stop the timer, pause or resume music, refresh the bottom view and post events. The music state
 * separates a pause caused by recording from a user pause, so resuming a take restarts only music
 * that the take had paused.
 */
package com.valbelor.bibi.view.record;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.audio.MP3Recorder;
import com.valbelor.bibi.audio.Player;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.enums.RecStateEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BBRecManager {

    private Context mContext;
    private BaseActivity mBaseActivity;
    private Article mArticle;
    /**
     * Replaced for each new take in buildMp3Recorder; its timeLen is refreshed on every timer
     * tick.
     */
    private LocalRec mLocalRec;//文件本地的详细信息

    //UI相关的
    private BBRecBottomView mRecBottomView;

    //背景音乐相关
    private Player mMusicPlayer;
    private Mp3Info mMusicInfo;
    /**
     * One of play, pause or recPause; initData starts it as pause.
     */
    private MusicStateEnum mMusicState;

    //录音相关参数
    private Timer mp3RecTimer = null;
    /**
     * Receives the Timer's ticks on the thread that created it in buildMp3Recorder.
     */
    private Handler mp3RecHandler = null;
    private TimerTask mp3RecTimeTask = null;
    private RecStateEnum mRecState;//当前录音状态
    private RecStateEnum mRecPrevState;//上一个录音状态
    private MP3Recorder mp3Recorder;


    /**
     * Casts context to BaseActivity, so the caller must pass one.
     */
    private BBRecManager(Context context, Article mArticle, BBRecBottomView recBottomView) {
        this.mContext = context;
        this.mArticle = mArticle;
        this.mBaseActivity = (BaseActivity) context;
        this.mRecBottomView = recBottomView;
        initData();
    }

    /**
     * Returns a new manager on each call, so no state is shared between calls.
     */
    public static BBRecManager getInstance(Context context, Article mArticle, BBRecBottomView recBottomView) {
        return new BBRecManager(context, mArticle, recBottomView);
    }

    private void initData() {
        setRecState(RecStateEnum.init);
        setPreRecState(RecStateEnum.init);
        setMusicState(MusicStateEnum.pause);
    }

    public BBRecManager setArticle(Article mArticle) {
        this.mArticle = mArticle;
        return this;
    }

    public BBRecManager setPreRecState(RecStateEnum recPreState) {
        this.mRecPrevState = recPreState;
        return this;
    }

    public BBRecManager setRecState(RecStateEnum recState) {
        this.mRecState = recState;
        return this;
    }

    public RecStateEnum getRecState() {
        return mRecState;
    }

    public BBRecManager setMusicState(MusicStateEnum musicState) {
        this.mMusicState = musicState;
        return this;
    }

    public LocalRec getLocalRec() {
        return mLocalRec;
    }

    /**
     * 在触发点击录音按钮前，把可能处于播放状态的接口终止
     */
    private void pausePlayingRec() {
        // Pauses the activity's player service, if it has one, so playback of an earlier recording
        // doesn't overlap the new take or the music.
        if (mBaseActivity != null && mBaseActivity.playerService != null) {
            mBaseActivity.playerService.pause();
        }
    }


    //---------------------------------录音--------------------------------

    /**
     * 录音的 外部调用方法
     */
    public void triggerRecord() {
        // Only init, being and pause act; any other state, such as audition, ignores the button.
        // The init branch doesn't record itself: it shows the countdown, and recording begins
        // through triggerInitRecord.
        switch (mRecState) {
            case init://开始录音点击使用
                pausePlayingRec();
                BBRecCountdown.build(mBaseActivity).show();
                break;
            case being://暂停录音
                postRecordWithPause();
                break;
            case pause://恢复录音
                postRecordWithRestore();
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时到尽头，开始录音的时候调用，其他情况禁止调用
     */
    public void triggerInitRecord() {
        postRecordWithInit();
    }

    /**
     * 停止录音
     */
    public void triggerStopRecord() {
        postRecordWithStop();
    }

    public void triggerReleaseRecord() {
        // Releasing stops only the music player; the recorder and timer are left as they are.
        stopMusicPlayer();
    }

    //录音控制类 ----------
    private void postRecordWithInit() {
        // Each new take (a start from rest) gets its own recorder, temp file name and mLocalRec,
        // so its createTime is its own.
        if (mp3Recorder == null || !mp3Recorder.isRecording()) {
            buildMp3Recorder();
        }
        // The permission request goes to the current activity, not mBaseActivity. The recorder
        // starts only in the granted callback; a denial just shows a toast and leaves mRecState at
        // init.
        ActivityManager.getInstance().getCurrentActivity().
                requestPermissionMethod(AppConstant.REQUEST_CODE.RECODING_ASK_PERMISSIONS_REQUEST_CODE, Manifest.permission.RECORD_AUDIO, new Runnable() {
                    @Override
                    public void run() {
                        mp3Recorder.start();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("您需要开启允许录音的权限");
                    }
                }, null);
    }

    private void buildMp3Recorder() {
        long recCreateTime = System.currentTimeMillis();
        // mArticle must be set here, while recordStart checks it for null.
        int articleId = mArticle.getArticleId();
        String tempTitle = "{recName}";
        String recFileTempName = AppManager.getLocalRecFileTempName(recCreateTime, articleId, tempTitle);
        mp3Recorder = new MP3Recorder(mContext, recFileTempName, 44100);
        // The post* methods never change mRecState themselves; state changes come from these
        // recorder callbacks, so mRecState follows what the recorder actually did.
        mp3Recorder.setHandle(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://开始录音
                        recordStart();
                        break;
                    case 2://中止录音
                        recordStop();
                        break;
                    case 3://暂停录音
                        recordPause();
                        break;
                    case 4://恢复录音
                        recordRestore();
                        break;
                    case -2:
                        createRecordFile();
                        break;
                    default:
                        break;
                }
            }
        });
        // Timer tasks run on the Timer's own thread, so each tick is handed to this handler before
        // the recorder, events or UI are touched.
        mp3RecHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case AppConstant.REC_MESSAGE_CODE.TIMER_UPDATE://录音计时
                        updateRecordTimer();
                        break;
                    default:
                        break;
                }
            }
        };

        //录音参数
        mLocalRec = new LocalRec();
        // delRecordFile rebuilds the temp path from these same creation time, article id and
        // title.
        mLocalRec.setCreateTime(recCreateTime);
        mLocalRec.setArticleId(articleId);
        mLocalRec.setTitle(tempTitle);

    }


    private void postRecordWithPause() {
        // Ignores the call when not recording or already paused, so repeated pauses, such as from
        // the limit check, are harmless.
        if (mp3Recorder != null && mp3Recorder.isRecording() && !mp3Recorder.isPause()) {
            mp3Recorder.pause();
        }

    }

    private void postRecordWithRestore() {
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.restore();
        }
    }

    private void postRecordWithStop() {
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
    }


    //录音流控制部分-------------------------
    private void recordStart() {
        setRecState(RecStateEnum.being);
        initRecordTimer();//启动计数器
        updateRecordUI();//更新录音UI
        EventUtils.post(new EventType(EventEnum.EventRecordStart));

        //友盟统计
        if (mArticle != null) {
            UMManager.umMobClickAgentEvent(mContext, "article_article_recorder", mArticle.getArticleTitle());
        }
    }

    private void recordRestore() {
        setRecState(RecStateEnum.being);
        // Music resumes only if recordPause had paused it (recPause); music the user paused stays
        // paused.
        resumeMusicPlayer();//恢复音乐
        initRecordTimer();//启动计数器
        updateRecordUI();//更新录音UI
        EventUtils.post(new EventType(EventEnum.EventRecordResume));
    }

    private void recordPause() {
        setRecState(RecStateEnum.pause);
        // true marks the pause as caused by recording, so recordRestore can resume it.
        pauseMusicPlayer(true);
        pauseRecordTimer();//暂停计数器
        updateRecordUI();//暂停录音UI
        EventUtils.post(new EventType(EventEnum.EventRecordPause));
    }

    private void recordStop() {
        // Both states return to init so the next triggerRecord shows the countdown again. Music is
        // paused as a user pause, so a later take won't auto-resume it.
        setRecState(RecStateEnum.init);
        setPreRecState(RecStateEnum.init);
        pauseMusicPlayer(false);
        stopRecTimer();
        updateRecordUI();
        EventUtils.post(new EventType(EventEnum.EventRecordStop));
        delRecordFile();
    }

    private void updateRecordTimer() {
        // Milliseconds, as isOverRecTime divides by 1000: a total of 125000 posts 125000 and is
        // checked as 125 seconds.
        long duration = mp3Recorder.getRecorderTimeSum();
        mLocalRec.setTimeLen(duration);
        EventUtils.post(new EventType(EventEnum.EventRecordTimer, duration));
        //超出时长直接暂停录音
        if (isOverRecTime()) {
            // The pause goes through the recorder, whose pause callback then stops the timer, so
            // the limit event follows from the tick that crosses the limit.
            postRecordWithPause();//暂停录音
            //发送超限提醒事件
            EventUtils.post(new EventType(EventEnum.EventRecordOverLimit));
        }
    }

    private void createRecordFile() {
    }

    /**
     * 开始计时
     */
    private void initRecordTimer() {
        // A cancelled java.util.Timer can't take new tasks, and pauseRecordTimer cancels it and
        // sets it to null, so a fresh Timer is made on each start or resume.
        if (mp3RecTimer == null) {
            mp3RecTimer = new Timer();//用于计时的Timer
        }
        if (mp3RecTimeTask != null) {
            mp3RecTimeTask.cancel(); //将原任务从队列中移除
        }
        mp3RecTimeTask = new TimerTask() {
            @Override
            public void run() {
                mp3RecHandler.sendEmptyMessage(AppConstant.REC_MESSAGE_CODE.TIMER_UPDATE);
            }
        };

        // First tick at delay 0, so the duration shows at once, then one every 1000ms.
        mp3RecTimer.schedule(mp3RecTimeTask, 0, 1000);
    }

    public void pauseRecordTimer() {
        if (mp3RecTimer != null) {
            // Cancelling the Timer ends its thread; the task is cancelled too so it doesn't run
            // again.
            mp3RecTimer.cancel();
            mp3RecTimer = null;
        }
        if (mp3RecTimeTask != null) {
            mp3RecTimeTask.cancel();
            mp3RecTimeTask = null;
        }
    }

    public void stopRecTimer() {
        pauseRecordTimer();
    }


    //---------------音乐部分-------------

    protected enum MusicStateEnum {
        /**
         * recPause marks music paused by a recording pause; pause marks music paused by the user,
         * by stop or before any playback.
         */
        play, pause, recPause
    }

    public void triggerMusicUI() {
        mRecBottomView.toggleMusicUI(mRecState);
    }

    public void triggerMusicUIHide() {
        mRecBottomView.toggleMusicHideUI(mRecState);
    }

    /**
     * 更新录音状态的UI
     */
    private void updateRecordUI() {
        mRecBottomView.toggleOperateUI(mRecState);
    }

    /**
     * 音乐播放操作 按钮 触发事件
     */
    public void triggerMusicPlayer() {
        // Either kind of pause starts playback on the button; pausing from play records a user
        // pause, so resuming a take won't restart it.
        switch (mMusicState) {
            case pause:
            case recPause:
                playMusicPlayer();
                break;
            case play:
                pauseMusicPlayer(false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化，根据选择的背景音乐
     */
    public void initMusicPlayer(Mp3Info mp3Info) {
        pausePlayingRec();//停止可能正在播放的音频资源
        //判断初始化音乐是否一样，不一样才重新初始化
        if (mMusicInfo == null || (mMusicInfo.getTag() == 0 ? mMusicInfo.getRawId() != mp3Info.getRawId()
                : !mMusicInfo.getUrl().equals(mp3Info.getUrl()))) {
            stopMusicPlayer();
            //初始化播放器
            if (mp3Info.getTag() == 0) {
                mMusicPlayer = new Player(mContext, mp3Info.getRawId(), AudioManager.STREAM_MUSIC);
            } else {
                mMusicPlayer = new Player(mp3Info.getUrl(), AudioManager.STREAM_MUSIC);
            }
            // Loops so the music covers a take of any length.
            mMusicPlayer.setLooping(true);
            mMusicInfo = mp3Info;
            mRecBottomView.renderMusicSelectUI(mp3Info);
            playMusicPlayer();
        }
    }

    /**
     * 开始播放音乐
     */
    private void playMusicPlayer() {
        // In audition nothing starts, and mMusicState keeps its value.
        if (mRecState == RecStateEnum.audition) {
            LogUtils.d("--试听状态，不播放配乐--");
        } else if (mMusicPlayer != null) {
            mMusicPlayer.play();
            mMusicState = MusicStateEnum.play;
            mRecBottomView.toggleMusicSelectUI(mMusicState);
        }
    }

    /**
     * 重新开始，并设置状态
     */
    private void resumeMusicPlayer() {
        // Only music that a recording pause stopped is resumed.
        if (mMusicState == MusicStateEnum.recPause) {
            playMusicPlayer();
        }
    }

    /**
     * 暂停播放，因录音点击暂停的
     */
    public void pauseMusicPlayer(Boolean isPauseFromRec) {
        // Does nothing without a player or when it isn't playing, so state and UI keep their
        // values.
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
            if (isPauseFromRec) {//录音触发的
                mMusicState = MusicStateEnum.recPause;
            } else {
                mMusicState = MusicStateEnum.pause;
            }
            mRecBottomView.toggleMusicSelectUI(mMusicState);
        }
    }

    /**
     * 停止播放
     */
    private void stopMusicPlayer() {
        if (mMusicPlayer != null) {
            // Resets the state to pause and drops the player, so playMusicPlayer does nothing
            // until initMusicPlayer builds a new one.
            mMusicPlayer.stop();
            mMusicState = MusicStateEnum.pause;
            mMusicPlayer = null;
        }
    }

    private void delRecordFile() {
        if (mLocalRec != null) {
            // Rebuilds the temp path from the values buildMp3Recorder stored, including the
            // {recName} title.
            String recTempFilePath = AppManager.getLocalRecFileTempPath(mLocalRec.getCreateTime(), mLocalRec.getArticleId(), mLocalRec.getTitle());
            FileUtils.deleteFileWithPath(recTempFilePath);
        }
    }

    private boolean isOverRecTime() {
        // Whole seconds by long division: if REC_LIMIT_TIME were 300, 299999 ms gives 299 and
        // continues, while 300000 ms gives 300 and is over.
        return mLocalRec.getTimeLen() / 1000 >= AppConstant.REC_LIMIT_TIME;
    }
}
