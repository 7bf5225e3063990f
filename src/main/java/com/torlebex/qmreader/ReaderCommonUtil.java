/*
 * Static helpers for the reader screens: string and number parsing, time and date formatting,
 * screen and colour utilities, image loading, shelf-adding shortcuts, and reads and writes of
 * feature switches kept in preferences. Most methods first pass their arguments and a numeric
 * index to PatchProxy together with the shared changeQuickRedirect field. When the proxy reports
 * isSupported, the method returns the proxy's result and skips its own body. One group of methods
 * keeps a per-id daily counter in reader preferences under SHELF_FLOAT_OPERATION_KEY, stored as a
 * JSON map whose values are "yyyyMMdd==count" strings. getShelfFloatOperationMap reads that map,
 * updateLeftTimes changes it, saveShelfFloatOperationMap writes it back, and isFreeReadAvailable
 * and getStoredLeftTimes interpret it through extractKeyPart and extractValuePart.
 */
package com.torlebex.qmreader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bookshelf.model.repository.BookshelfRecordRepository;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmreader.quitpopup.QuitRecommendBookActivity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.manager.SingleBookVipManager;
import com.torlebex.qmreader.reader.model.response.ITimePeriod;
import com.torlebex.qmreader.reader.ui.CoverProfileDetailActivity;
import com.torlebex.qmreader.reader.viewmodel.SingleVipViewModel;
import com.torlebex.qmreader.video.VideoActivity;
import com.torlebex.qmreader.widget.ColorClickSpan;
import com.torlebex.qmreader.widget.CustomMovementMethod;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.encryption.EncryptionUtil;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.AudioBookRecordRepository;
import unnamed.FastClickUtil;
import unnamed.FeatureSwitchConfig;
import unnamed.GsonHolder;
import unnamed.ImageSizeCallback;
import unnamed.LocalPrefsStore;
import unnamed.LoginHelper;
import unnamed.PermissionHelper;
import unnamed.PlaceholderDrawableUtil;
import unnamed.ReaderSwitchConfig;
import unnamed.SharedPrefsHelper;
import unnamed.AccountManager2;

public class ReaderCommonUtil {


