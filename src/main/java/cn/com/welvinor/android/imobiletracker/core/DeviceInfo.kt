/*
 * Gathers and caches device, app and environment facts for the tracker in one process-wide object.
 * init fills the fields once, in a fixed order, from the manifest, IrsConfig preferences, a cache
 * file, system services and Build. Later calls reuse any value already set. Getters expose the
 * cached values. A few getters, such as battery, storage and volume, read live data on each call.
 * The identifier steps must run in order: installId, then uniqueId, then deviceId. deviceId falls
 * back on uniqueId, and its hashed fingerprint uses androidId, imei and macAddress, all loaded
 * earlier in init.
 */
package cn.com.welvinor.android.imobiletracker.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import cn.com.welvinor.android.imobiletracker.core.TrackerFiles.readCachedId
import cn.com.welvinor.android.imobiletracker.core.TrackerFiles.writeCacheFile
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.getAppInfo
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.getCarrierType
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.getUserAgent
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.isRooted
import cn.com.welvinor.android.imobiletracker.core.TrackerUtils.saveDeviceKey

/**
 * Each private field is an in-memory cache that init fills; an empty string, 0L or null means not
 * loaded yet, so repeated init calls skip steps that already succeeded.
 */
object DeviceInfo {

    private var appKey: String = ""
    private var channelId: String = ""
    private var deviceId: String = ""
    private var imei: String = ""
    private var pendingTag: String = ""
    private var macAddress: String = ""
    private var installId: String = ""
    private var androidId: String = ""
    private var appName: String = ""
    private var appVersionCode: Long = 0L
    private var appVersionName: String = ""
    private var packageName: String = ""
    private var rooted: Boolean? = null
    private var bluetoothAvailable: Boolean? = null
    private var locationAvailable: Boolean? = null
    private var sensorAvailable: Boolean? = null
    private var screenResolution: String = ""
    private var uniqueId: String = ""
    /**
     * Written by the OAID callback thread and read by the thread blocked in init, so it must be
     * volatile for the polling loop to see the update.
     */
    @Volatile
    private var pendingToken: String = ""
    /**
     * Starts true so the first init waits. init sets it false after waiting, so later init calls
     * that still lack a token send the request again but do not block.
     */
    @Volatile
    private var waitingForToken: Boolean = true
    private var sysInfo: String = ""
    private var batteryIntent: Intent? = null

    /**
     * Guards loadChannelFromManifest, which writes both appKey and channelId.
     */
    private val lock = Any()

