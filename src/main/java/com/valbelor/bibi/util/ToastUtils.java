/*
 * Shows short toasts with the application context, posting to the main looper when called from
 * another thread so every toast is made on the main thread.
 */
package com.valbelor.bibi.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valbelor.bibi.app.BBApp;

/**
 * 短提示, 可在任意线程调用
 */
public class ToastUtils {

    public static void showShortToast(int resId) {
        // The string is resolved on the calling thread before any posting.
        showShortToast(ResourceUtils.getString(resId));
    }

    public static void showShortToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BBApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BBApp.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
