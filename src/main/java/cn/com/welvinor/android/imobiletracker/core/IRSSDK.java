/*
 * Public entry point of the SDK. The constructor stores the Application and hands it to
 * TrackerState. setAppKey and setChannel record values in DeviceInfo and return this for chaining,
 * and start passes the Application to TrackerInit. The version and agreement-link getters are
 * static and delegate to Companion, which returns fixed strings.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * SDK入口
 */
public final class IRSSDK {

    public static final class Companion {

        private Companion() {
        }

        // Marker constructor used to create the shared instance below.
        public Companion(byte marker) {
            this();
        }

        @PublicApi
        @NonNull
        public static String getSDKVersion() {
            return "2.0.3";
        }

        @PublicApi
        @NonNull
        public static String getInnerVersion() {
            return "1";
        }

        @PublicApi
        @NonNull
        public static String getPrivacyAgreementURL() {
            return "https://privacy.example/terms/index.html";
        }

    }

    /**
     * The one shared Companion, made through the byte constructor. The static wrappers below call
     * Companion's static methods, so their results do not depend on this instance.
     */
    public static final Companion Companion = new Companion((byte) 0);
    private final Application application;

    public IRSSDK(@NonNull Application application) {
        this.application = application;

        // The context reaches TrackerState during construction, before any setter or start call
        // can run.
        TrackerState.INSTANCE.setContext(application);
    }

    @PublicApi
    @NonNull
    public static final String getInnerVersion() {
        return IRSSDK.Companion.getInnerVersion();
    }

    @PublicApi
    @NonNull
    public static final String getPrivacyAgreementURL() {
        return IRSSDK.Companion.getPrivacyAgreementURL();
    }

    @PublicApi
    @NonNull
    public static final String getSDKVersion() {
        return IRSSDK.Companion.getSDKVersion();
    }

    @NonNull
    public final IRSSDK setAppKey(@NonNull String appKey) {
        // Any throwable from DeviceInfo is swallowed, so a rejected key is dropped silently and
        // chaining still returns this.
        try {
            DeviceInfo.INSTANCE.setAppKey(appKey);
        } catch (Throwable ignored) {
        }
        return this;
    }

    @NonNull
    public final IRSSDK setChannel(@NonNull String channel) {
        // As with the app key, a failure here is ignored and the builder chain continues.
        try {
            DeviceInfo.INSTANCE.setChannelId(channel);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public final void agreeToPrivacyAgreement(boolean agree) {
        // The choice is only passed to Logger.log with code 0 and key "pa"; this method stores it
        // nowhere else.
        Logger.INSTANCE.log(0, "pa", String.valueOf(agree));
    }

    public final void start() {
        // TrackerInit receives the same Application that was given to the constructor.
        TrackerInit.start(application);
    }

}
