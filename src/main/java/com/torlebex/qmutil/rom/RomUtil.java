package com.torlebex.qmutil.rom;

import android.os.Build;

import java.util.Locale;

/**
 * The phone maker's system (ROM), told from the build's manufacturer and brand.
 */
public class RomUtil {
    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean checkIsHuaweiRom() {
        return isHuawei();
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /** The maker's name in lower case, e.g. "huawei". */
    public static String getRomName() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    private static boolean is(String maker) {
        return maker.equals(getRomName()) || (Build.BRAND != null && maker.equals(Build.BRAND.toLowerCase(Locale.ROOT)));
    }
}
