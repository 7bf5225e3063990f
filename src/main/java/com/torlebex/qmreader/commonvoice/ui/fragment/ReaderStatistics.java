package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

public class ReaderStatistics {
    public static void onEvent(String arg0) {}

    public static Object newEvent(String arg0) { return null; }

    public static void onEventWithParams(String arg0, HashMap<String,Object> arg1) {}

}
