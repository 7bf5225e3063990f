package com.torlebex.qmreader.bridge;

/**
 * The reader module's build settings as the host app gives them. This app is the full reader, not the lite
 * reader build, so lite reader mode is off.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getSdkConfig() {
        return INSTANCE;
    }

    public boolean isLiteReaderMode() {
        return false;
    }

    /** The dictionary SDK's app key: the host app gives none. */
    public String getJudian_appKey() {
        return "";
    }

    /** The dictionary SDK's secret: the host app gives none. */
    public String getJudian_secretKey() {
        return "";
    }
}