    /**
     * Each unit is built from the previous one. formatHours, formatMinutes and formatSeconds use
     * MILLIS_PER_DAY minus one as the upper clamp for their input.
     */
    public static final long MILLIS_PER_MINUTE = 60 * 1000L;

    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Handed to every PatchProxy call in this class; the proxy uses it to decide whether a
     * replacement runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Detaches the view from its parent so it can be attached somewhere else. A null view, or a
     * view with no parent, is left as it is. The parent is cast to ViewGroup before removeView is
     * called.
     */
    public static void removeFromParent(View view) {

        // When the proxy reports isSupported, the method returns here and nothing below runs. The
        // same check opens most methods in this class.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 998, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {

            return;
        }
        if (view.getParent() != null) {

            ViewParent parent = view.getParent();

            ViewGroup parentView = (ViewGroup) parent;

            parentView.removeView(view);

            return;
        }
    }


    /**
     * Compares two "name=value" keys by their name part only.
     */
    public static boolean isSameTimeStampKey(String playTimeKey, String dbTimeKey) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{playTimeKey, dbTimeKey}, null, changeQuickRedirect, true, 972, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;

        }


        // An empty play key counts as a match whatever the stored key holds.
        if (TextUtil.isEmpty(playTimeKey)) {

            return true;
        }
        String[] playTime = playTimeKey.split("=");

        String[] timeStamp = dbTimeKey.split("=");
        // Both keys must split on "=" into exactly two parts. For example, "k=10" and "k=25" match
        // because only "k" is compared, while "k=1=2" splits into three parts and fails.
        if (playTime.length == 2 && timeStamp.length == 2) {

            if (playTime[0].equals(timeStamp[0])) {

                return true;
            }
        }


        return false;
    }


    /**
     * Reads the saved reading background index from the "bg_index" preference, which is the same
     * key isCurrentBgDark reads. If the preference is missing, ReaderDefaults.Bg.DEFAULT_INDEX is
     * used.
     */
    public static int getCurrentBgIndex() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 941, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return SharedPrefsHelper.getInstance().getPreferences(ReaderApplicationLike.getContext()).getInt("bg_index", ReaderDefaults.Bg.DEFAULT_INDEX);
    }


    /**
     * Returns the next paragraph index as text. Text that does not parse as an int gives "".
     */
    public static String incrementParaIndex(String indexOld) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexOld}, null, changeQuickRedirect, true, 946, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        int oldValue;
        try {
            oldValue = Integer.parseInt(indexOld);
        } catch (Exception exception) {
            return "";
        }
        // Any index at or below -1 restarts at "0". For example, "-5" gives "0" and "3" gives "4".
        // Because int addition wraps, "2147483647" gives "-2147483648".
        if (oldValue <= -1) {

            return "0";
        }
        return "" + (oldValue + 1);
    }

    /**
     * Returns the previous paragraph index as text. Unparsable text gives "".
     */
    public static String decrementParaIndex(String indexOld) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexOld}, null, changeQuickRedirect, true, 945, new Class[]{String.class}, String.class);
        if (result.isSupported) {

            return (String) result.result;

        }

        int oldValue;
        try {
            oldValue = Integer.parseInt(indexOld);
        } catch (Exception exception) {
            return "";
        }
        // Zero or any negative index becomes "-1", the value incrementParaIndex turns back into
        // "0". For example, "0" gives "-1" and "4" gives "3".
        if (oldValue <= 0) {

            return "-1";
        }
        return "" + (oldValue - 1);
    }


    /**
     * Builds a book positioned one paragraph earlier, leaving kmBook's own index as it was.
     */
    public static KMBook getPreviousParagraphBook(KMBook kmBook) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{kmBook}, null, changeQuickRedirect, true, 944, new Class[]{KMBook.class}, KMBook.class);
        if (result.isSupported) {

            return (KMBook) result.result;

        }

        String indexOld = kmBook.getParagraphIndex();
        try {
            int oldValue = Integer.parseInt(indexOld);
            // Indexes of 1 or below all land on "0", so "1" and "-3" both give "0", and "7" gives
            // "6".
            if (oldValue <= 1) {

                indexOld = "0";

            } else {
                indexOld = "" + (oldValue - 1);
            }
        } catch (Exception exception) {
        }

        // The new index is set on the object returned by clone(), not on kmBook itself.
        KMBook newBook = kmBook.clone();
        newBook.setParagraphIndex(indexOld);
        return newBook;
    }


    /**
     * sp 与 dp 比值
     */
    public static float getSpToDpRatio(@NonNull Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 947, new Class[]{Context.class}, Float.TYPE);
        if (result.isSupported) {

            return (Float) result.result;
        }

        // Both dimensions are truncated to whole pixels before the division. The ratio is 1
        // whenever the two resources resolve to the same pixel count.
        float dp10 = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);

        float sp10 = context.getResources().getDimensionPixelOffset(R.dimen.sp_10);

        return sp10 / dp10;
    }

    /**
     * Converts the default display's pixel size to dp by dividing by density and truncating. For
     * example, 1080x2340 at density 3.0 gives Point(360, 780).
     */
    public static Point getScreenSizeDp() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 949, new Class[]{}, Point.class);
        if (result.isSupported) {

            return (Point) result.result;
        }

        Context context = ReaderApplicationLike.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;

        float scale = dm.density;
        int dpWidth = (int) (widthPixels / scale);
        int dpHeight = (int) (dm.heightPixels / scale);

        return new Point(dpWidth, dpHeight);

    }

    /**
     * Treats a device as a tablet when the shorter display edge is at least 600 dp. For example,
     * 800x1280 px at density 1.0 gives a shorter edge of 800 and returns true, while 1080x2340 at
     * density 3.0 gives 360 and returns false.
     */
    public static boolean isTablet() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 948, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        WindowManager wm = (WindowManager) ReaderApplicationLike.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        int dpWidth = (int) (dm.widthPixels / scale);
        int dpHeight = (int) (dm.heightPixels / scale);

        final int minEdgeSize = 600;
        return Math.min(dpWidth, dpHeight) >= minEdgeSize;
    }


    /**
     * Formats a divided by b as a two-decimal fraction, not multiplied by 100. For example, (1, 3)
     * gives "0.33". Because the division is done in double, b of zero yields a non-finite value
     * instead of an exception.
     */
    public static String formatPercent(int a, int b) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 960, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return String.format(Locale.CHINA, "%.2f", (double) a / b);
    }


    /**
     * Returns -1 for empty or unparsable text. Negative numbers parse normally, so "-7" gives -7.
     */
    public static int parsePositiveInt(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 970, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {

            return (Integer) result.result;
        }

        if (TextUtil.isEmpty(str)) {
            return -1;
        }
        try {
            return Integer.parseInt(str);

        } catch (Exception exception) {

            return -1;
        }
    }

    /**
     * Behaves the same as parsePositiveInt: empty or unparsable text gives -1, and any parsable
     * int, negative or not, is returned as is.
     */
    public static int parseIntOrMinusOne(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 973, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (TextUtil.isEmpty(str)) {

            return -1;
        }
        try {
            return Integer.parseInt(str);

        } catch (Exception exception) {

            return -1;
        }
    }


    /**
     * Falls back to dft for empty, non-integer or out-of-int-range text. For example, ("12", 5)
     * gives 12 and ("1.5", 5) gives 5.
     */
    public static int parseIntOrDefault(String str, int dft) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, Integer.valueOf(dft)}, null, changeQuickRedirect, true, 974, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (TextUtil.isEmpty(str)) {
            return dft;
        }
        try {
            return Integer.parseInt(str);

        } catch (Exception exception) {

            return dft;
        }
    }


    /**
     * Current time as text, down to milliseconds, in the pattern shown.
     */
    public static String getFormattedNowTime() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 934, new Class[]{}, String.class);
        return result.isSupported ? (String) result.result
                : DateTimeUtil.getFormatTime("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static long calcTimeGap(final String preTimeStr, final String curTimeStr) {

        return -1;

    }


    /**
     * The A/B preference defaults to "1", and an empty stored value also counts as enabled. Any
     * other non-empty value, such as "0", disables it.
     */
    public static boolean isAlbumStatisticEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 986, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String abValue = LocalPrefsStore.getAbTestPrefs().getString("ALBUM_STATISTIC_AB", "1");
        return TextUtil.isEmpty(abValue) ? true : abValue.equals("1");

    }

    /**
     * Loads the per-id counter map. Its values are "yyyyMMdd==count" strings written by
     * updateLeftTimes.
     */
    @NonNull
    public static HashMap<String, String> getShelfFloatOperationMap() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 959, new Class[]{}, HashMap.class);
        if (result.isSupported) {

            return (HashMap<String, String>) result.result;
        }

        String dataStr = LocalPrefsStore.getReaderPrefs().getString("SHELF_FLOAT_OPERATION_KEY", "");
        // A missing entry yields a fresh empty map, so callers can put into it and save it back.
        if (TextUtil.isEmpty(dataStr)) {
            return new HashMap<>();
        }
        try {
            // The JSON is parsed into a raw HashMap. Malformed text is caught and also yields an
            // empty map.
            return GsonHolder.getInstance().getGson().fromJson(dataStr, HashMap.class);
        } catch (Exception exception) {
            return new HashMap<>();
        }

    }


    /**
     * Today's date as yyyyMMdd from the device clock and default time zone. The date part of every
     * counter entry is compared against this string.
     */
    public static String getTodayDateString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 951, new Class[]{}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String dateStrNow = formatter.format(curDate);
        return TextUtil.replaceNullString(dateStrNow);
    }


    /**
     * True when the text before the first "==" in oldStr equals newStr. For example, with D
     * standing for today's date string, ("D==3", "D") gives true. An oldStr without "==" always
     * gives false.
     */
    public static boolean isSameIdPrefix(String oldStr, String newStr) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldStr, newStr}, null, changeQuickRedirect, true, 963, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtil.isEmpty(oldStr) || TextUtil.isEmpty(newStr)) {
            return false;
        }
        if (!oldStr.contains("==")) {
            return false;
        }
        String[] array = oldStr.split("==");

        if (TextUtil.isNotEmpty(array)) {

            return array[0].equals(newStr);

        } else {

            return false;
        }

    }


    /**
     * Decides from today's counter entry whether the item with this id may still be read free. An
     * empty id gives false.
     */
    public static boolean isFreeReadAvailable(String id) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 954, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        if (TextUtil.isEmpty(id)) {

            return false;
        }

        boolean isDirty;

        HashMap<String, String> valueHashMap = ReaderCommonUtil.getShelfFloatOperationMap();

        // With no stored map or no entry for the id, there is no counter yet, so the method
        // reports available.
        if (TextUtil.isEmpty(valueHashMap) || TextUtil.isEmpty(valueHashMap.get(id))) {

            isDirty = true;
        } else {

            // An entry whose date part is non-empty and is not today is treated as stale and
            // reports available. An entry such as "==5", whose date part is empty, is not stale
            // and goes on to the value checks below.
            isDirty = !TextUtil.isEmpty(ReaderCommonUtil.extractKeyPart(valueHashMap.get(id)))
                    && !ReaderCommonUtil.extractKeyPart(valueHashMap.get(id)).equals(ReaderCommonUtil.getTodayDateString());

        }

        if (isDirty) {

            return true;
        }

        // "-1" marks an unlimited or unknown count and reports available. "0" means today's count
        // is used up.
        if ("-1".equals(ReaderCommonUtil.extractValuePart(valueHashMap.get(id)))) {

            return true;
        }

        if ("0".equals(ReaderCommonUtil.extractValuePart(valueHashMap.get(id)))) {

            return false;
        }

        // Any other value that TextUtil.isNumer accepts counts as remaining uses. For example,
        // "D==2" with D as today returns true, and "D==0" returns false.
        if (TextUtil.isNumer(ReaderCommonUtil.extractValuePart(valueHashMap.get(id)))) {

            return true;
        }


        return false;
    }


    /**
     * Returns today's stored count for the id as text. It returns "-1" when the id is empty, when
     * there is no entry, or when the entry is dated another day.
     */
    public static String getStoredLeftTimes(String id) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 957, new Class[]{String.class}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        if (TextUtil.isEmpty(id)) {

            return "-1";
        }

        if (TextUtil.isEmpty(getShelfFloatOperationMap().get(id))) {

            return "-1";
        }

        try {

            String[] array = getShelfFloatOperationMap().get(id).split("==");

            // Only an entry dated today yields its count. For example, "D==3" with D as today
            // gives "3". The map is loaded from preferences again on each call.
            if (TextUtil.isNotEmpty(array) && array[0].equals(getTodayDateString())) {

                return array[1];

            } else {

                return "-1";
            }

        } catch (Exception e) {

            // An entry with no "==" part, such as "D", makes array[1] throw. That exception is
            // caught here and also yields "-1".
            return "-1";

        }

    }


    /**
     * Records a new count for the id and writes the whole map back. When isByServer is true, the
     * server value seeds the entry. Otherwise the current count is decremented locally.
     */
    public static void updateLeftTimes(String id, String leftTime, boolean isByServer) {

        if (PatchProxy.proxy(new Object[]{id, leftTime, isByServer}, null, changeQuickRedirect, true, 958, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        if (TextUtil.isEmpty(id)) {
            return;
        }

        String storeDay = ReaderCommonUtil.extractKeyPart(id);
        boolean dirty = !TextUtil.isEmpty(storeDay) && !storeDay.equals(ReaderCommonUtil.getTodayDateString());

        HashMap<String, String> valueHashMap = ReaderCommonUtil.getShelfFloatOperationMap();

        if (isByServer) {

            // server

            if (TextUtil.isEmpty(valueHashMap.get(id)) || !isSameIdPrefix(valueHashMap.get(id), ReaderCommonUtil.getTodayDateString())) {

                valueHashMap.put(id, ReaderCommonUtil.getTodayDateString() + "==" + leftTime);
            }


        } else {

            // A local use lowers today's count by one. For example, "D==3" becomes "D==2", and
            // "D==0" stays "D==0". A stale entry reads as "-1" through getStoredLeftTimes and is
            // rewritten as "D==-1" with today's date.
            valueHashMap.put(id, ReaderCommonUtil.getTodayDateString() + "==" + ReaderCommonUtil.decrementNumberString(ReaderCommonUtil.getStoredLeftTimes(id)));

        }

        // The full map is serialized again, so every other id's entry is written back unchanged.
        ReaderCommonUtil.saveShelfFloatOperationMap(valueHashMap);

    }

    /**
     * Lowers a numeric count by one but stops at the markers. Empty text, "-1", "0" and
     * non-numeric text come back unchanged, while "5" gives "4".
     */
    public static String decrementNumberString(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 962, new Class[]{String.class}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        if (TextUtil.isEmpty(str)) {

            return str;
        }

        if ("-1".equals(str)) {

            return str;
        }

        if ("0".equals(str)) {

            return str;
        }

        try {
            int num = Integer.parseInt(str);

            return String.valueOf(num - 1);

        } catch (Exception e) {

            return str;

        }
    }

    /**
     * Returns the part before the first "==", or "" when the input is empty.
     */
    public static String extractKeyPart(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 956, new Class[]{String.class}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        if (TextUtil.isEmpty(str)) {
            return "";
        }

        // For example, "D==3" splits into ["D", "3"] and gives "D", while "==3" splits into ["",
        // "3"] and gives "".
        String[] array = str.split("==");

        if (TextUtil.isNotEmpty(array)) {

            if (array.length > 0) {

                return array[0];
            } else {

                return "";
            }


        } else {

            return "";
        }


    }


    /**
     * Returns the part after the first "==", or "" when there is no such part.
     */
    public static String extractValuePart(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 955, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtil.isEmpty(str)) {
            return "";
        }

        // String.split drops trailing empty strings, so "D==" becomes ["D"] and gives "". "D==3"
        // gives "3".
        String[] array = str.split("==");

        if (TextUtil.isNotEmpty(array)) {


            if (array.length > 1) {

                return array[1];

            } else {

                return "";
            }

        } else {

            return "";
        }


    }


    /**
     * Serializes the map to JSON and stores it under the key getShelfFloatOperationMap reads.
     */
    @NonNull
    public static void saveShelfFloatOperationMap(Map<String, String> operationMap) {

        if (PatchProxy.proxy(new Object[]{operationMap}, null, changeQuickRedirect, true, 961, new Class[]{Map.class}, Void.TYPE).isSupported) {

            return;
        }

        if (TextUtil.isEmpty(operationMap)) {

        }
        // Serialization or storage failures are swallowed, so a failed write leaves the previously
        // stored value in place.
        try {

            String strParas = GsonHolder.getInstance().getGson().toJson(operationMap);
            LocalPrefsStore.getReaderPrefs().putString("SHELF_FLOAT_OPERATION_KEY", strParas);

        } catch (Exception exception) {

        }


    }


    /**
     * Replaces the alpha byte of alphaColor with ratio scaled to 0..255 and clamped. For example,
     * ratio 0.5 gives alpha (int) 127.5 = 127, so 0xFF123456 becomes 0x7F123456. Because the low
     * 24 bits are masked first, the addition acts like a bitwise OR.
     */
    public static int blendAlphaColor(float ratio, int alphaColor) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{ratio, alphaColor}, null, changeQuickRedirect, true, 987, new Class[]{Float.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int alpha = Math.min(255, Math.max(0, (int) (ratio * 255)));
        return (alpha << 24) + (alphaColor & 0x00FFFFFF);
    }

    /**
     * Gives the hour field of a duration as two digits.
     */
    public static String formatHours(long ms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(ms)}, null, changeQuickRedirect, true, 967, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The input is clamped to [0, one day minus 1 ms], so the results stay in 00..23. Any
        // longer duration shows as "23".
        long temp = ms > MILLIS_PER_DAY - 1 ? MILLIS_PER_DAY - 1 : ms;
        long hours = Math.max(0, temp) / MILLIS_PER_HOUR;

        return hours < 10 ? "0" + hours : "" + hours;
    }


    /**
     * Gives the minute field within the hour, using the same clamp as formatHours. For example,
     * 3,725,000 ms leaves 125,000 ms after the whole hours and gives "02".
     */
    public static String formatMinutes(long ms) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(ms)}, null, changeQuickRedirect, true, 968, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        long temp = ms > MILLIS_PER_DAY - 1 ? MILLIS_PER_DAY - 1 : ms;
        long leftMills = Math.max(0, temp) % MILLIS_PER_HOUR;
        long minutes = leftMills / MILLIS_PER_MINUTE;


        return minutes < 10 ? "0" + minutes : "" + minutes;
    }

    /**
     * Gives the seconds field within the minute, using the same clamp. Tracing 3,725,000 ms: the
     * remainder after the hour is 125,000, after the minute it is 5,000, and the result is "05".
     */
    public static String formatSeconds(long ms) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(ms)}, null, changeQuickRedirect, true, 969, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long temp = ms > MILLIS_PER_DAY - 1 ? MILLIS_PER_DAY - 1 : ms;


        long leftMills = Math.max(0, temp) % MILLIS_PER_HOUR;
        long leftSeconds = leftMills % MILLIS_PER_MINUTE;
        long seconds = leftSeconds / 1000;


        return seconds < 10 ? "0" + seconds : "" + seconds;
    }


    /**
     * A new repository is created on each call. The returned Observable carries the add result
     * from addBookToShelfWithGroupName.
     */
    public static Observable<Boolean> addBooksToShelf(final List<KMBook> kmBooks, final int addType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{kmBooks, Integer.valueOf(addType)}, null, changeQuickRedirect, true, 984, new Class[]{List.class, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }

        BookshelfRecordRepository bookshelfRecordRepository = new BookshelfRecordRepository();

        return bookshelfRecordRepository.addBookToShelfWithGroupName(kmBooks, addType);

    }

    /**
     * Builds a new SingleVipViewModel for each query and returns its answer for the book id.
     */
    public static boolean isSingleBookVip(String bookId) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId}, null, changeQuickRedirect, true, 981, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        SingleVipViewModel singleVipViewModel = new SingleVipViewModel();
        return singleVipViewModel.isSingleBookVip(bookId);
    }

    /**
     * Returns the static book that SingleBookVipManager currently holds. This method has no proxy
     * check.
     */
    public static KMBook getSingleBookVipBook() {
        return SingleBookVipManager.currentVipBook;
    }

    /**
     * Only a switch value of exactly 1 counts as enabled.
     */
    public static boolean isFeatureSwitchEnabled() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 979, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        return 1 == FeatureSwitchConfig.getInstance().getSwitchValue();

    }


    public static boolean isRemoteSwitchOn() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 980, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        boolean isOn = ReaderSwitchConfig.getInstance().isSwitchOn();

        return isOn;
    }


    /**
     * Builds a map keyed by the running total of show_percent. Returns null when the list is empty
     * or the percentages sum to 0.
     */
    @Nullable
    public static Map<Integer, OperationLinkBridge> buildOperationLinkMap(List<OperationLinkBridge> operationLinkBridges) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{operationLinkBridges}, null, changeQuickRedirect, true, 964, new Class[]{List.class}, Map.class);
        if (result.isSupported) {
            return (Map<Integer, OperationLinkBridge>) result.result;
        }

        if (TextUtil.isEmpty(operationLinkBridges)) {
            return null;
        }

        Map<Integer, OperationLinkBridge> operationLinkBridgeMap = new HashMap<>();

        int percent = 0;

        for (OperationLinkBridge operationLinkBridge : operationLinkBridges) {
            // Each entry is keyed by the cumulative sum up to and including itself. For example,
            // percents 30, 50 and 20 give keys 30, 80 and 100. An entry with 0 percent repeats the
            // previous key and replaces that entry in the map.
            percent += operationLinkBridge.getShow_percent();
            operationLinkBridgeMap.put(percent, operationLinkBridge);
        }

        if (percent == 0) {

            return null;
        }

        return operationLinkBridgeMap;
    }

    /**
     * The last millisecond of the current local day (23:59:59.999) as epoch milliseconds.
     */
    public static long getTodayEndMillis() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 971, new Class[]{}, Long.TYPE);
        if (result.isSupported) {

            return (Long) result.result;
        }

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        Date todayDate = todayEnd.getTime();
        return todayDate.getTime();
    }


    /**
     * Falls back to dft for empty or unparsable text, the same way parseIntOrDefault does for
     * ints.
     */
    public static long parseLongOrDefault(String str, long dft) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, Long.valueOf(dft)}, null, changeQuickRedirect, true, 975, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {

            return (Long) result.result;
        }

        if (TextUtil.isEmpty(str)) {

            return dft;
        }

        try {

            return Long.parseLong(str);

        } catch (Exception exception) {

            return dft;
        }
    }


    /**
     * Adds one audio book through a new AudioBookRecordRepository and returns its Observable
     * result.
     */
    public static Observable<Boolean> addAudioBookToShelf(@NonNull final AudioBook audioBook, final int addType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioBook, Integer.valueOf(addType)}, null, changeQuickRedirect, true, 983, new Class[]{AudioBook.class, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }

        AudioBookRecordRepository audioBookRecordRepository = new AudioBookRecordRepository();

        return audioBookRecordRepository.addAudioBookToShelf(audioBook, addType);

    }

    /**
     * Adds a list of audio books through the bookshelf repository's group-name path, which is not
     * the path addAudioBookToShelf uses.
     */
    public static Observable<Boolean> addAudioBooksToShelf(List<AudioBook> audioBooks, final int addType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioBooks, Integer.valueOf(addType)}, null, changeQuickRedirect, true, 985, new Class[]{List.class, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }


        BookshelfRecordRepository bookshelfRecordRepository = new BookshelfRecordRepository();

        return bookshelfRecordRepository.addAudioBookToShelfWithGroupName(audioBooks, addType);


    }

    /**
     * Adds a text book together with a voice id through the audio record repository.
     */
    public static Observable<Boolean> addBookToShelfWithVoice(@NonNull final KMBook kmBook, final int addType, String voiceId) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{kmBook, Integer.valueOf(addType), voiceId}, null, changeQuickRedirect, true, 982, new Class[]{KMBook.class, Integer.TYPE, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }

        AudioBookRecordRepository audioBookRecordRepository = new AudioBookRecordRepository();
        return audioBookRecordRepository.addBookToShelfWithVoice(kmBook, addType, voiceId);
    }

    /**
     * True when the current time of day falls strictly inside any of the periods. The periods are
     * given as seconds since midnight. An empty list gives false.
     */
    public static boolean isInTimePeriod(List<? extends ITimePeriod> periods) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{periods}, null, changeQuickRedirect, true, 997, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtil.isEmpty(periods)) {
            return false;
        }
        // The clock reading comes from getServerTimeMillis, while midnight is taken from the
        // device's local Calendar.
        long ms = getServerTimeMillis();

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The elapsed part of today is turned into seconds. For example, 08:30 gives 30,600.
        long seconds = (ms - today.getTimeInMillis()) / 1000;
        for (ITimePeriod period : periods) {
            // Both bounds are strict. A period of 28,800 to 36,000 contains 30,600, but a time
            // exactly at 28,800 is not inside it.
            if (period.getStartTime() < seconds && period.getEndTime() > seconds) {
                return true;
            }
        }
        return false;
    }

    /**
     * In debug builds this returns the device clock. Otherwise it returns the bridge's server
     * time, and when that reads 0 it falls back to the device clock.
     */
    public static long getServerTimeMillis() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 976, new Class[]{}, Long.TYPE);
        if (result.isSupported) {

            return (Long) result.result;
        }

        if (ReaderApplicationLike.isDebug()) {
            return System.currentTimeMillis();
        }
        long realTimeSeconds = BridgeManager.getAppUserBridge().getServerTime();
        if (realTimeSeconds == 0) {
            return System.currentTimeMillis();
        }

        return realTimeSeconds;
    }


    /** The listening player's name for getUserAccountIdText. */
    public static String getUserId() {
        return getUserAccountIdText();
    }

    /** The prefix of the current user's own preference keys: the account id and "_". */
    public static String getUserPrefix() {
        return getUserAccountIdText() + "_";
    }

    /**
     * Returns the bridge's account id turned into text by string concatenation. getUserId and
     * getUserPrefix both build on it.
     */
    public static String getUserAccountIdText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 999, new Class[]{}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        return "" + BridgeManager.getAppUserBridge().getUserAccountID(ReaderApplicationLike.getContext());
    }


    /**
     * addType 100+ 是主动加书架，<100 是自动加入
     */

    public static void handleAddBookShelfType(int addType) {

        if (PatchProxy.proxy(new Object[]{addType}, null, changeQuickRedirect, true, 1004, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        // Debug builds log the type, with a note that values above 100 count as user-initiated
        // additions.
        if (ReaderApplicationLike.isDebug()) {

            LogCat.d("Mira-qm", "addType = " + addType + ", 如果大于100，说明是主动加书架，否则算自动");

        }

        // Only types of 100 and above trigger the coin task, so 100 triggers it and 99 does not. A
        // failure is logged and not rethrown.
        if (addType >= 100) {

            try {

                BridgeManager.getAppUserBridge().completeCoinTask();

            } catch (Exception exception) {

                LogCat.d("Mira-qm", "handleAddBookShelfType error = " + exception.getMessage());
            }

        }

    }

    /**
     * @param oldDateStr 旧时间戳，格式yyyyMM
     */
    public static boolean isMonthChanged(String oldDateStr) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldDateStr}, null, changeQuickRedirect, true, 950, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

        String currentTime = simpleDateFormat.format(new Date());

        // Returns true for an empty stored month, and also whenever the stored text differs from
        // the current yyyyMM in either direction. Only an exact match returns false.
        if (TextUtil.isEmpty(oldDateStr)) {

            return true;
        }

        if (!TextUtil.isNotEmpty(currentTime) || !currentTime.equals(oldDateStr)) {

            return true;
        }
        return false;
    }


    public static boolean hasAgreedPrivacy() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 937, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return BridgeManager.getAppUserBridge().agreePrivacy(ReaderApplicationLike.getContext());
    }

    /**
     * Returns "" for empty content. Other content is first run through
     * EncryptionUtil.encryptKaiser, and TextUtil.unicodeToHe is applied to that result.
     */
    public static String encodeContent(String lastPageContent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastPageContent}, null, changeQuickRedirect, true, 936, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtil.isEmpty(lastPageContent)) {

            return "";
        }

        return TextUtil.unicodeToHe(EncryptionUtil.encryptKaiser(lastPageContent, false));

    }

    /**
     * Reads the accessibility high-text-contrast setting by calling that method on
     * AccessibilityManager through reflection. A null context, a missing manager, any reflection
     * failure or a non-Boolean result all give false.
     */
    public static boolean isHighTextContrastEnabled(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1003, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (null != context) {

            final AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

            if (null != am) {

                try {
                    final Class<? extends AccessibilityManager> amClass = am.getClass();

                    // getMethod finds only public methods, including inherited ones. It throws
                    // when the name is absent, and the catch below turns that into false.
                    final Method isTouchExplorationEnabledMethod = amClass.getMethod(
                            "isHighTextContrastEnabled");

                    if (null != isTouchExplorationEnabledMethod) {

                        isTouchExplorationEnabledMethod.setAccessible(true);

                        final Object obj = isTouchExplorationEnabledMethod.invoke(am);

                        if (null != obj && obj instanceof Boolean) {
                            return (boolean) obj;
                        }
                    }

                } catch (final Exception ignored) {

                }
            }
        }
        return false;
    }

    public static String getResUri(int resId) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, null, changeQuickRedirect, true, 992, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String icon = "";
        try {
            icon = "res://" + ReaderApplicationLike.getContext().getPackageName() + "/" + resId;
        } catch (Exception ignored) {

        }
        return icon;
    }

    /**
     * The switch is stored in cache 1 under separate keys for logged-in and logged-out users. Only
     * the key matching the current login state is read, and only a stored 1 means on.
     */
    public static boolean isReadCoinSwitchOn() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 938, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int switchState = 0;

        if (LoginHelper.isLoggedIn()) {

            switchState = BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 1).getInt("KEY_READ_COIN_LOGIN_SWITCH", 0);
        } else {

            switchState = BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 1).getInt("KEY_READ_COIN_UN_LOGIN_SWITCH", 0);

        }

        return switchState == 1;
    }

    /** 重置阅读金币开关 */
    public static void resetReadCoinSwitches() {

        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 940, new Class[]{}, Void.TYPE).isSupported) {

            return;
        }

        // Zeroes only the key for the current login state. The other state's value is kept.
        if (LoginHelper.isLoggedIn()) {

            BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 1).saveInt("KEY_READ_COIN_LOGIN_SWITCH", 0);

        } else {
            BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 1).saveInt("KEY_READ_COIN_UN_LOGIN_SWITCH", 0);


        }

    }


    /**
     * Sets the view's foreground from a resource id. An id of zero or below is replaced by a
     * shadow colour in night mode and by transparent otherwise. A positive id is used as given.
     */
    public static void setForegroundColor(View view, int fgColorId) {

        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(fgColorId)}, null, changeQuickRedirect, true, 931, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (AccountManager2.getInstance().isNightMode()) {
            if (fgColorId <= 0) {
                fgColorId = R.color.km_ui_dialog_background_shadow;
            }
        } else {
            if (fgColorId <= 0) {
                fgColorId = R.color.transparent;
            }
        }
        view.setForeground(ReaderApplicationLike.getContext().getResources().getDrawable(fgColorId));
    }

    /**
     * Stores both switch values and the retry limit in one editor. apply() commits them to memory
     * at once and writes them to disk in the background, so isReadCoinSwitchOn sees the new values
     * right away.
     */
    public static void saveReadCoinSwitches(int accountOn, int unAccountOn, int maxRetryTimes) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(accountOn), Integer.valueOf(unAccountOn), Integer.valueOf(maxRetryTimes)}, null, changeQuickRedirect, true, 939, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        SharedPreferences.Editor spEditor = BridgeManager.getSpCacheBridge().getSpCache(ReaderApplicationLike.getContext(), 1).edit();
        spEditor.putInt("KEY_READ_COIN_LOGIN_SWITCH", accountOn);
        spEditor.putInt("KEY_READ_COIN_UN_LOGIN_SWITCH", unAccountOn);
        spEditor.putInt("KEY_READ_COIN_RETRY_MAX", maxRetryTimes);
        spEditor.apply();

    }


    /**
     * False for the reader, the voice player, the quit-recommend, cover-profile and video
     * activities. True for any other activity.
     */
    public static boolean isNormalActivity(@NonNull Activity activity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 978, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return !(activity instanceof FBReader
                || BridgeManager.getVoiceBridge().isVoicePlayerActivity(activity)
                || activity instanceof QuitRecommendBookActivity
                || activity instanceof CoverProfileDetailActivity
                || activity instanceof VideoActivity);
    }


    /**
     * Reads the same "bg_index" preference as getCurrentBgIndex. The dark set must match
     * isDarkBgIndex.
     */
    public static boolean isCurrentBgDark() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 942, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        int currentBgIndex = SharedPrefsHelper.getInstance().getPreferences(ReaderApplicationLike.getContext()).getInt("bg_index", ReaderDefaults.Bg.DEFAULT_INDEX);

        return currentBgIndex == 5
                || currentBgIndex == 6
                || currentBgIndex == 3
                || currentBgIndex == 8;
    }

    /**
     * Background indexes 3, 5, 6 and 8 are treated as dark. isCurrentBgDark checks the same set
     * against the saved index.
     */
    public static boolean isDarkBgIndex(int index) {

        return index == 5
                || index == 6
                || index == 3
                || index == 8;
    }


    /**
     * Uses a fixed absolute tolerance of 1e-6. For large magnitudes the tolerance is below the
     * float spacing, so only bit-identical values compare equal.
     */
    public static boolean isFloatEqual(float a, float b) {

        boolean equalFl ;

        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(a), Float.valueOf(b)}, null, changeQuickRedirect, true, 977, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        equalFl = (Math.abs(a - b)) <= 1e-6;

        return equalFl;

    }


    /**
     * Shows a hint whose tail opens the network diagnosis page for url when tapped. A null
     * TextView is ignored.
     */
    public static void showNetworkErrorHint(final TextView tvHint, final String url) {

        if (PatchProxy.proxy(new Object[]{tvHint, url}, null, changeQuickRedirect, true, 943, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tvHint == null) {

            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder("仍无法连接？");
        // start and end are taken before and after the append, so both spans cover exactly the
        // appended phrase.
        int start = spannableString.length();
        spannableString.append("点击查看其他解决方案>");
        int end = spannableString.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rapid repeat taps are filtered by FastClickUtil, so a double tap opens the page
                // only once.
                if (!FastClickUtil.isFastDoubleClick()) {
                    BridgeManager.getPageRouterBridge().startNetDiagnosisActivity(widget.getContext(), url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 926, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(ReaderApplicationLike.getContext(), R.color.transparent));
            }
        };
        // ColorClickSpan is attached over the same range, and it sets the visible colour of the
        // link text.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ColorClickSpan colorClickSpan = new ColorClickSpan(
                ContextCompat.getColor(tvHint.getContext(), R.color.standard_font_fca000), false);
        spannableString.setSpan(colorClickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The TextView's movement method routes touches to the clickable span. Without it the
        // span's onClick is not called.
        tvHint.setMovementMethod(CustomMovementMethod.getInstance());
        tvHint.setHighlightColor(ContextCompat.getColor(tvHint.getContext(), com.torlebex.qmres.R.color.standard_bg_f5f5f5));
        tvHint.setText(spannableString);
    }

    /**
     * Any Throwable thrown while parsing, including errors as well as exceptions, yields an empty
     * Spanned instead of propagating.
     */
    public static Spanned fromHtmlSafe(String htmlText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{htmlText}, null, changeQuickRedirect, true, 935, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        try {
            return Html.fromHtml(htmlText);
        } catch (Throwable e) {
            return new SpannableString("");
        }
    }


    /**
     * Sets or clears only the light-status-bar bit and keeps every other system UI flag as read
     * from the decor view.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {

        if (PatchProxy.proxy(new Object[]{activity, Boolean.valueOf(isLightMode)}, null, changeQuickRedirect, true, 1000, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            int vis = decorView.getSystemUiVisibility();
            if (isLightMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }


    /**
     * Replaces the image's placeholder with the logo on a light grey background. A null view or a
     * null hierarchy leaves the view unchanged.
     */
    public static void setPlaceholderLogo(KMImageView qmImageView) {

        if (PatchProxy.proxy(new Object[]{qmImageView}, null, changeQuickRedirect, true, 1001, new Class[]{KMImageView.class}, Void.TYPE).isSupported) {

            return;
        }

        if (qmImageView == null) {

            return;
        }

        GenericDraweeHierarchy draweeHierarchy = qmImageView.getHierarchy();

        if (draweeHierarchy == null) {

            return;
        }
        qmImageView.setPlaceholderImage(R.drawable.qmskin_img_placeholder_logo, false);

        Drawable placeHolderDrawable = ContextCompat.getDrawable(qmImageView.getContext(), R.drawable.qmskin_img_placeholder_logo);

        int backgroundColor = Color.parseColor("#f2f2f2");

        // PlaceholderDrawableUtil combines the logo, the background colour and the hierarchy's
        // rounding params into the final drawable. That drawable then replaces the plain
        // placeholder set just above.
        Drawable finalDrawable = PlaceholderDrawableUtil.createPlaceholderDrawable(placeHolderDrawable, backgroundColor, ScalingUtils.ScaleType.FIT_CENTER,
                draweeHierarchy.getRoundingParams(), qmImageView.getContext().getResources());

        draweeHierarchy.setPlaceholderImage(finalDrawable, ScalingUtils.ScaleType.FIT_CENTER);

    }


    /**
     * True only when the app is in neither young mode nor basic mode.
     */
    public static boolean isNotYoungOrBasicMode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 994, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {

            return (Boolean) result.result;
        }

        return !BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel();
    }


    /**
     * Turns an update time in epoch seconds into relative text. A timestamp of zero or below, or
     * one later than server time, gives "连载中".
     */
    public static String formatUpdateTimeLong(long serverTimeStamp) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverTimeStamp}, null, changeQuickRedirect, true, 996, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        if (serverTimeStamp > 0L && (getServerTimeMillis() / 1000) >= serverTimeStamp) {

            long dayUpdate = TimeUnit.DAYS.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            long houUpdate = TimeUnit.HOURS.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            long minUpdate = TimeUnit.MINUTES.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            // Months are reported only beyond 90 days, using day count / 30. For example, 100 days
            // gives "3月前更新" and 60 days gives "60天前更新". Beyond 365 days, years are day count /
            // 365.
            if (dayUpdate > 365) {

                return (dayUpdate / 365) + "年前更新";
            } else if (dayUpdate > 90) {

                return (dayUpdate / 30) + "月前更新";
            } else if (dayUpdate >= 1) {

                return dayUpdate + "天前更新";
            } else if (houUpdate >= 1) {

                return houUpdate + "小时前更新";
            } else if (minUpdate >= 1) {

                return minUpdate + "分钟前更新";
            } else {

                return "刚刚更新";
            }
        } else {

            return "连载中";
        }
    }


    /**
     * Works like formatUpdateTimeLong, but switches to months after 30 days instead of 90.
     */
    public static String formatUpdateTimeShort(long serverTimeStamp) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverTimeStamp}, null, changeQuickRedirect, true, 995, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {

            return (String) result.result;
        }

        if (serverTimeStamp > 0L && (getServerTimeMillis() / 1000) >= serverTimeStamp) {

            long dayUpdate = TimeUnit.DAYS.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            long houUpdate = TimeUnit.HOURS.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            long minUpdate = TimeUnit.MINUTES.convert(getServerTimeMillis() / 1000 - serverTimeStamp, TimeUnit.SECONDS);

            // For example, 60 days gives "2月前更新" here, while formatUpdateTimeLong gives "60天前更新".
            // 31 days gives "1月前更新".
            if (dayUpdate > 365) {

                return (dayUpdate / 365) + "年前更新";
            } else if (dayUpdate > 30) {

                return (dayUpdate / 30) + "月前更新";
            } else if (dayUpdate >= 1) {

                return dayUpdate + "天前更新";
            } else if (houUpdate >= 1) {

                return houUpdate + "小时前更新";
            } else if (minUpdate >= 1) {

                return minUpdate + "分钟前更新";
            } else {

                return "刚刚更新";
            }
        } else {

            return "连载中";
        }
    }

    /**
     * 设置背景描边的颜色和宽度
     */
    public static void setViewStrokeColor(@Nullable View backgroundView, @ColorInt int strokeColor, int strokeLineWidth) {

        if (PatchProxy.proxy(new Object[]{backgroundView, Integer.valueOf(strokeColor), Integer.valueOf(strokeLineWidth)}, null, changeQuickRedirect, true, 993, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        if (backgroundView == null) {

            return;
        }
        Drawable background = backgroundView.getBackground();

        // Only a GradientDrawable background gets the stroke. Any other background type, or no
        // background, is left unchanged.
        if (background instanceof GradientDrawable) {

            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke(strokeLineWidth, strokeColor);
        }


    }


    public static void setViewBackgroundTint(@Nullable View backgroundView, @ColorInt int tintColor) {

        if (PatchProxy.proxy(new Object[]{backgroundView, Integer.valueOf(tintColor)}, null, changeQuickRedirect, true, 991, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {

            return;
        }

        if (backgroundView == null) {

            return;
        }
        // A background that is neither a GradientDrawable nor a BitmapDrawable is left untouched.
        Drawable background = backgroundView.getBackground();
        if (background instanceof GradientDrawable) {
            // 如果是 GradientDrawable，直接设置颜色
            ((GradientDrawable) background).setColor(tintColor);
        } else if (background instanceof BitmapDrawable) {
            // 如果是 BitmapDrawable，需要重新创建 Drawable 并设置颜色
            Drawable newDrawable = background.mutate();
            newDrawable.setTint(tintColor);
            backgroundView.setBackground(newDrawable);
        }

    }


    /**
     * Parses color and falls back to defColor, or to white when defColor is empty, if that parse
     * fails.
     */
    public static int getColor(String color, String defColor) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{color, defColor}, null, changeQuickRedirect, true, 989, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        String defColorNew;
        if (TextUtil.isEmpty(defColor)) {
            defColorNew = "#ffffff";
        } else {
            defColorNew = defColor;
        }
        int defaultColor = Color.parseColor(defColorNew);

        int gradientStart;
        try {
            // Shorthand colours are expanded by parseColor first. Any failure here, including a
            // null color, is logged and the default is returned.
            gradientStart = Color.parseColor(parseColor(color));
        } catch (Exception ex) {
            LogCat.d("mira-->parseColorError: " + ex.getMessage());
            gradientStart = defaultColor;
        }

        return gradientStart;
    }

    /**
     * Expands short hex colour text by doubling each digit after the first character.
     */
    public static String parseColor(String color) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, null, changeQuickRedirect, true, 990, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only text shorter than 5 characters is expanded. For example, "#f00" becomes "#ff0000"
        // and "#8f00" stays as it is.
        if (color.length() < 5) {
            color = color.substring(1);//get string without '#'

            StringBuilder sb = new StringBuilder("#");
            //get double chars for each color
            for (char c : color.toCharArray()) {
                sb.append(c);
                sb.append(c);
            }
            color = sb.toString();
        }
        return color;
    }

    /**
     * True only when the stored flag is exactly "1"; removeProblemLogFlag clears it.
     */
    public static boolean isProblemLogOpen() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1005, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String durationPara = LocalPrefsStore.getReaderPrefs().getString("OPEN_BOOK_UPDATE_PROBLEM_LOG_KEY", "");

        if ("1".equals(durationPara)) {

            return true;
        }

        return false;
    }

    public static void removeProblemLogFlag() {

        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1006, new Class[]{}, Void.TYPE).isSupported) {

            return;
        }

        LocalPrefsStore.getReaderPrefs().remove("OPEN_BOOK_UPDATE_PROBLEM_LOG_KEY");

    }


    /**
     * Returns a tinted copy of the drawable, or null for a null drawable.
     */
    public static Drawable tintDrawable(Drawable wrappedDrawable, @ColorInt int color) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrappedDrawable, Integer.valueOf(color)}, null, changeQuickRedirect, true, 988, new Class[]{Drawable.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }

        if (wrappedDrawable == null) return null;

        // mutate() gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        wrappedDrawable = DrawableCompat.wrap(wrappedDrawable).mutate();

        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;

    }


    /**
     * Appends parameterString to the URL's query with "&". Input that is not a valid URI throws
     * URISyntaxException.
     */
    public static String appendQueryWithAmp(String oldUrl, String parameterString) throws URISyntaxException {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUrl, parameterString}, null, changeQuickRedirect, true, 952, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        URI original = new URI(oldUrl);

        String oldQuery = original.getQuery();

        String newQuery;

        // Without an existing query the parameters become the whole query. For example, query
        // "a=1" plus "b=2" gives "a=1&b=2", and no query plus "b=2" gives "b=2".
        if (oldQuery == null) {
            newQuery = parameterString;
        } else {
            newQuery = oldQuery + "&" + parameterString;
        }
        // The five-argument URI constructor rebuilds the URI from its parts and quotes characters
        // that are not legal in a URI. getQuery returned the decoded form.
        URI newUri = new URI(original.getScheme(), original.getAuthority(), original.getPath(), newQuery, original.getFragment());

        return newUri.toString();

    }

    /**
     * Rebuilds the URI the same way as appendQueryWithAmp. When the URL has no query,
     * parameterString becomes the whole query.
     */
    public static String appendQueryWithQuestion(String oldUrl, String parameterString) throws URISyntaxException {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUrl, parameterString}, null, changeQuickRedirect, true, 953, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        URI original = new URI(oldUrl);

        String oldQuery = original.getQuery();

        String newQuery;

        if (oldQuery == null) {
            newQuery = parameterString;
        } else {
            newQuery = oldQuery + "?" + parameterString;
        }
        URI newUri = new URI(original.getScheme(), original.getAuthority(), original.getPath(), newQuery, original.getFragment());

        return newUri.toString();


    }

    /**
     * Loads url into the view, then resizes the view to realWidth and the image's aspect ratio.
     * The callback receives the final size, or (0, 0, false) on failure.
     */
    public static void loadFrescoImage(final DraweeView draweeView, String url, final int realWidth, final ImageSizeCallback callback, boolean isRgbDecode) {

        if (PatchProxy.proxy(new Object[]{draweeView, url, Integer.valueOf(realWidth), callback, Boolean.valueOf(isRgbDecode)}, null, changeQuickRedirect, true, 965, new Class[]{DraweeView.class, String.class, Integer.TYPE, ImageSizeCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = null;
        // A URI without a path stops here, before any controller is set.
        if (uri != null) {
            if (uri.getPath() != null) {
                imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(buildImageDecodeOptions(uri, isRgbDecode)).build();
            } else {
                return;
            }
        }

        BaseControllerListener<ImageInfo> baseControllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int mHeight = imageInfo.getHeight();
                int mWidth = imageInfo.getWidth();
                //宽设置为自身宽度高等比例缩放
                layoutParams.width = realWidth;
                // Height is scaled by the image's aspect ratio. For example, a 1000x500 image at
                // realWidth 300 gives a height of 150.
                layoutParams.height = (int) ((float) (layoutParams.width * mHeight) / mWidth);
                draweeView.setLayoutParams(layoutParams);

                if (callback != null) {
                    callback.onSizeResult(layoutParams.width, layoutParams.height, true);

                }

            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (callback != null) {
                    callback.onSizeResult(0, 0, false);

                }

            }
        };

        // Exceptions thrown while building or setting the controller are swallowed, and in that
        // case the callback is not called.
        try {
            draweeView.setController((Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setControllerListener(baseControllerListener)
                    .setImageRequest(imageRequest)).build());
        } catch (Exception e) {

        }
    }

    /**
     * ARGB_8888 keeps alpha and uses 4 bytes per pixel. RGB_565 drops alpha and uses 2 bytes per
     * pixel, halving decoded bitmap memory.
     */
    public static ImageDecodeOptions buildImageDecodeOptions(Uri uri, boolean isRgbDecode) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, Boolean.valueOf(isRgbDecode)}, null, changeQuickRedirect, true, 966, new Class[]{Uri.class, Boolean.TYPE}, ImageDecodeOptions.class);
        if (result.isSupported) {
            return (ImageDecodeOptions) result.result;
        }

        if (isRgbDecode) {

            return ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).build();

        } else {

            return ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build();
        }
    }


    /**
     * Opens the system accessibility settings screen from the given context.
     */
    public static void openAccessibilitySettings(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1002, new Class[]{Context.class}, Void.TYPE).isSupported) {

            return;
        }

        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        context.startActivity(intent);

    }

    /**
     * True only when both external storage write and read permissions are granted.
     */
    public static boolean hasStoragePermission(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 932, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return PermissionHelper.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 格式化时间为 0天0小时0分 样式
     */
    public static String formatDuration(long milliseconds) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(milliseconds)}, null, changeQuickRedirect, true, 933, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Seconds are dropped, not rounded, and durations of zero or below give "00:00:00".
        // Tracing 90,061,000 ms: day 1, hour 25 % 24 = 1, a remainder of 61 s within the hour
        // gives minute 1, and the result is "1天1小时1分".
        if (milliseconds > 0) {
            long seconds = milliseconds / 1000;
            long temp = seconds / 60;
            long hour = temp / 60;
            long day = hour / 24;
            hour = hour % 24;
            seconds = (milliseconds % (1000 * 60 * 60)) / 1000;
            long minute = seconds / 60;
            seconds = seconds % 60;
            if (seconds != 0) {
                if (minute == 60) {
                    hour += 1;
                    minute = 0;
                }
            } else {
                // When the seconds are zero and both hour and minute are zero, the minute is
                // raised to 1. For example, exactly 86,400,000 ms gives "1天0小时1分". By contrast,
                // 30,000 ms has non-zero seconds and gives "0分".
                if (hour == 0 && minute == 0) {
                    minute = 1;
                }
            }
            // The day part appears only when day > 0, and the hour part when day or hour is
            // non-zero. The minute part is always present.
            return new StringBuilder()
                    .append(day > 0 ? String.format(Locale.CHINA, "%d天", day) : "")
                    .append((day > 0 || hour > 0) ? String.format(Locale.CHINA, "%d小时", hour) : "")
                    .append(String.format(Locale.CHINA, "%d分", minute))
                    .toString();

        } else {
            return "00:00:00";
        }
    }


    /**
     * Throws msg as a RuntimeException in debug builds only. In release builds it does nothing.
     */
    public static void throwIfDebug(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 1007, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (ReaderApplicationLike.isDebug()) {
            throw new RuntimeException(msg);
        }
    }


    /**
     * Concatenates year, Calendar's zero-based month and day without padding. The result is a
     * different text from getTodayDateString.
     */
    @Deprecated
    public static String getTodayDateKey() {
        Calendar calendar = Calendar.getInstance();
        return TextUtil.appendStrings(String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH)),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }


    /**
     * Maps page-turn modes 0 to 4 to their display names. Any other value gives "".
     */
    public static String getPageTurnModeName(int mode) {
        switch (mode) {
            case 0:
                return "上下";
            case 1:
                return "仿真";
            case 2:
                return "覆盖";
            case 3:
                return "平滑";
            case 4:
                return "无";
            default:
                return "";
        }
    }


}
