package com.torlebex.qmreader;

import android.text.TextUtils;

import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The listening player's small rules: which books are unlocked for listening, album ids, operation links. */
public class ListenUtils {
    /** The operation links by their position. */
    public static Map<Integer, OperationLinkBridge> getOperationLinkMap(List<OperationLinkBridge> links) {
        Map<Integer, OperationLinkBridge> map = new HashMap<>();
        if (links != null) {
            for (int i = 0; i < links.size(); i++) {
                map.put(i, links.get(i));
            }
        }
        return map;
    }

    /** The end of a granted free-listening period (epoch ms); none is granted here. */
    public static long getFreeListenEndTime() {
        return 0L;
    }

    /** A book (or album) bought on its own (single-book VIP) may be listened to in full. */
    public static boolean isListenUnlocked(String bookId) {
        return !TextUtils.isEmpty(bookId) && ReaderCommonUtil.isSingleBookVip(bookId);
    }

    /** Album ids are numbers. */
    public static boolean isValidAlbumId(String albumId) {
        return !TextUtils.isEmpty(albumId) && TextUtils.isDigitsOnly(albumId);
    }
}
