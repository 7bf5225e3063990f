/* Stand-in for the carrier one-click login SDK (MobTech SecVerify): an operation's answer. */
package com.mob.secverify.common.callback;

import com.mob.secverify.common.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
