/*
 * Enumerates network kinds, each bound to a fixed integer code; toString returns that code as
 * text, so WIFI prints "1" and Error prints "-1".
 */
package cn.com.welvinor.android.imobiletracker.core;

import org.jetbrains.annotations.NotNull;

public enum NetworkType2 {
    Error(-1),
    NoNetwork(0),
    WIFI(1),
    ChinaMobile(2),
    ChinaUnicom(3),
    ChinaTelecom(4),
    ChinaTieTong(5),
    OtherNetwork(6),
    MobileNetwork(7);

    private final int code;

    NetworkType2(int i) {
        this.code = i;
    }

    @Override // java.lang.Enum
    @NotNull
    public final String toString() {
        return String.valueOf(this.code);
    }
}
