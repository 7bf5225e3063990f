package cn.com.welvinor.android.imobiletracker.core;

/**
 * The device record type ("dev"). Only its version marker is read, by Logger.buildSummary.
 */
public final class DeviceInfo2 {
    private static final DeviceInfo2 EMPTY = new DeviceInfo2();

    private DeviceInfo2() {
    }

    public static DeviceInfo2 getVersion() {
        return EMPTY;
    }
}
