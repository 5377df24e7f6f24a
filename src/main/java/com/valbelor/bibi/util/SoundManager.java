/*
 * Wraps the system AudioManager to read, set and step the volume of one audio stream, e.g.
 * AudioManager.STREAM_MUSIC.
 */
package com.valbelor.bibi.util;

import android.content.Context;
import android.media.AudioManager;

public class SoundManager {
    private AudioManager mAudioManager;
    private static SoundManager _instance;

    public SoundManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The first call's context creates the shared instance, and contexts passed later are ignored;
     * the public constructor still allows separate instances.
     */
    public static SoundManager getInstance(Context context) {
        if (null == _instance) {
            _instance = new SoundManager(context);
        }
        return _instance;
    }

    public int getMaxVolume(int stream) {
        // 返回指定音频流音量的最大值
        return mAudioManager.getStreamMaxVolume(stream);
    }

    public int getMediaVolume(int stream) {
        // 返回指定音频流音量的当前值
        return mAudioManager.getStreamVolume(stream);
    }

    public void setMediaVolume(int stream, int volume, int flags) {
        mAudioManager.setStreamVolume(stream, volume, flags);
    }

    public void adjustUpStreamVolume(int stream_type, int flags) {
        // Moves the volume one step up, and flags such as AudioManager.FLAG_SHOW_UI show the
        // system volume panel; adjustDownStreamVolume mirrors this one step down.
        mAudioManager.adjustStreamVolume(
                stream_type,
                AudioManager.ADJUST_RAISE,
                flags);
    }

    public void adjustDownStreamVolume(int stream_type, int flags) {
        mAudioManager.adjustStreamVolume(
                stream_type,
                AudioManager.ADJUST_LOWER,
                flags);
    }
}
