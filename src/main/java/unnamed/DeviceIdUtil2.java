/*
 * Hands out device identifiers, each with an empty string as fallback. The Android ID is read once
 * from secure settings and cached in a static field. The ICCID, IMEI, IMSI and old IMEI are read
 * from PrefsStore under fixed keys. getMacAddress, getSerialNumber and getPlaceholder always
 * return an empty string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class DeviceIdUtil2{public static final Object LOCK=new Object();public static Pattern ZERO_PATTERN=Pattern.compile("[0]*");public static String androidId;public static String cachedImei="";@SuppressLint({"HardwareIds"})
public static String getAndroidId(Context context){if(context==null){return "";}if(!TextUtils.isEmpty(androidId)){return androidId;}synchronized(DeviceIdUtil2.class){if(TextUtils.isEmpty(androidId)){try{androidId=Settings.Secure.getString(context.getContentResolver(),"android_id");}catch(Exception e2){androidId="";e2.printStackTrace();}}}return androidId;}@NonNull
public static String getPlaceholder(){return "";}
public static String getIccid(Context context){if(context==null){return "";}String n=PrefsStore.getInstance().getString("iccid","");if(!TextUtils.isEmpty(n)){return n;}return "";}
@SuppressLint("WifiManagerPotentialLeak")
public static String getMacAddress(Context context){return "";}
public static String getSerialNumber(){return "";}
/**
 * Reloads cachedImei from storage on every call and treats an all-zero value such as "0000" as
 * absent.
 */
public static String getImei(Context context){cachedImei=PrefsStore.getInstance().getString("imei","");if(!TextUtils.isEmpty(cachedImei)&&isNotAllZeros(cachedImei)){return cachedImei;}return "";}
public static String getCachedImei(){return PrefsStore.getInstance().getString("imei","");}
/**
 * From API level 29 the stored value is ignored and an empty string is returned.
 */
public static String getImsi(Context context){if(Build.VERSION.SDK_INT>=29){return "";}String n=PrefsStore.getInstance().getString("imsi","");if(!TextUtils.isEmpty(n)){return n;}return n!=null?n:"";}
public static String getOldImei(Context context){if(context==null){return "";}String n=PrefsStore.getInstance().getString("old_imei","");if(!TextUtils.isEmpty(n)){return n;}return "";}
/**
 * The pattern also matches the empty string, so "" yields false, while "0100" yields true.
 */
public static boolean isNotAllZeros(String str){return !ZERO_PATTERN.matcher(str).matches();}
}
