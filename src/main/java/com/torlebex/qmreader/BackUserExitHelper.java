/*
 * Supplies reader-side switches and limits, several of them gated on whether the current user is a
 * returning user as decided by isBackUser. Returning-user values come from the app user bridge's
 * function values, while experiment switches come from AbTestManager, and each read passes its own
 * default. getExitPopupParams and recordQuitPopup share two preference entries, the last pop time
 * and the pop count, so the gate reads what the recorder last wrote. Every method first offers its
 * call to PatchProxy and returns the patched result whenever the proxy reports the call as
 * supported.
 */
package com.torlebex.qmreader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.goldcoin.manager.GoldCoinManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import java.util.concurrent.TimeUnit;

import unnamed.LocalPrefsStore;
import unnamed.SharedPrefsHelper;

public class BackUserExitHelper {
    /**
     * Patch redirect shared by every static method in this class; when PatchProxy reports a call
     * as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 退出阅读器挽留的相关配置
     */
    public static String[] getExitPopupParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 814, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Three gates run before any counting: only returning users, only logged-in or tourist
        // sessions, and never when the withdraw task flag is set; a failing gate returns null,
        // meaning no popup.
        if (!isBackUser()) {
            return null;
        }
        if (!BridgeManager.getAppUserBridge().isLoginOrTouristMode()) {
            return null;
        }
        if (isWithdrawTask()) {
            return null;
        }
        // Both pop entries are keyed with getUserPrefix() in front, so each prefix keeps its own
        // time and count. The last pop time defaults to 0, so a user never shown the popup gets a
        // span of many days and is not held back by the cap below.
        long lastTime = SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).getSavedLong(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_POP_DATE", 0L);
        int popUpLimit = SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).getInt(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_HAS_POPPED_TIMES", 0);

        // Allowed pops per window: the bridge's function value is used as the key looked up in
        // LocalPrefsStore, with "1" passed as the store default and 1 as the parse default.
        int popUpNum = ReaderCommonUtil.parseIntOrDefault(LocalPrefsStore.getInstance().getString(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_EXIT_POP_UP_NUM"), "1"), 1);
        long timeSpan = ReaderCommonUtil.getServerTimeMillis() - lastTime;
        // Capped only when both hold: the count has reached the allowed number and fewer than 10
        // whole days (3 in debug) have passed since the last pop. TimeUnit.DAYS.convert truncates,
        // so 9 days 23 hours counts as 9 and still blocks.
        if (popUpLimit >= popUpNum && TimeUnit.DAYS.convert(timeSpan, TimeUnit.MILLISECONDS) < (ReaderApplicationLike.isDebug() ? 3 : 10)) {
            return null;
        }
        // Upper bound (default 5) and lower bound (default 1) are read the same way as the pop
        // count and compared with the value from GoldCoinManager.getReadDuration().
        long maxCoins = ReaderCommonUtil.parseLongOrDefault(LocalPrefsStore.getInstance().getString(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_KEY_READER_EXIT_MAX_DURATION"), "5"), 5L);
        long minCoins = ReaderCommonUtil.parseLongOrDefault(LocalPrefsStore.getInstance().getString(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_EXIT_MIN_DURATION"), "1"), 1L);
        long ownCoins = GoldCoinManager.getReadDuration();
        // The range is half-open: with bounds 5 and 1, a duration of 2 yields {"3", "1"}, while 0
        // or 5 yields null. The first element is the remaining gap as a decimal string and the
        // second is always "1".
        if (ownCoins < maxCoins && ownCoins >= minCoins) {
            String diamondAmount = maxCoins - ownCoins + "";
            String layoutId = "1";
            return new String[]{diamondAmount, layoutId};
        }
        return null;
    }

    public static int getReaderPopupLimit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 816, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Fixed value with no user or config input: 1 in debug builds, 20 otherwise.
        return ReaderApplicationLike.isDebug() ? 1 : 20;
    }

    /**
     * 后端返回的latest_chapter_num，非回流用户返回 0
     */
    public static int getLatestChapterNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 813, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Non-returning users get 0; returning users get the bridge value parsed as int, with 3 as
        // the parse default.
        if (!isBackUser()) {
            return 0;
        }
        return ReaderCommonUtil.parseIntOrDefault(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_LATEST_CHAPTER_NUM"), 3);
    }

    /**
     * 一起听入口AB测
     */
    public static boolean isPlayTogetherEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 821, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // 精简版本阅读器默认开启一起听
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return true;
        }
        // Guarded unboxing: a null experiment value reads as false instead of throwing a
        // NullPointerException.
        Boolean isPlayTogetherEnable = unnamed.AbTestManager.getInstance().getValue("playtogether", false);
        return isPlayTogetherEnable != null && isPlayTogetherEnable;
    }

    /**
     * 新推荐页强制返回路由指定，默认 0
     */
    public static int getNewRecReturnRouteAppoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 818, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The null check keeps a missing experiment value from throwing on unboxing; each integer
        // experiment getter below repeats this pattern with its own default.
        Integer enable = unnamed.AbTestManager.getInstance().getValue("new_rec_return_route_appoint", 0);
        return enable != null ? enable : 0;
    }

    /**
     * 强制走新用户vip流程（默认为-1）
     */
    public static int getNewUserVipLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 824, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("newuserviplogin", -1);
        return enable != null ? enable : -1;
    }

    /**
     * 老推荐页强制返回路由指定，默认 0
     */
    public static int getOldRecReturnRouteAppoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 819, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("old_rec_return_route_appoint", 0);
        return enable != null ? enable : 0;
    }

    public static int getReaderAdFree02() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 826, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("reader_ad_free_02", -1);
        return enable != null ? enable : -1;
    }

    public static int getReaderAdFree04() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 828, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("reader_ad_free_04", -1);
        return enable != null ? enable : -1;
    }

    public static int getReaderAdFree05() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 829, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Same guarded read as the other ad-free getters, but an unset value is reported as -10086
        // rather than -1.
        Integer enable = unnamed.AbTestManager.getInstance().getValue("reader_ad_free_05", -10086);
        return enable != null ? enable : -10086;
    }

    public static int getReaderAdFree03() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 827, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("reader_ad_free_03", -1);
        return enable != null ? enable : -1;
    }

    /**
     * 插屏展示间隔，非回流用户返回 Integer.MAX_VALUE
     */
    public static int getInsertInterval() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 811, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Non-returning users get the largest int as the interval; returning users get the bridge
        // value with 10 as the parse default.
        if (!isBackUser()) {
            return Integer.MAX_VALUE;
        }
        return ReaderCommonUtil.parseIntOrDefault(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_INSERT_INTERVAL"), 10);
    }

    /**
     * 每天插屏展示的数量
     */
    public static int getInsertShowNumPerDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 810, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Non-returning users get 0 per day; returning users get the bridge value with 2 as the
        // parse default.
        if (!isBackUser()) {
            return 0;
        }
        return ReaderCommonUtil.parseIntOrDefault(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_INSERT_SHOW_NUM_PER_DAY"), 2);
    }

    /**
     * 是否为提现任务，非回流用户返回 true
     */
    public static boolean isWithdrawTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 812, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Non-returning users always get true. For returning users only the exact string "1"
        // counts, and because equals is called on the literal, a null, "0" or "true" value gives
        // false without throwing.
        if (!isBackUser()) {
            return true;
        }
        return "1".equals(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_WITHDRAW_TASK"));
    }

    /**
     * 是否为回流用户
     */
    public static boolean isBackUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 809, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Youth mode and a closed net-profit switch each override the stored flag, so both must
        // pass before USER_IS_BACK_USER is read; the returning-user getters above all branch on
        // this result.
        if (BridgeManager.getAppUserBridge().isYoungModel()) {
            return false;
        }
        if (!BridgeManager.getAppUserBridge().isOpenNetProfit()) {
            return false;
        }
        return BridgeManager.getAppUserBridge().getBooleanFunctionValue("USER_IS_BACK_USER");
    }

    /**
     * NumOfListened 实验开关
     */
    public static boolean isNumOfListened() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 822, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Boolean isEnable = unnamed.AbTestManager.getInstance().getValue("NumOfListened", false);
        return isEnable != null && isEnable;
    }

    /**
     * oldplayerlogin 实验开关
     */
    public static boolean isOldPlayerLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 823, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Boolean isEnable = unnamed.AbTestManager.getInstance().getValue("oldplayerlogin", false);
        return isEnable != null && isEnable;
    }

    /**
     * reader_ad_free_01 实验开关
     */
    public static boolean isReaderAdFree01() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 825, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Boolean isEnable = unnamed.AbTestManager.getInstance().getValue("reader_ad_free_01", false);
        return isEnable != null && isEnable;
    }

    /**
     * 阅读器高亮加粗实验，值为 1 时开启
     */
    public static boolean isHighlightBoldOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 817, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("Highlight_Bold_On", 0);
        // Only the exact value 1 enables it; 0, 2 or a null value all give false.
        return enable != null && enable == 1;
    }

    /**
     * 阅读器底部跳转会员中心实验
     *
     * @return 配置值为 1 时返回 true
     */
    public static boolean isReaderBottomJumpVipPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 820, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Integer enable = unnamed.AbTestManager.getInstance().getValue("reader_bottom_jump_vip_page", 0);
        // Same rule as isHighlightBoldOn: only 1 turns it on, any other value or null gives false.
        return enable != null && enable == 1;
    }

    /**
     * 记录退出阅读器弹框的时间和次数
     */
    public static void recordQuitPopup() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The previous pop time must be read before the next line overwrites it, because the
        // window check below measures from the earlier pop, not from now.
        long lastTime = SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).getSavedLong(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_POP_DATE", 0L);
        SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).saveLong(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_POP_DATE", ReaderCommonUtil.getServerTimeMillis());
        int popUpLimit = SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).getInt(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_HAS_POPPED_TIMES", 0);

        // Same allowed-pop count as getExitPopupParams, so the counter stops at the value that
        // gate compares against.
        int popUpNum = ReaderCommonUtil.parseIntOrDefault(LocalPrefsStore.getInstance().getString(BridgeManager.getAppUserBridge().getFunctionValue("USER_BACK_KEY_READER_EXIT_POP_UP_NUM"), "1"), 1);
        long timeSpan = ReaderCommonUtil.getServerTimeMillis() - lastTime;
        // Inside the window the counter grows by one up to popUpNum: with popUpNum 2 it goes 0 to
        // 1 to 2 and then stays. Outside the window, including the first pop with stored time 0,
        // it restarts at 1 because this pop opens a new window.
        if (TimeUnit.DAYS.convert(timeSpan, TimeUnit.MILLISECONDS) < (ReaderApplicationLike.isDebug() ? 3 : 10)) {
            // 弹框重置时间内累计弹框次数
            if (popUpLimit < popUpNum) {
                SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).saveInt(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_HAS_POPPED_TIMES", popUpLimit + 1);
            }
        } else {
            SharedPrefsHelper.getInstance().getStore(ReaderApplicationLike.getContext()).saveInt(ReaderCommonUtil.getUserPrefix() + "KEY_BACK_USER_QUIT_READER_HAS_POPPED_TIMES", 1);
        }
    }
}
