/*
 * Fallback provider that reports no support and answers every id request by calling onFailure at
 * once, without binding anything.
 */
package cn.com.welvinor.android.imobiletracker.core;

import androidx.annotation.NonNull;

public final class UnsupportedIdProvider implements DidProvider {

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void requestOaid(@NonNull OaidCallback callback) {
        Throwable throwable = new Exception("Unsupported");
        callback.onFailure();
    }
}
