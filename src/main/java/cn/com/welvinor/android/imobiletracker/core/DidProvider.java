package cn.com.welvinor.android.imobiletracker.core;

import unnamed.NonNull2;

/**
 * DID 服务提供者接口，各厂商实现。
 */
public interface DidProvider {
    /**
     * Both providers shown return true only when their vendor service package is installed.
     */
    boolean isSupported();

    void requestOaid(@NonNull2 OaidCallback callback);
}
