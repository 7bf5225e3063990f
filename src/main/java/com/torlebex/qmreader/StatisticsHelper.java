package com.torlebex.qmreader;

import java.util.HashMap;

public class StatisticsHelper {
    public static void onEvent(String arg0, HashMap<String,String> arg1) {}

    public static void track(String arg0, HashMap<String,String> arg1) {}

    public static void trackEvent(String arg0) {}

}
