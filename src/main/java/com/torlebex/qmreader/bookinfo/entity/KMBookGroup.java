package com.torlebex.qmreader.bookinfo.entity;

/**
 * A folder of books on the shelf (the shelf's groups, which this build does not show).
 */
public class KMBookGroup {
}
