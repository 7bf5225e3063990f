package com.torlebex.qmutil;

/**
 * Initial capacities for hash maps that will hold a known number of entries without resizing.
 */
public class HashMapUtils {

    /** The smallest capacity that holds size entries under the default load factor (0.75). */
    public static int getMinCapacity(int size) {
        return (int) (size / 0.75f) + 1;
    }

    public static int getCapacity(int size) {
        return getMinCapacity(size);
    }
}
