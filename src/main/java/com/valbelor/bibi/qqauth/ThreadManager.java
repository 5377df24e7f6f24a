package com.valbelor.bibi.qqauth;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the main-thread Handler that QQ SDK calls are posted to.
 */
public class ThreadManager {

    private static Handler mMainHandler;

    public static synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }
}
