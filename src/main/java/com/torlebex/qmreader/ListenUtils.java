package com.torlebex.qmreader;

import java.util.Map;

import java.util.List;

import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;

public class ListenUtils {
    public static Map<Integer, OperationLinkBridge> getOperationLinkMap(List<OperationLinkBridge> arg0) { return null; }

    public static long getFreeListenEndTime() { return 0L; }

    public static boolean isListenUnlocked(String arg0) { return false; }

    public static boolean isValidAlbumId(String arg0) { return false; }

}
