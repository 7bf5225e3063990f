package com.torlebex.nativebitmap;

/**
 * Stand-in for the native library that moves bitmap pixel memory out of the Java heap (native
 * code, which does not run on this host). start() has nothing to move.
 */
public class NativeBitmap {

    public static void start() {
    }
}
