/*
 * Holds one immutable snapshot of app and device properties as a TrackerRecord of type "cli". The
 * no-argument constructor reads each value from DeviceInfo and passes it to the full constructor,
 * which only stores it. values() returns the fields in a fixed column order for storage and
 * upload, leaving out the type. A shared instance with blank fields is what getVersion hands out.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The app and device as DeviceInfo knows them, stored under type "cli". Its 28 fields are the
 * columns that TrackerFiles.parseRecord reads.
 */
public final class ClientInfo extends TrackerRecord {
    /**
     * All strings are empty, numbers zero and flags false; one shared object, so getVersion
     * returns the same instance on every call.
     */
    private static final ClientInfo EMPTY = new ClientInfo(0, "", "", "", "", "", "", "", 0L, "", "", "", "", "", "", "",
            false, false, false, false, "", "", 0, "", "", 0L, "", 0);

    /**
     * Kept on the object only; values() leaves it out, and getType always reports "cli" whatever
     * this holds.
     */
    final int type;
    final String appKey;
    final String channelId;
    /**
     * The snapshot constructor fills this from DeviceInfo.getAccountId.
     */
    final String deviceId;
    final String installId;
    final String androidId;
    final String imei;
    final String macAddress;
    final long appVersionCode;
    final String appName;
    final String appVersionName;
    final String packageName;
    final String sdkVersion;
    final String deviceModel;
    final String screenResolution;
    /**
     * The snapshot constructor fills this from DeviceInfo.getSysInfo.
     */
    final String userAgent;
    /**
     * In the snapshot these four flags are true only when the DeviceInfo getter returned
     * Boolean.TRUE; a null or false result gives false.
     */
    final boolean rooted;
    final boolean bluetooth;
    final boolean location;
    final boolean sensor;
    final String language;
    final String chargingStatus;
    final int osVersionCode;
    /**
     * The snapshot constructor fills this from DeviceInfo.getPendingToken.
     */
    final String oaidToken;
    /**
     * The snapshot constructor fills this from DeviceInfo.getSessionId.
     */
    final String networkType;
    final long createTime;
    final String configVersion;
    /**
     * In the snapshot this is DeviceInfo.getScale(), or -1 when that returns null, so -1 marks an
     * unknown value.
     */
    final int launchCount;

    /** A snapshot of DeviceInfo now; the type comes from the key map entry "cli", else 1. */
    public ClientInfo() {
        // The containsKey test guards the int parameter: without it a missing "cli" entry would
        // give null, and unboxing null throws NullPointerException.
        this(TrackerParamMap.getKeyMap().containsKey("cli") ? TrackerParamMap.getKeyMap().get("cli") : 1,
                DeviceInfo.getAppKey(), DeviceInfo.getChannelId(), DeviceInfo.getAccountId(), DeviceInfo.getInstallId(),
                DeviceInfo.getAndroidId(), DeviceInfo.getImei(), DeviceInfo.getMacAddress(), DeviceInfo.getAppVersionCode(),
                DeviceInfo.getAppName(), DeviceInfo.getAppVersionName(), DeviceInfo.getPackageName(), DeviceInfo.getSdkVersion(),
                DeviceInfo.getDeviceModel(), DeviceInfo.getScreenResolution(), DeviceInfo.getSysInfo(),
                Boolean.TRUE.equals(DeviceInfo.getRooted()), Boolean.TRUE.equals(DeviceInfo.getBluetoothAvailable()),
                Boolean.TRUE.equals(DeviceInfo.getLocationAvailable()), Boolean.TRUE.equals(DeviceInfo.getSensorAvailable()),
                DeviceInfo.getLanguage2(), DeviceInfo.getChargingStatus(), DeviceInfo.getOsVersionCode(),
                DeviceInfo.getPendingToken(), DeviceInfo.getSessionId(), DeviceInfo.getCurrentTime(),
                DeviceInfo.getConfigVersion(), DeviceInfo.getScale() == null ? -1 : DeviceInfo.getScale());
    }

    public ClientInfo(int type, String appKey, String channelId, String deviceId, String installId, String androidId,
                      String imei, String macAddress, long appVersionCode, String appName, String appVersionName,
                      String packageName, String sdkVersion, String deviceModel, String screenResolution,
                      String userAgent, boolean rooted, boolean bluetooth, boolean location, boolean sensor,
                      String language, String chargingStatus, int osVersionCode, String oaidToken, String networkType,
                      long createTime, String configVersion, int launchCount) {
        this.type = type;
        this.appKey = appKey;
        this.channelId = channelId;
        this.deviceId = deviceId;
        this.installId = installId;
        this.androidId = androidId;
        this.imei = imei;
        this.macAddress = macAddress;
        this.appVersionCode = appVersionCode;
        this.appName = appName;
        this.appVersionName = appVersionName;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.screenResolution = screenResolution;
        this.userAgent = userAgent;
        this.rooted = rooted;
        this.bluetooth = bluetooth;
        this.location = location;
        this.sensor = sensor;
        this.language = language;
        this.chargingStatus = chargingStatus;
        this.osVersionCode = osVersionCode;
        this.oaidToken = oaidToken;
        this.networkType = networkType;
        this.createTime = createTime;
        this.configVersion = configVersion;
        this.launchCount = launchCount;
    }

    /**
     * Returns the shared blank instance, never a fresh snapshot of the device.
     */
    public static ClientInfo getVersion() {
        return EMPTY;
    }

    @Override
    @NotNull
    public String getType() {
        return "cli";
    }

    /** Every field but the type, in field order. */
    @Override
    @NotNull
    public List<Object> values() {
        // This order defines the columns, so adding, removing or reordering a field shifts every
        // later column. For example, launchCount is index 26 of 27 entries, and appKey is index 0
        // because type is left out.
        return CollectionsKt.listOf(new Object[]{appKey, channelId, deviceId, installId, androidId, imei, macAddress,
                appVersionCode, appName, appVersionName, packageName, sdkVersion, deviceModel, screenResolution, userAgent,
                rooted, bluetooth, location, sensor, language, chargingStatus, osVersionCode, oaidToken, networkType,
                createTime, configVersion, launchCount});
    }
}
