/*
 * Counts down on the main-thread Handler. start() reports the full time at once, then
 * mTickRunnable subtracts one interval per run and reposts itself until nothing is left. It then
 * reports 0 and calls onFinish. stop() removes the pending run, and a later start() begins again
 * from mMillisInFuture.
 */
package com.valbelor.bibi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时, 与 android.os.CountDownTimer 相似, 但最后一次 onTick 报 0, 并可 stop() 后重新 start()
 * E.g. 3000/1000 ticks 3000, 2000, 1000, 0, then onFinish; callbacks run on the main thread.
 */
public abstract class CustomCountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisLeft;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0, so a final short step never reports a negative time.
            mMillisLeft = Math.max(0, mMillisLeft - mCountdownInterval);
            if (mMillisLeft > 0) {
                onTick(mMillisLeft);
                // The last delay shrinks to what is left, e.g. 2500/1000 ticks 2500, 1500, 500,
                // then 0 after 500 ms more.
                mHandler.postDelayed(this, Math.min(mCountdownInterval, mMillisLeft));
            } else {
                onTick(0);
                onFinish();
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 从头开始计时, 正在进行的计时被取消
     */
    public void start() {
        // Dropping any pending run first keeps a restart from leaving two chains ticking at once.
        mHandler.removeCallbacks(mTickRunnable);
        mMillisLeft = mMillisInFuture;
        // A zero or negative duration finishes at once, inside start().
        if (mMillisLeft <= 0) {
            onTick(0);
            onFinish();
            return;
        }
        onTick(mMillisLeft);
        mHandler.postDelayed(mTickRunnable, Math.min(mCountdownInterval, mMillisLeft));
    }

    /**
     * 停止计时, 不回调 onFinish
     */
    public void stop() {
        mHandler.removeCallbacks(mTickRunnable);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
