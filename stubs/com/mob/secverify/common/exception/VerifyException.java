/* Stand-in for the carrier one-click login SDK (MobTech SecVerify): a failure with the SDK's code. */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
