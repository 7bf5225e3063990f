/*
 * Callback that keeps the latest non-empty OAID in two instance fields. Empty values and failures
 * leave the fields unchanged.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class OaidStore implements OaidCallback {
    public static final Companion COMPANION = new Companion((byte) 0);
    private String cachedOaid;
    private String oaid;

    @Override
    public void onOaidReceived(@NotNull String oaid) {
        // TextUtils.isEmpty is true for both null and "", so neither overwrites a stored OAID.
        if (TextUtils.isEmpty(oaid)) {
            new Exception("OAID is empty");
            return;
        }
        this.oaid = oaid;
        this.cachedOaid = oaid;

    }

    @Override
    public void onFailure() {

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte defaultConstructorMarker) {
            this();
        }
    }
}
