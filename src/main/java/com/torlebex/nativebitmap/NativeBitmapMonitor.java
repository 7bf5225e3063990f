/*
 * Watches Java heap usage on API 25 and below and switches on NativeBitmap once usage reaches a
 * threshold. start, called on the singleton, stores the threshold and interval, then runs a check
 * on a dedicated handler thread that reschedules itself every interval. When used memory as a
 * percentage of the maximum heap reaches the threshold, the check notifies the listener, stops its
 * own polling and thread, and calls NativeBitmap.start. Once mInit is set, further start calls
 * return without effect.
 */
package com.torlebex.nativebitmap;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NativeBitmapTriggerListener;
import unnamed.TrackedHandlerThread;

/**
 * NativeBitmap 监控
 */
@Keep
public class NativeBitmapMonitor {
    private static final String TAG = "NativeBitmapMonitor";
    private static final int MIN_CHECK_INTERVAL = 5;

    /**
     * Holder class, so the instance is created on first getInstance call by the JVM's class
     * initialization.
     */
    public static class InstanceHolder {
        public static final NativeBitmapMonitor instance = new NativeBitmapMonitor();

        public static NativeBitmapMonitor getInstance() {
            return instance;
        }
    }

    public static NativeBitmapMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private Handler mCheckHandler;
    /**
     * Percent of max heap; stays at 90 when start receives a value outside 0 to 100.
     */
    @IntRange(from = 0, to = 100)
    private int mMemoryThreshold = 90;
    /**
     * Milliseconds between checks, floored at MIN_CHECK_INTERVAL, e.g. a requested 2 becomes 5.
     */
    private int mCheckInterval;
    private final AtomicBoolean mInit = new AtomicBoolean(false);
    private NativeBitmapTriggerListener mNativeBitmapTriggerListener;


    public void start(boolean checking, @IntRange(from = 0, to = 100) int memoryThreshold, int checkInterval,
                       NativeBitmapTriggerListener nativeBitmapTriggerListener) {
        if (mInit.get()) {
            return;
        }
        // Set before the version check, so on newer APIs the monitor is marked started even though
        // no thread is created.
        mInit.set(true);
        if (memoryThreshold >= 0 && memoryThreshold <= 100) {
            mMemoryThreshold = memoryThreshold;
        }
        mCheckInterval = Math.max(checkInterval, MIN_CHECK_INTERVAL);
        // 仅在 API 25 及以下启用
        if (Build.VERSION.SDK_INT > 25) {
            return;
        }
        if (checking) {
            mNativeBitmapTriggerListener = nativeBitmapTriggerListener;
            Log.d(TAG, "checkMemory memoryThreshold: " + memoryThreshold +
                    "  checkInterval: " + checkInterval);
            HandlerThread thread = new TrackedHandlerThread("CHECK_MEMORY",
                    "\u200bcom.torlebex.nativebitmap.NativeBitmapMonitor");
            thread.start();
            mCheckHandler = new Handler(thread.getLooper());
            Runnable checkRunnable = new Runnable() {
                @Override
                public void run() {
                    //是否启动NativeBitmap功能的条件是Java堆内存水位 >= 阈值
                    long maxMemory = Runtime.getRuntime().maxMemory();
                    long allocateMemory = Runtime.getRuntime().totalMemory();
                    long freeMemory = Runtime.getRuntime().freeMemory();
                    long usedMemory = allocateMemory - freeMemory;

                    // Example: 180 MB used of a 200 MB max heap gives 18000 / 200 = 90, which
                    // meets the default threshold.
                    int ratio = (int) (usedMemory * 100 / maxMemory);
                    if (ratio >= mMemoryThreshold) {
                        Log.d(TAG, "NativeBitmap start");
                        if (mNativeBitmapTriggerListener != null) {
                            mNativeBitmapTriggerListener.onTrigger();
                        }
                        // Drops any pending checks before quitting so no further run is scheduled
                        // on the stopping looper.
                        mCheckHandler.removeCallbacksAndMessages(null);
                        thread.quitSafely();

                        NativeBitmap.start();
                    } else {
                        // Below threshold, the same runnable reposts itself, keeping one pending
                        // check at a time.
                        mCheckHandler.postDelayed(this, mCheckInterval);
                    }
                }
            };
            mCheckHandler.postDelayed(checkRunnable, mCheckInterval);
        }
    }

}
