/*
 * Thin wrappers over android.util.Log at debug and error level that fall back to TAG, plus a
 * helper naming the calling source file.
 */
package com.valbelor.bibi.util;

import android.util.Log;

/**
 * 日志工具, 未给 tag 时用 TAG
 */
public class LogUtils {
    private static final String TAG = "BBApp";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调用处的源文件名, 如 ArticleManager.java, 用作 tag
     */
    public static String _FILE_() {
        // Element 0 is _FILE_ itself and element 1 its caller; without debug info the file name is
        // null and TAG is used.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 1 && trace[1].getFileName() != null) {
            return trace[1].getFileName();
        }
        return TAG;
    }
}
