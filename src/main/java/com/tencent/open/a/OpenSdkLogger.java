/*
 * Singleton logger: static helpers map verbose, debug, info, warn and error to levels 1, 2, 4, 8
 * and 16 and call log, which passes the message with the current thread and time to e.a.b and
 * then, if d.a.a(c.b, level) allows it, to the instance's writer. The first call after an instance
 * is created sends a level-32 header first. CONFIG is built once, in the static initializer, from
 * c's values and the directory chosen by getLogFile; release closes the writer and drops the
 * instance so the next call builds a new one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class OpenSdkLogger {

    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance.
     */
    public static volatile OpenSdkLogger instance = null;
    /**
     * Static, so release followed by getInstance raises it again and the new instance also logs a
     * header.
     */
    private static boolean needsHeader = false;
    protected static final b CONFIG;
    protected a writer = new a(CONFIG);

    static {
        int minFileSize = c.m;
        long maxTotalSize = c.n;
        File logDir = getLogFile();

        CONFIG = new b(logDir, minFileSize,
        		c.g,
        		c.h,
        		c.c,
        		c.i,
                10, c.e, maxTotalSize);
    }

    public static OpenSdkLogger getInstance() {
        if (instance == null) {
            synchronized (OpenSdkLogger.class) {
                if (instance == null) {
                    instance = new OpenSdkLogger();
                    needsHeader = true;
                }
            }
        }

        return instance;
    }
    
    private OpenSdkLogger() {}

    protected void log(int level, String source, String msg, Throwable th) {
        // The first message after creating the logger is preceded by a header line (level 32)
        if (needsHeader) {
        	// An empty header leaves needsHeader set, so the header is retried on later calls.
        	String header = com.tencent.open.utils.d.b();
            if (!TextUtils.isEmpty(header)) {
            	header += " SDK_VERSION:3.1.2.lite";
                if (writer == null) {
                    return;
                }
                e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
                writer.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
                needsHeader = false;
            }
        }

        e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), source, msg, th);

        // This gate only limits the writer; e.a.b has already received the message.
        if (!d.a.a(c.b, level)) {
            return;
        }

        if (writer == null) {
            return;
        }
        writer.b(level, Thread.currentThread(), System.currentTimeMillis(), source, msg, th);
    }
    public static final void verbose(String source, String msg) {
        getInstance().log(1, source, msg, null);
    }

    public static final void debug(String source, String msg) {
        getInstance().log(2, source, msg, null);
    }

    public static final void debug(String source, String msg, Throwable th) {
        getInstance().log(2, source, msg, th);
    }

    public static final void info(String source, String msg) {
        getInstance().log(4, source, msg, null);
    }

    public static final void warn(String source, String msg) {
        getInstance().log(8, source, msg, null);
    }

    public static final void error(String source, String msg) {
        getInstance().log(16, source, msg, null);
    }

    public static final void error(String source, String msg, Throwable th) {
        getInstance().log(16, source, msg, th);
    }

    public static void release() {
        synchronized (OpenSdkLogger.class) {
            getInstance().close();
            if (instance != null) {
                instance = null;
            }
        }
    }

    protected static File getLogFile() {
        String filePath = c.d;

        d.c sdcard = d.b.b();

        File file = null;
        // The external storage directory is used only when d.b.b() returns a value whose c()
        // exceeds c.f; otherwise com.tencent.open.utils.d.c() is the base.
        if (sdcard != null && sdcard.c() > c.f) {
            file = new File(Environment.getExternalStorageDirectory(), filePath);
        } else {
            file = new File(com.tencent.open.utils.d.c(), filePath);
        }
        return file;
    }
    
    protected void close() {
        if (writer != null) {
            writer.a();
            writer.b();
            writer = null;
        }
    }

}
