package com.torlebex.qmreader;

import java.util.HashMap;

public class ReaderStatistics {
    public static void track(String arg0) {}

    public static void trackEvent(String arg0, HashMap<String,String> arg1) {}

    public static void reportEventWithParams(String arg0, HashMap<String,String> arg1) {}

    public static void reportEvent(String arg0) {}

    public static void trackEvent(String arg0) {}

    public static Object newEvent(String arg0) { return null; }

    public static void trackEventWithParams(String arg0, HashMap<String,String> arg1) {}

    public static void onEvent(String arg0, HashMap<String,String> arg1) {}

}
