/*
 * Per-vendor OAID source: check isSupported(), then call requestOaid().
 */
package cn.com.welvinor.android.imobiletracker.core;

import org.jetbrains.annotations.NotNull;

/**
 * DID 服务提供者接口，各厂商实现。
 */
public interface DidProvider {
    boolean isSupported();

    void requestOaid(@NotNull OaidCallback callback);
}
