package cn.com.welvinor.android.imobiletracker.core

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

object TrackerUtils {

    @JvmStatic
    fun describeThrowable(t: Throwable): String = t.stackTraceToString()

    /** The local day, e.g. "2026-12-15". */
    @JvmStatic
    fun formatDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    @JvmStatic
    fun isNotToday(date: Date): Boolean = formatDay(date) != formatDay(Date())

    /** Midnight of today, local time. */
    @JvmStatic
    fun getDayStartMillis(): Long = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /** A new session id: 32 hex digits, different on every call. */
    @JvmStatic
    fun generateUniqueId(context: Context): String =
        SignUtil.md5(context.packageName + UUID.randomUUID() + System.currentTimeMillis())

    @JvmStatic
    fun hasAllowedNetwork(): Boolean = runCatching {
        val cm = TrackerState.getContext()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetworkInfo?.isConnected == true
    }.getOrDefault(false)

    /** Wi-Fi, the Chinese carrier of the SIM by its operator code, another mobile network, or none. */
    @JvmStatic
    fun getCarrierType(): NetworkType2 = runCatching {
        val context = TrackerState.getContext()!!
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType2.NoNetwork
        when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType2.WIFI
            !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType2.OtherNetwork
            else -> when ((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator) {
                "46000", "46002", "46004", "46007", "46008" -> NetworkType2.ChinaMobile
                "46001", "46006", "46009" -> NetworkType2.ChinaUnicom
                "46003", "46005", "46011" -> NetworkType2.ChinaTelecom
                "46020" -> NetworkType2.ChinaTieTong
                else -> NetworkType2.MobileNetwork
            }
        }
    }.getOrDefault(NetworkType2.Error)

    /** The runs of letters, digits, '.', '_' and '-' in the model once the manufacturer is taken out. */
    @JvmStatic
    fun keepMatchedSegments(model: String, manufacturer: String): String =
        Regex("[A-Za-z0-9._-]+").findAll(model.replace(manufacturer, "")).joinToString("") { it.value }

    /** Times a connection to the upload host and logs it (tag "ping"); nothing without an upload address. */
    @JvmStatic
    fun runPing() {
        val url = IrsConfig.getUploadUrl().takeIf { it.isNotEmpty() }?.let { URL(it) } ?: return
        val start = System.currentTimeMillis()
        Socket().use { it.connect(InetSocketAddress(url.host, if (url.port > 0) url.port else url.defaultPort), 3_000) }
        Logger.writeLog(IrsConfig.instance.get("cslwdpa", true), "ping", "${System.currentTimeMillis() - start}ms")
    }

    @JvmStatic
    fun sleepMillis(millis: Long) = Thread.sleep(millis)

    /** The app's label, version code and version name. */
    @JvmStatic
    fun getAppInfo(pm: PackageManager, packageName: String): Triple<String, Long, String> {
        val info = pm.getPackageInfo(packageName, 0)
        val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        return Triple(info.applicationInfo?.loadLabel(pm)?.toString() ?: "", code, info.versionName ?: "")
    }

    /** A su binary in a system folder, or a build signed with test keys. */
    @JvmStatic
    fun isRooted(): Boolean = Build.TAGS?.contains("test-keys") == true ||
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su").any { File(it).exists() }

    /** Keeps the device id as the persistent id ("ainutlaatuinen0") when none is kept yet, or always with overwrite. */
    @JvmStatic
    fun saveDeviceKey(overwrite: Boolean) {
        val deviceId = DeviceInfo.getAccountId()
        if (deviceId.isNotEmpty() && (overwrite || IrsConfig.instance.persistentId.isEmpty())) {
            IrsConfig.instance.put("ainutlaatuinen0", deviceId)
        }
    }

    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""
}
