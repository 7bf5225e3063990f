package com.torlebex.qmutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Text helpers: empty checks, null replacement, number and phone checks, joining and formatting.
 */
public class TextUtil {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Each UTF-16 unit of the text as four hex digits.
     */
    public static String unicodeToHe(String text) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            hex.append(String.format("%04x", (int) text.charAt(i)));
        }
        return hex.toString();
    }

    public static String replaceNullString(String text) {
        return replaceNullString(text, "");
    }

    /** The text, or the replacement when it is null or empty. */
    public static String replaceNullString(String text, String replacement) {
        return isEmpty(text) ? replacement : text;
    }

    /** True for a whole number (digits, optional minus sign). */
    public static boolean isNumer(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /** True for a mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** Joins the parts; null parts are skipped. */
    public static String appendStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(replaceNullString(html), Html.FROM_HTML_MODE_LEGACY);
    }

    /** Milliseconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatTimeStr(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Trims the text, full-width spaces included; null gives "". */
    public static String trimStringTwo(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }

    public static String getString(String format, Object... args) {
        return String.format(format, args);
    }

    public static void setTextToClipboard(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
