package cn.com.welvinor.android.imobiletracker.core

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The heartbeat: every `delay` ms it runs one cycle, which brings the open page and session
 * records up to now, splits them at a day boundary and uploads once the batch period has passed.
 * TrackerState sets `delay` to the foreground or background interval.
 */
object HeartbeatManager {
    @JvmField
    val instance: HeartbeatManager = this

    /** Interval between cycles, in ms. */
    @JvmField
    var delay: Long = IrsConfig.getConfigLock()

    /** Set when the background upload has started (TrackerState); it starts at most once. */
    @JvmField
    var enabled: Boolean = false

    /** When the app last went to the background. */
    @JvmField
    var startTime: Long = System.currentTimeMillis()

    var isStarted: Boolean = false
        private set

    private var lastCycle = 0L
    private var task: ScheduledFuture<*>? = null
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "irs_heartbeat").apply { isDaemon = true }
    }

    @JvmStatic
    @Synchronized
    fun isScheduled(): Boolean = task != null

    @JvmStatic
    @Synchronized
    fun reschedule() {
        task?.cancel(false)
        task = scheduler.scheduleWithFixedDelay({
            try {
                processCycle()
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }, delay, delay, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    @Synchronized
    fun cancelTask() {
        task?.cancel(false)
        task = null
        isStarted = false
    }

    /** Runs a cycle now when `delay` has passed since the last one; true when it ran. */
    @JvmStatic
    fun runIfDue(): Boolean {
        if (DeviceInfo.getCurrentTime() - lastCycle < delay) return false
        processCycle()
        return true
    }

    /** Opens the page record of a page that has come to the front. */
    @JvmStatic
    fun sendEvent(page: String) {
        EventRecorder.recordEvent(TrackerState.getKeyHash(page), page)
    }

    /** Starts the periodic cycles, after one cycle at once when runNow is set. */
    fun startSession(runNow: Boolean) {
        if (runNow) processCycle()
        val foreground = TrackerState.isForeground()
        if (foreground || !IrsConfig.isShbWhileInBackgroundFlag()) {
            delay = if (foreground) IrsConfig.getConfigLock()
            else maxOf(IrsConfig.getConfigLock(), IrsConfig.getHeartbeatWhileInBackground())
            reschedule()
        }
        isStarted = true
    }

    fun processCycle() {
        lastCycle = DeviceInfo.getCurrentTime()
        if (TrackerState.isForeground()) {
            TrackerState.updateActiveTime()
            TrackerState.getLatestKeyPair()?.let { (hash, page) -> EventRecorder.updateRecord(hash, page) }
        } else {
            TrackerState.updateSessionClock()
        }
        EventCache.flushCache()
        EventRecorder.updateSession()
        EventCache.rotateCache()
        NetworkUploader.startUploadIfAllowed(true)
    }
}
