/*
 * Holds two process-wide dispatchers: a Handler on the main looper and a single background thread.
 * Work posted through each runs in the order it was submitted.
 */
package com.quarivia.youhuigou.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程的调度工具。
 */
public class ThreadUtil {
    private static Handler mainHandler;
    private static ExecutorService backgroundExecutor;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        // One worker thread runs tasks one at a time, so a long task delays every task queued
        // after it.
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 在UI线程上运行后续操作
     *
     * @param runnable 代表挂起的操作
     */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 开始后台线程操作
     *
     * @param runnable to-do操作的实现
     */
    public static void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }
}
