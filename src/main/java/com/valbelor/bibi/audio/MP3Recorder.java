package com.valbelor.bibi.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.LogUtils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (16-bit mono PCM from AudioRecord) and encodes it to MP3 with the LAME
 * port jump3r into the given file of the Voice folder. The work runs on a thread of its own; the
 * handler hears each change once it has happened:
 * 1 开始录音, 2 停止录音, 3 暂停录音, 4 恢复录音, -2 录音出错 (file or microphone unusable; recording ends).
 * A pause closes the MP3 stream, so the file plays to that point (audition, publish); resuming
 * appends a new stream to it.
 */
public class MP3Recorder {

    private static final String TAG = "MP3Recorder";

    private static final int MSG_REC_STARTED = 1;
    private static final int MSG_REC_STOPPED = 2;
    private static final int MSG_REC_PAUSE = 3;
    private static final int MSG_REC_RESTORE = 4;
    private static final int MSG_ERROR = -2;

    //MP3码率 (kbps), 单声道语音
    private static final int MP3_BIT_RATE = 64;

    private final String mFilePath;
    private final int mSampleRate;
    private Handler mHandler;

    private volatile boolean mIsRecording = false;
    private volatile boolean mIsPause = false;
    //已录制的采样数
    private volatile long mSampleSum = 0;
    private final Object mLock = new Object();
    //当前录音线程
    private volatile Thread mRecordThread;

    /**
     * @param fileName   录音文件名, in AppManager's Voice folder
     * @param sampleRate 采样率, e.g. 44100
     */
    public MP3Recorder(Context context, String fileName, int sampleRate) {
        this.mFilePath = AppManager.getVoicePath(fileName);
        this.mSampleRate = sampleRate;
    }

    public void setHandle(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * 开始录音, into a new file (an earlier take under the name is replaced).
     */
    public void start() {
        if (mIsRecording) {
            return;
        }
        // The pause flag is cleared first, so an old thread woken from its pause wait by stop()
        // leaves it instead of waiting again.
        mIsPause = false;
        mIsRecording = true;
        mSampleSum = 0;
        final Thread previous = mRecordThread;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    mSampleSum = 0;
                }
                record();
            }
        }, TAG);
        mRecordThread = thread;
        thread.start();
    }

    private boolean isCurrentRun() {
        return mIsRecording && mRecordThread == Thread.currentThread();
    }

    public void stop() {
        synchronized (mLock) {
            mIsRecording = false;
            mLock.notifyAll();
        }
    }

    public void pause() {
        synchronized (mLock) {
            mIsPause = true;
            mLock.notifyAll();
        }
    }

    public void restore() {
        synchronized (mLock) {
            mIsPause = false;
            mLock.notifyAll();
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public boolean isPause() {
        return mIsPause;
    }

    /**
     * 已录制时长 (毫秒), pauses left out
     */
    public long getRecorderTimeSum() {
        return mSampleSum * 1000 / mSampleRate;
    }

    private void record() {
        AudioRecord audioRecord = null;
        LameEncoder encoder = null;
        FileOutputStream output = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // At least a tenth of a second per read.
            int bufferSize = Math.max(minBufferSize, mSampleRate / 10 * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("AudioRecord not initialized");
            }
            File file = new File(mFilePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            output = new FileOutputStream(file, false);

            byte[] pcmBuffer = new byte[bufferSize];
            byte[] mp3Buffer = null;
            boolean started = false;
            while (isCurrentRun()) {
                if (mIsPause) {
                    // 暂停: finish the MP3 stream so the file is whole up to here.
                    if (encoder != null) {
                        audioRecord.stop();
                        finishEncoder(encoder, mp3Buffer, output);
                        encoder = null;
                        sendMessage(MSG_REC_PAUSE);
                    }
                    synchronized (mLock) {
                        while (isCurrentRun() && mIsPause) {
                            mLock.wait();
                        }
                    }
                    continue;
                }
                if (encoder == null) {
                    encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(mSampleRate, 16, 1, true, false),
                            MP3_BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
                    mp3Buffer = new byte[encoder.getMP3BufferSize()];
                    audioRecord.startRecording();
                    sendMessage(started ? MSG_REC_RESTORE : MSG_REC_STARTED);
                    started = true;
                }
                int read = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                if (read < 0) {
                    throw new IOException("AudioRecord read error " + read);
                }
                // Whole 16-bit samples only.
                read -= read % 2;
                int pcmChunk = encoder.getPCMBufferSize();
                for (int offset = 0; offset < read; offset += pcmChunk) {
                    int length = Math.min(pcmChunk, read - offset);
                    int encoded = encoder.encodeBuffer(pcmBuffer, offset, length, mp3Buffer);
                    output.write(mp3Buffer, 0, encoded);
                }
                mSampleSum += read / 2;
            }
            if (encoder != null) {
                audioRecord.stop();
                finishEncoder(encoder, mp3Buffer, output);
                encoder = null;
            }
            output.close();
            output = null;
            sendMessage(MSG_REC_STOPPED);
        } catch (Exception e) {
            LogUtils.e(TAG, "record failed: " + e);
            if (mRecordThread == Thread.currentThread()) {
                mIsRecording = false;
                mIsPause = false;
            }
            sendMessage(MSG_ERROR);
        } finally {
            if (encoder != null) {
                encoder.close();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    private void finishEncoder(LameEncoder encoder, byte[] mp3Buffer, FileOutputStream output) throws IOException {
        int encoded = encoder.encodeFinish(mp3Buffer);
        output.write(mp3Buffer, 0, encoded);
        output.flush();
        encoder.close();
    }

    private void sendMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }
}
