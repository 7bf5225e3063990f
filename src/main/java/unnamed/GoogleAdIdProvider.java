/*
 * Returns the Google advertising ID and keeps it in a static field once a non-empty value is
 * found. The first caller asks Google Play services under a class lock. If that fails or gives an
 * empty ID, the ID saved in preferences is used instead. A fresh ID that differs from the saved
 * one is written back. An empty result is not kept, so later calls try again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdIdProvider {

    public static volatile String cachedAdId = null;

    // 获取 Google 广告 ID，并进行缓存
    public static String getAdId(Context context, PreferenceHolder provider) {
        if (TextUtils.isEmpty(cachedAdId)) {
            // The volatile field is read again inside the lock, so threads that were waiting on
            // the lock reuse a result another thread just stored.
            synchronized (GoogleAdIdProvider.class) {
                if (!TextUtils.isEmpty(cachedAdId)) {
                    return cachedAdId;
                }
                String advertisingId = null;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (adInfo != null) {
                        advertisingId = adInfo.getId();
                    }
                } catch (Throwable e) {
                    if (e instanceof ClassNotFoundException || e instanceof NoClassDefFoundError) {
                        // Google Play Services SDK 未包含在 APK 包中
                    } else {
                        e.printStackTrace();
                        // Google Play Services SDK 出现异常
                    }
                }
                if (TextUtils.isEmpty(advertisingId)) {
                    advertisingId = provider.preferences.getString("google_aid", null);
                } else if (!TextUtils.equals(provider.preferences.getString("google_aid", null), advertisingId) && !TextUtils.isEmpty(advertisingId)) {
                    provider.preferences.edit().putString("google_aid", advertisingId).apply();
                }
                cachedAdId = advertisingId;
            }
        }
        return cachedAdId;
    }
}
