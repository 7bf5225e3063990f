package cn.com.welvinor.android.imobiletracker.core;

import unnamed.NonNull2;

/**
 * OAID 回调接口。
 */
public interface OaidCallback {
    /**
     * OaidStore, the implementation shown, ignores empty IDs.
     */
    void onOaidReceived(@NonNull2 String oaid);
    void onFailure();
}
