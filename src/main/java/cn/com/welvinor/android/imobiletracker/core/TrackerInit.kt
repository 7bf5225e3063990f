/*
 * Starts the tracker. Only the first start call does anything: it hands setup to a background
 * AsyncTask, and every later call returns at once. The task initialises TrackerState and
 * DeviceInfo and registers screen, activity-lifecycle and connectivity listeners. It then starts
 * the IrsConfig config task with two callbacks that drive HeartbeatManager. A Throwable during
 * setup is logged and not rethrown, and each register method catches its own errors so that one
 * failed registration does not stop the others.
 */
package cn.com.welvinor.android.imobiletracker.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

object TrackerInit {
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun start(ctx: Context) {
        // compareAndSet lets exactly one caller flip the flag, even across threads; the flag is
        // never reset, so a start whose setup fails is not retried.
        if (!started.compareAndSet(false, true)) return
        // Setup runs on AsyncTask's shared executor, so start returns before any initialisation
        // has happened.
        AsyncTask.execute {
            try {
                Thread.currentThread().name = "irs_${"initiate"}"
                Log.v("IRS", "IRS SDK start, v:2.0.3, iv:1")
                TrackerState.setContext(ctx)
                TrackerState.init(ctx)

                DeviceInfo.resetTimers()
                DeviceInfo.init(ctx)

                registerScreenReceiver(ctx)
                registerLifecycleCallbacks(ctx)
                registerNetworkReceiver(ctx)

                Logger.logMessage("1");
                val heartbeat = HeartbeatManager.instance
                IrsConfig.startConfigTask(
                    {
                        // First callback: starts a session only when the heartbeat is not already
                        // running and isCscmEnabled is true.
                        if (!heartbeat.isStarted) {
                            if (IrsConfig.isCscmEnabled) {
                                heartbeat.processCycle()
                                heartbeat.startSession(false)
                            }
                        }
                    },
                    {
                        // Second callback: cancels the heartbeat task when isCscmEnabled is false,
                        // otherwise starts a session with true.
                        if (!IrsConfig.isCscmEnabled) {
                            heartbeat.cancelTask()
                        } else {
                            heartbeat.startSession(true)
                        }
                    }
                )


            } catch (t: Throwable) {
                Logger.logError(t)
            }

        }
    }

    @JvmStatic
    fun registerScreenReceiver(ctx: Context) {
        try {
            val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            // Registering on the application context, when there is one, ties the receiver to the
            // app rather than to a short-lived Activity.
            filter.priority = 1000
            (ctx.applicationContext ?: ctx).registerReceiver(ScreenStateReceiver(), filter)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun registerLifecycleCallbacks(ctx: Context) {
        try {
            Logger.logMessage("2")
            // Only Activity and Application contexts get an ActivityTracker; any other Context
            // type registers nothing.
            when (ctx) {
                is Activity -> {
                    ctx.application.registerActivityLifecycleCallbacks(ActivityTracker())
                }
                is Application -> {
                    ctx.registerActivityLifecycleCallbacks(ActivityTracker())
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun registerNetworkReceiver(ctx: Context) {
        try{
            val f = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            // 0x3e8 equals 1000, the same priority given to the screen receiver.
            f.priority = 0x3e8
            (ctx.applicationContext ?: ctx).registerReceiver(NetworkReceiver(), f)
        }
        catch (ignored: Throwable){
        }
    }

}
