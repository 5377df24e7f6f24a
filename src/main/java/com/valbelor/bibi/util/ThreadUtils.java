/*
 * Runs reflected no-argument method calls on a single background thread owned by a lazily created
 * singleton, one at a time in the order add is called.
 */
package com.valbelor.bibi.util;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: 在一个后台线程上依次调用加入的方法
 */
public class ThreadUtils {
    private static ThreadUtils sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    public static synchronized ThreadUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadUtils();
        }
        return sInstance;
    }

    /**
     * 在后台线程调用 target 的无参方法 method
     */
    public void add(final Method method, final Object target) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions, including InvocationTargetException wrapping the method's own,
                    // are caught so the worker thread survives to run later tasks.
                    method.invoke(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
