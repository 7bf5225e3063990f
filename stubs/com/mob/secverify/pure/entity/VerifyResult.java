/* Stand-in for the carrier one-click login SDK (MobTech SecVerify): a login's tokens (never made here, as there is no SIM). */
package com.mob.secverify.pure.entity;

public class VerifyResult extends PreVerifyResult {
    private String opToken;
    private String token;

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }
}
