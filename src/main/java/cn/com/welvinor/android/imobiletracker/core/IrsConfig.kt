package cn.com.welvinor.android.imobiletracker.core

import android.content.SharedPreferences

/**
 * The SDK's settings and stored ids, in the "iMobileTracker" preferences. The config flags are
 * read from there with the defaults below, so a host changes one with put(key, value); a change of
 * "cscm" reaches the config task's onChanged. The upload address is a setting too: key "uploadUrl",
 * else the system property "irs.upload.url"; while both are empty nothing is uploaded.
 */
object IrsConfig : PreferenceStore() {
    @JvmField
    val instance: IrsConfig = this

    /** MD5 of the OAID that the vendor id service gave. */
    var userToken: String
        get() = get("ainutlaatuinen1", "")
        set(value) = put("ainutlaatuinen1", value)
    val appKey: String get() = get("appKey", "")
    val channelId: String get() = get("channelId", "")
    val installId: String get() = get("ainutlaatuinen4", "")
    val persistentId: String get() = get("ainutlaatuinen0", "")
    val accountId: String get() = get("ainutlaatuinen", "")
    /** The secondary cipher's key (SignUtil). */
    val deviceId: String get() = get("ainutlaatuinen-2", "")

    fun putString(key: String, value: String) = put(key, value)

    fun accountKey(key: String, default: Boolean): Boolean = get(key, default)

    /** The stored MAC address. */
    fun getDeviceModel(): String = get("ainutlaatuinen3", "")

    /** The stored IMEI, encrypted with the secondary cipher. */
    fun getOsVersion(): String = get("ainutlaatuinen2", "")

    fun getLaunchCount(): Int = get("launchCount", 0)

    /** Each launch stores its time and counts one more launch. */
    fun setLaunchTime(time: Long) {
        put("launchTime", time)
        put("launchCount", getLaunchCount() + 1)
    }

    fun setServerTimestamp(time: Long) = put("serverTimestamp", time)

    fun setSessionStartStamp(time: Long) = put("sessionStartStamp", time)

    @JvmStatic
    val isCscmEnabled: Boolean get() = get("cscm", true)

    @JvmStatic
    fun isCtaEnabled(): Boolean = get("cta", true)

    @JvmStatic
    fun isCtasEnabled(): Boolean = get("ctas", true)

    @JvmStatic
    fun isCgoaidEnabled(): Boolean = get("cgoaid", true)

    @JvmStatic
    fun isWifiLogEnabled(): Boolean = get("wifiLog", true)

    /** Log levels allowed, as bits: 1 errors, 2 summaries, 4 messages, 16 custom entries. */
    @JvmStatic
    fun getLoginLimit(): Int = get("loginLimit", 1 or 2 or 4 or 16)

    /** Least time between periodic uploads, and the background gap that ends a session. */
    @JvmStatic
    fun getUploadBatchPeriod(): Long = get("uploadBatchPeriod", 30 * 60_000L)

    /** Heartbeat interval in the foreground. */
    @JvmStatic
    fun getConfigLock(): Long = get("configLock", 60_000L)

    /** Heartbeat interval in the background. */
    @JvmStatic
    fun getHeartbeatWhileInBackground(): Long = get("heartbeatWhileInBackground", 5 * 60_000L)

    /** Stop the heartbeat in the background. */
    @JvmStatic
    fun isShbWhileInBackgroundFlag(): Boolean = get("shbWhileInBackground", false)

    /** Upload when the app goes to the background. */
    @JvmStatic
    fun isSdiWhileInBackground(): Boolean = get("sdiWhileInBackground", true)

    @JvmStatic
    fun isSdkDataEnabled(): Boolean = get("sdkData", true)

    @JvmStatic
    fun getUploadUrl(): String = get("uploadUrl", System.getProperty("irs.upload.url", ""))

    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private var configListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Runs onLoaded with the stored config, then onChanged (on the task executor) each time "cscm"
     * changes.
     */
    fun startConfigTask(onLoaded: () -> Unit, onChanged: () -> Unit) {
        onLoaded()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "cscm") TrackerState.getTaskExecutor().execute { onChanged() }
        }
        configListener = listener
        preferences?.registerOnSharedPreferenceChangeListener(listener)
    }
}
