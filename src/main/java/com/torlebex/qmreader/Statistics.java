package com.torlebex.qmreader;

public class Statistics {
    public static void onEvent(String arg0) {}

}
