/*
 * Stand-in for the company's device-information upload SDK (not to be had): uploadByPermissions would send what
 * the granted permissions allow it to read; here nothing is sent.
 */
package com.kmmartial;

public class MartialAgent {
    public static void uploadByPermissions() {
    }
}
