package org.geometerplus.android.util;

public class UIUtil {
    public static void addLoadingView(Object arg0) {}

}