    /**
     * Blocks the calling thread for up to 3 seconds on the first call when an OAID is requested.
     * The outer catch logs any failure, and every step after the failing one is then skipped for
     * this call.
     */
    @JvmStatic
    fun init(context: Context) {
        try {
            if (pendingToken == "") {
                pendingToken = IrsConfig.instance.userToken

                // The OAID is requested only when no token is stored and the config flag allows
                // it. The callback either sets the token and clears waitingForToken, or only
                // clears it. The loop polls every 100 ms until that happens or 3 000 ms pass.
                if (pendingToken == "" && IrsConfig.isCgoaidEnabled()) {
                    ConfigFetcherFactory.create(context)!!.requestOaid(PendingTokenListenerImpl())
                    // Wait up to 3 seconds for the OAID callback
                    val startTime = System.currentTimeMillis()
                    while (waitingForToken && System.currentTimeMillis() - startTime < 3_000) {
                        Thread.sleep(100)
                    }
                    waitingForToken = false
                    // Whatever arrived in time, possibly empty, is saved. A callback after the
                    // timeout still updates pendingToken, but not this stored value.
                    IrsConfig.instance.userToken = pendingToken
                }
            }

            // Precedence for the key: a value set through setAppKey is saved to IrsConfig, then
            // the manifest meta-data, then the value cached in IrsConfig.
            if (appKey.isEmpty()) {
                loadChannelFromManifest(context)

                if (appKey.isEmpty()) {
                    val cachedKey = IrsConfig.instance.appKey
                    if (cachedKey.isNotEmpty()) {
                        appKey = cachedKey
                    }
                }
            } else {
                IrsConfig.instance.put("appKey", appKey)
            }

            // Uses the same precedence as appKey. loadChannelFromManifest may run twice per init
            // because both blocks call it when their field is empty.
            if (channelId.isEmpty()) {
                loadChannelFromManifest(context)
                if (channelId.isEmpty()) {
                    val cachedChannel = IrsConfig.instance.channelId
                    if (cachedChannel.isNotEmpty()) {
                        channelId = cachedChannel
                    }
                }
            } else {
                IrsConfig.instance.put("channelId", channelId)
            }

            try {
                packageName = context.packageName
                // Each part of the app info replaces the cached field only when it is non-empty or
                // non-zero, so an earlier good value survives a partial lookup.
                val (name, code, version) = getAppInfo(context.packageManager, packageName)
                if (name.isNotEmpty()) appName = name
                if (code != 0L) appVersionCode = code
                if (version.isNotEmpty()) appVersionName = version
            } catch (ignored: Throwable) {}

            loadAndroidId(context)
            // The root check runs once per process; null means it has not run yet.
            if (rooted == null) { rooted = isRooted() }
            rooted ?: false

            hasLocation(context)
            hasSensor(context)
            hasBluetooth(context)
            loadImei()
            loadMacAddress()

            // A new random UUID is stored under "ainutlaatuinen4" only when IrsConfig has no
            // install id, so the value stays stable across launches.
            if (installId.isEmpty()) {
                val prefs = IrsConfig.instance
                val storedId = prefs.installId
                if (storedId.isNotEmpty()) {
                    installId = storedId
                } else {
                    installId = UUID.randomUUID().toString()
                    prefs.put("ainutlaatuinen4", installId)
                }
            }

            loadScreenResolution(context)

            // The preference value wins over the cache file. readCachedId returns null or empty
            // when it has no usable id. An empty result gets the preference id written back
            // through writeCacheFile. If only the cache file has an id, it is copied into
            // preferences under "ainutlaatuinen0".
            if (uniqueId.isEmpty()) {
                val prefs = IrsConfig.instance
                val persistentId = prefs.persistentId
                val cacheFileId = readCachedId(context, StoragePaths.getKeyDir())

                if (persistentId.isNotEmpty()) {
                    if (cacheFileId == null) {
                        uniqueId = persistentId
                    } else if (cacheFileId.isEmpty()) {
                        uniqueId = persistentId
                        writeCacheFile(context, persistentId)
                    } else {
                        uniqueId = persistentId
                    }
                } else if (cacheFileId != null && cacheFileId.isNotEmpty()) {
                    prefs.put("ainutlaatuinen0", cacheFileId)
                    uniqueId = cacheFileId
                }
            }

            // The order is the stored account id, then uniqueId, then a hash built fresh. A stored
            // id is also written to the cache file when uniqueId is empty.
            if (deviceId.isEmpty()) {
                val prefs = IrsConfig.instance
                val storedDeviceId = prefs.accountId
                val cachedId = uniqueId

                if (storedDeviceId.isNotEmpty()) {
                    deviceId = storedDeviceId
                    if (cachedId.isEmpty()) {
                        writeCacheFile(context, storedDeviceId)
                    }
                } else if (cachedId.isNotEmpty()) {
                    deviceId = cachedId
                    prefs.put("ainutlaatuinen", cachedId)
                } else {
                    // Concatenates the decimal lengths of ten Build fields as text, not a sum. For
                    // example, BOARD length 5 and BRAND length 6 start the string as "56".
                    val lengthSignature = "" +
                            android.os.Build.BOARD.length +
                            android.os.Build.BRAND.length +
                            android.os.Build.CPU_ABI.length +
                            android.os.Build.DISPLAY.length +
                            android.os.Build.HOST.length +
                            android.os.Build.ID.length +
                            android.os.Build.MANUFACTURER.length +
                            android.os.Build.MODEL.length +
                            android.os.Build.PRODUCT.length +
                            android.os.Build.USER.length

                    // Blank values are dropped and the first three left are kept, so the order
                    // decides which one is dropped. Before Android O, androidId comes first; from
                    // O on, it comes last. With imei blank on O+, the input is macAddress +
                    // lengthSignature + androidId.
                    val components = if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        listOf(androidId, imei, macAddress, lengthSignature)
                            .filter { it.isNotBlank() }
                            .take(3)
                    } else {
                        listOf(imei, macAddress, lengthSignature, androidId)
                            .filter { it.isNotBlank() }
                            .take(3)
                    }

                    var hashInput = components.joinToString("")
                    var hash = SignUtil.md5(hashInput)
                    // If md5 returns empty, a hash of a random UUID is used instead. The id then
                    // cannot be rebuilt, but it is still persisted in preferences and the cache
                    // file.
                    if (hash.isEmpty()) {
                        hash = SignUtil.md5(UUID.randomUUID().toString())
                    }
                    deviceId = hash
                    IrsConfig.instance.put("ainutlaatuinen", hash)
                    writeCacheFile(context, hash)
                }
            }

            saveDeviceKey(false)

            try {
                // Registering a null receiver for the sticky battery broadcast returns the last
                // battery Intent. getBatteryLevel and getChargingStatus read this snapshot, so
                // their values reflect the last init call.
                batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            } catch (ignored: Throwable) {}

            if (sysInfo.isEmpty()) {
                // Tabs and newlines become spaces, so the user agent stays on one line when it is
                // sent.
                sysInfo = getUserAgent()
                    .replace("\t", " ")
                    .replace("\n", " ")
                    .replace("\r\n", " ")
            }
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }

