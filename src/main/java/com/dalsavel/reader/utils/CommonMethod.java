package com.dalsavel.reader.utils;

import java.util.Map;

import unnamed.AppContext;
import unnamed.PreferenceFactory;
import unnamed.StatisticsTracker;

/**
 * App-wide helpers: click events, and the switches that depend on the user's agreement to the privacy policy.
 */
public class CommonMethod {
    /** The sdk-config flag PrivacyPopupTask sets when the user agrees to the privacy policy. */
    public static final String KEY_PRIVACY_AGREED = "PERMISSION_PRIVACY_TIPS";

    public static void trackEvent(String eventId) {
        StatisticsTracker.create(eventId).report(eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        StatisticsTracker tracker = StatisticsTracker.create(eventId);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                tracker.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        tracker.report(eventId);
    }

    /** Outside SDKs may start only after the user agreed to the privacy policy. */
    public static boolean isAllowed() {
        return PreferenceFactory.getInstance().getSharedPrefs(AppContext.getContext(), "sdk-config").getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /** Device ids (OAID, IMEI ...) may be read only after the user agreed to the privacy policy. */
    public static boolean canFetchDeviceId() {
        return isAllowed();
    }

    /** The network-diagnosis button shows in debuggable builds. */
    public static boolean isShowNetDiagnosis() {
        return AppContext.isDebug();
    }
}
