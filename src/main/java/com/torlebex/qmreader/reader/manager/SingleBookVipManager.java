package com.torlebex.qmreader.reader.manager;

import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * The book the user holds a single-book VIP for, if any (none unless a purchase sets it).
 */
public class SingleBookVipManager {
    public static KMBook currentVipBook;
}
