/*
 * Sets the reader theme at startup. It stores the default theme index, then reads the saved
 * background index from shared preferences, falling back to that default, and applies it to
 * WallPaperManager. A debug log of the index is written only in debug builds.
 */
package com.torlebex.qmreader.bridge.reader;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import unnamed.SharedPrefsHelper;
import unnamed.WallPaperManager;

/**
 * 主题初始化工具类
 */
public class ThemeInitUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化阅读器主题
     */
    public static void init(Context context, int defaultTheme) {
        // When the patch proxy reports support, the patched behaviour replaces the whole method
        // and none of the steps below run.
        if (PatchProxy.proxy(new Object[]{context, new Integer(defaultTheme)}, (Object) null, changeQuickRedirect, true, 2320, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WallPaperManager.setMode(3);
        // Set before the preference read because it also serves as the fallback, e.g. defaultTheme
        // 2 with no saved bg_index gives bgIndex 2.
        ReaderConfig.ThemeConfig.themeIndex = defaultTheme;
        // Any exception while reading or applying the index is swallowed: themeIndex stays set,
        // but setBgIndex may not have run.
        try {
            // 读取已保存的背景序号，未保存时使用默认主题
            int bgIndex = SharedPrefsHelper.getInstance().getPreferences(context).getInt("bg_index", ReaderConfig.ThemeConfig.themeIndex);
            WallPaperManager.getInstance().setBgIndex(bgIndex);
        } catch (Exception e) {
        }
        if (ReaderApplicationLike.isDebug()) {
            Log.d("WallPaper", " defaultTheme: " + ReaderConfig.ThemeConfig.themeIndex);
        }
    }
}
