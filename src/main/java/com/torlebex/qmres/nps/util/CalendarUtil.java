/*
 * Turns a Calendar into an eight-digit date key made of the year, then the zero-padded month, then
 * the zero-padded day.
 */
package com.torlebex.qmres.nps.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String generateKey(Calendar calendar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 25057, new Class[]{Calendar.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // All three fields reuse argument one. Locale.ENGLISH keeps ASCII digits on any device
        // locale, and the calendar's own time zone decides which day is used.
        return String.format(Locale.ENGLISH, "%1$tY%1$tm%1$td", calendar);
    }
}
