/*
 * Static null-and-size checks for strings, maps, lists and arrays, each returning false for null
 * input.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmptyCheckUtils {

    /**
     * 判断字符串非空
     */
    public static boolean isNotEmpty(String str) {
        // Both null and "" give false; " " gives true, since whitespace is not trimmed.
        return !TextUtils.isEmpty(str) && !TextUtils.equals(str, "");
    }

    /**
     * 判断两个字符相等和非空
     */
    public static boolean isNotEmptyAndEqual(String source, String target) {
        // A null or empty source gives false even when target is the same; TextUtils.equals
        // tolerates a null target.
        return !TextUtils.isEmpty(source) && TextUtils.equals(source, target);
    }

    /**
     * 判断map非空
     */
    public static boolean isNotEmptyMap(Map<String, Object> source) {
        return source != null && source.size() > 0;
    }

    /**
     * 判断集合非空
     */
    public static boolean isNotEmptyList(CopyOnWriteArrayList<ListEntry> target) {
        return target != null && target.size() > 0;
    }

    /**
     * 判断数组非空
     */
    public static boolean isNotEmptyArray(String[] tabNames) {
        return tabNames != null && tabNames.length > 0;
    }

    /**
     * 判断集合的数量大于1
     */
    public static boolean hasMultipleItems(CopyOnWriteArrayList<ListEntry> target) {
        // Needs at least two elements, so a one-item list gives false, unlike isNotEmptyList.
        return target != null && target.size() > 1;
    }

}
