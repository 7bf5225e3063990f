/*
 * Receives a fetched OAID, or a failure, from a DidProvider request.
 */
package cn.com.welvinor.android.imobiletracker.core;

import org.jetbrains.annotations.NotNull;

/**
 * OAID 回调接口。
 */
public interface OaidCallback {
    void onOaidReceived(@NotNull String oaid);
    void onFailure();
}