    @JvmStatic
    fun getAccountId(): String = deviceId

    @JvmStatic
    fun getImei(): String = imei

    @JvmStatic
    fun getPendingTag(): String = pendingTag

    @JvmStatic
    fun getMacAddress(): String = macAddress

    @JvmStatic
    fun getInstallId(): String = installId

    @SuppressLint("HardwareIds")
    @JvmStatic
    private fun loadAndroidId(context: Context): String {
        if (androidId.length != 0) {
            return androidId
        }

        try {
            val prefs = IrsConfig.instance
            val raw = prefs.get("ainutlaatuinen-3", "")
            val decrypted = SignUtil.decryptSecondary(raw)
            if (decrypted.isEmpty()) {
                var id = Settings.System.getString(context.contentResolver,  "android_id")
                if (id.isEmpty()) {
                    id = Settings.Secure.getString(context.contentResolver, "android_id")
                }
                androidId = id
                prefs.put("ainutlaatuinen-3", SignUtil.encryptSecondary(id))
            } else {
                androidId = decrypted
            }
        } catch (ignored: Throwable) {}

        return androidId
    }

    @JvmStatic
    private fun loadScreenResolution(context: Context): String {
        if (screenResolution.length != 0) {
            return screenResolution
        }

        try {
            val wm = context.getSystemService("window") as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getRealMetrics(dm)

            val (w, h) = if (IrsConfig.instance.accountKey("cgpsr", true)) {
                Pair(display.mode.physicalWidth, display.mode.physicalHeight)
            } else {
                Pair(dm.widthPixels, dm.heightPixels)
            }

            screenResolution = if (w > h) "$w*$h" else "$h*$w"
        } catch (ignored: Throwable) {}

        return screenResolution
    }

    @JvmStatic
    fun getAndroidId(): String = androidId

    @JvmStatic
    fun getAppName(): String = appName

    @JvmStatic
    fun getAppVersionCode(): Long = appVersionCode

    @JvmStatic
    fun getAppVersionName(): String = appVersionName

    @JvmStatic
    fun getPackageName(): String = packageName

    @JvmStatic
    fun getRooted(): Boolean? = rooted

    @JvmStatic
    fun getBluetoothAvailable(): Boolean? = bluetoothAvailable

    @JvmStatic
    fun getLocationAvailable(): Boolean? = locationAvailable

    @JvmStatic
    fun getSensorAvailable(): Boolean? = sensorAvailable

    @JvmStatic
    fun getScreenResolution(): String = screenResolution

    @JvmStatic
    fun getUniqueId(): String = uniqueId

    @JvmStatic
    fun getPendingToken(): String = pendingToken

    @JvmStatic
    fun stopWaiting() {
        waitingForToken = false
    }

    @JvmStatic
    fun getSysInfo(): String = sysInfo

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun resetTimers() {
        IrsConfig.instance.setServerTimestamp(0)
        IrsConfig.instance.setSessionStartStamp(0)
    }

    @JvmStatic
    fun getLanguage2(): String = Locale.getDefault().language

    /**
     * Returns null when the "csbsi" flag is off, no battery snapshot exists, or formatting fails.
     * Level 57 with scale 100 gives 5700.0 / 100 = 57.0, formatted as "57.00" and parsed back to
     * 57.0.
     */
    @JvmStatic
    fun getBatteryLevel(): Double? {
        var result: Double? = null
        try {
            val enabled = IrsConfig.instance.accountKey("csbsi", true)
            if (enabled) {
                batteryIntent?.let { intent ->
                    val current = intent.getIntExtra("level", -1)
                    val max = intent.getIntExtra("scale", -1)
                    val formatted = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format((current * 100).toDouble() / max)
                    result = formatted.toDouble()
                }
            }
        } catch (ignored: Throwable) {}

        return result
    }

    @JvmStatic
    fun getChargingStatus(): String {
        batteryIntent?.let { intent ->
            return when (intent.getIntExtra("status", -1)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> "disCharging"
                BatteryManager.BATTERY_STATUS_FULL -> "full"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "notCharging"
                BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
                else -> ""
            }
        }
        return ""
    }

    @JvmStatic
    fun getSdkVersion(): String = "2.0.3"

    @JvmStatic
    fun getConfigVersion(): String = IrsConfig.instance.get("cv", "0")

    @JvmStatic
    fun getDeviceModel(): String {
        val brand = android.os.Build.MANUFACTURER
        val model = android.os.Build.MODEL.replace(brand, "")
        return "$brand$model".replace(" ", "")
    }

