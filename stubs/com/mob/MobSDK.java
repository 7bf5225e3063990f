/*
 * Stand-in for the carrier one-click login SDK (MobTech SecVerify), a sign-in service that is not
 * rebuilt: the privacy grant has nothing to unlock here.
 */
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
