/*
 * Voice recommendations are switched off: the check always answers false.
 */
package com.torlebex.qmreader;

public class ReaderSwitch {
    public static boolean isVoiceRecommendEnabled() { return false; }

}
