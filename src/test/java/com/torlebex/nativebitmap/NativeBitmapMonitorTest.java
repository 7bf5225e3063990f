/*
 * Makes Robolectric look like an API 25 device by rewriting Build.VERSION.SDK_INT, starts the
 * monitor with the listener counting down a latch, and waits for that count. The real SDK level is
 * put back in finally, so later tests in the process see it even if this one fails.
 */
package com.torlebex.nativebitmap;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** On the systems it watches (API 25 and below), reaching the heap threshold triggers the listener. */
@RunWith(RobolectricTestRunner.class)
public class NativeBitmapMonitorTest {

    @Test
    public void heapAtThresholdTriggers() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            CountDownLatch triggered = new CountDownLatch(1);
            NativeBitmapMonitor.getInstance().start(true, 0, 10, triggered::countDown);
            // The loop runs at most 100 rounds of 10 ms of looper time plus a 10 ms wait, about 2
            // s in all, and stops early once the latch reaches zero. Robolectric's paused main
            // looper runs posted work only when it is idled.
            for (int i = 0; i < 100 && triggered.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                triggered.await(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, triggered.getCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