    @JvmStatic
    fun getOsVersionCode(): Int = android.os.Build.VERSION.SDK_INT

    @JvmStatic
    fun getScale(): Int? {
        if (!IrsConfig.instance.accountKey("cssdkscl", true)) {
            return null
        }
        return IrsConfig.instance.getLaunchCount()
    }

    @JvmStatic
    fun getSessionId(): String = getCarrierType().toString()

    @JvmStatic
    fun getSdcardAvailableRatio(): Double {
        var ratio = 0.0
        try {
            val state = Environment.getExternalStorageState()
            if (state == "mounted") {
                val path = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)
                val blocks = stat.blockCount.toLong()
                ratio = (stat.availableBlocks * 100L).toDouble() / blocks
            }
        } catch (ignored: Throwable) {}

        val formatted = DecimalFormat("#.0000", DecimalFormatSymbols(Locale.US)).format(ratio)
        return formatted.toDouble()
    }

    @JvmStatic
    fun getRingVolume(): Int {
        try {
            val context = TrackerState.getContext()
            if (context != null) {
                val audio = context.getSystemService("audio") as android.media.AudioManager
                return getStreamVolume(audio, android.media.AudioManager.STREAM_RING)
            }
        } catch (ignored: Throwable) {}
        return -1
    }

    @JvmStatic
    fun getMusicVolume(): Int {
        try {
            val context = TrackerState.getContext()
            if (context != null) {
                val audio = context.getSystemService("audio") as android.media.AudioManager
                return getStreamVolume(audio, android.media.AudioManager.STREAM_MUSIC)
            }
        } catch (ignored: Throwable) {}
        return -1
    }

    @JvmStatic
    private fun getStreamVolume(manager: AudioManager, stream: Int): Int {
        return manager.getStreamVolume(stream)
    }

    @JvmStatic
    fun getAppKey(): String {
        return appKey
    }

    @JvmStatic
    fun setAppKey(appKey: String) {
        this.appKey = appKey
    }

    @JvmStatic
    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    @JvmStatic
    fun setPendingToken(pendingToken: String) {
        this.pendingToken = pendingToken
    }

    @JvmStatic
    fun getChannelId(): String {
        return this.channelId
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    private fun loadMacAddress(): String {
        if (macAddress.isEmpty()) {
            try {
                macAddress = IrsConfig.instance.getDeviceModel()
            } catch (_: Throwable) {}
        }
        return macAddress
    }

    @JvmStatic
    private fun loadImei(): String {
        if (imei.isEmpty()) {
            try {
                imei = SignUtil.decryptSecondary(IrsConfig.instance.getOsVersion())
            } catch (_: Throwable) {}
        }
        return imei
    }

    @JvmStatic
    private fun loadChannelFromManifest(context: Context) {
        synchronized(lock) {
            try {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // A missing key reads as empty, and the cached fields are overwritten only with
                // non-empty values. If the manifest has no meta-data bundle, the resulting throw
                // is swallowed and both fields stay as they were.
                val key = appInfo.metaData.getString("IRS_APPKEY").orEmpty()
                val channel = appInfo.metaData.getString("IRS_CHANNEL").orEmpty()

                if (key.isNotEmpty()) {
                    appKey = key
                }
                if (!channel.isNullOrEmpty()) {
                    channelId = channel
                }
            } catch (ignored: Throwable) {}
        }
    }

    @JvmStatic
    private fun hasBluetooth(context: Context): Boolean {
        if (bluetoothAvailable == null) {
            bluetoothAvailable = try {
                val bm = context.getSystemService("bluetooth") as BluetoothManager
                bm.adapter != null
            } catch (e: Throwable) {
                null
            }
        }
        return bluetoothAvailable ?: false
    }

    @JvmStatic
    private fun hasLocation(context: Context): Boolean {
        if (locationAvailable == null) {
            locationAvailable = try {
                context.getSystemService("location") != null
            } catch (e: Throwable) {
                null
            }
        }
        return locationAvailable ?: false
    }

    @JvmStatic
    private fun hasSensor(context: Context): Boolean {
        if (sensorAvailable == null) {
            sensorAvailable = try {
                context.getSystemService("sensor") != null
            } catch (e: Throwable) {
                null
            }
        }
        return sensorAvailable ?: false
    }

    /**
     * Passed to requestOaid by init. Both outcomes end the wait in init. Only success sets the
     * token, as an md5 of the OAID, so on failure the token stays empty.
     */
    class PendingTokenListenerImpl @JvmOverloads constructor() : OaidCallback {
        override fun onOaidReceived(oaid: String) {
            DeviceInfo.setPendingToken(SignUtil.md5(oaid))
            DeviceInfo.stopWaiting()
        }

        override fun onFailure() {
            DeviceInfo.stopWaiting()
        }
    }
}
