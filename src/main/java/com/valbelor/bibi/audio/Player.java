package com.valbelor.bibi.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.valbelor.bibi.util.LogUtils;

/**
 * A small MediaPlayer wrapper for one sound: background music while recording, a track preview
 * and the audition of a take. It is prepared asynchronously from the start; play() before the
 * end of preparation starts it once prepared. While playing, the timer listener hears the
 * position once a second on the main thread, and at the end of a track that does not loop.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "Player";
    //播放进度通知间隔
    private static final int TIMER_INTERVAL = 1000;

    private MediaPlayer mediaPlayer;
    private boolean isPrepared = false;
    //准备完成后是否开始播放
    private boolean isPlayOnPrepared = false;
    private OnPlayerTimerListener mTimerListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param path       文件路径或网络地址
     * @param streamType AudioManager.STREAM_*
     */
    public Player(String path, int streamType) {
        initPlayer(streamType);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(TAG, "setDataSource failed: " + path + " " + e);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * @param rawResId R.raw 音频资源
     */
    public Player(Context context, int rawResId, int streamType) {
        initPlayer(streamType);
        try {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(TAG, "setDataSource failed: raw " + rawResId + " " + e);
        }
    }

    private void initPlayer(int streamType) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(streamType);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void setOnPlayerTimerListener(OnPlayerTimerListener listener) {
        this.mTimerListener = listener;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 播放; after the end of a track it starts again from the beginning.
     */
    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (isPrepared) {
            mediaPlayer.start();
            startTimer();
        } else {
            isPlayOnPrepared = true;
        }
    }

    public void pause() {
        isPlayOnPrepared = false;
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopTimer();
    }

    /**
     * 停止并释放, the player cannot be used again.
     */
    public void stop() {
        stopTimer();
        isPlayOnPrepared = false;
        if (mediaPlayer != null) {
            if (isPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
    }

    /**
     * Playing, or waiting for preparation to play.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return isPrepared ? mediaPlayer.isPlaying() : isPlayOnPrepared;
    }

    /**
     * @param msec 毫秒
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * 时长(毫秒), 0 until prepared
     */
    public int getDuration() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getDuration() : 0;
    }

    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
                if (mTimerListener != null) {
                    mTimerListener.onTimerTask(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, TIMER_INTERVAL);
            }
        }
    };

    private void startTimer() {
        mHandler.removeCallbacks(mTimerTask);
        mHandler.post(mTimerTask);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mTimerTask);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (isPlayOnPrepared) {
            isPlayOnPrepared = false;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A looping track never completes.
        stopTimer();
        if (mTimerListener != null) {
            mTimerListener.onTimerEnd(mp.getDuration());
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mTimerListener != null) {
            mTimerListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "onError what=" + what + " extra=" + extra);
        stopTimer();
        isPrepared = false;
        isPlayOnPrepared = false;
        // Handled: no completion follows an error.
        return true;
    }

    /**
     * 播放进度回调, on the main thread.
     */
    public interface OnPlayerTimerListener {

        //播放中, 每秒一次 (毫秒)
        void onTimerTask(int duration, int position);

        //播放结束
        void onTimerEnd(int duration);

        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
