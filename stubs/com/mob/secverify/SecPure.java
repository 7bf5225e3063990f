/*
 * Stand-in for the carrier one-click login SDK (MobTech SecVerify), a sign-in service that is not
 * rebuilt. This machine has no SIM card, so the number fetch and the login both fail with the SDK's
 * "no SIM" code (6119002): one-click login is not available and the app falls back to its phone page.
 */
package com.mob.secverify;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

public class SecPure {
    public static final int NO_SIM = 6119002;

    public static void preVerify(OperationCallback<PreVerifyResult> callback, boolean useCache) {
        callback.onFailure(new VerifyException(NO_SIM, "no SIM card"));
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(NO_SIM, "no SIM card"));
    }
}
