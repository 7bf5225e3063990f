/*
 * Coordinates one-click phone login. It fetches pre-login or full phone info through a sender and
 * stores the returned info string in a key-value cache. It converts that string to and from an
 * auth-info entity with Gson and reports statistics events. One shared instance comes from
 * getInstance. Each request stamps a statistics entity with the current time and hands it,
 * together with the caller's callback, to the sender. Reads of the stored info return an empty
 * string or null instead of throwing when nothing usable is found.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.BaseUserStatisticalEntity;

import java.util.HashMap;

/**
 * 一键登录手机号信息的获取、缓存与统计上报。
 */
public class PhoneLoginManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both kinds of phone info request and the timeout setting go through this sender, which each
     * manager instance creates for itself.
     */
    public PhoneLoginSender sender = new OneKeyLoginManager();

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed manager to other threads.
     */
    public static volatile PhoneLoginManager instance;

    public static PhoneLoginManager getInstance() {
        // Each method here that begins with a PatchProxy.proxy check returns the proxy's result
        // and skips its own body whenever the proxy reports the call as supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33768, new Class[0], PhoneLoginManager.class);
        if (result.isSupported) {
            return (PhoneLoginManager) result.result;
        }
        if (instance == null) {
            synchronized (PhoneLoginManager.class) {
                if (instance == null) {
                    instance = new PhoneLoginManager();
                }
            }
        }
        return instance;
    }

    /*
     * 预取手机号信息，并按 payFromType 上报请求事件
     * */
    public void requestPhoneLogin(int payFromType, String eventName, final LoginResultCallback listener) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(payFromType), eventName, listener}, this, changeQuickRedirect, false, 33769, new Class[]{Integer.TYPE, String.class, LoginResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        BaseUserStatisticalEntity statisticalEntity = new BaseUserStatisticalEntity(eventName);
        // The duration field receives the absolute start time in milliseconds, not an elapsed
        // span.
        statisticalEntity.setDuration(System.currentTimeMillis());
        // Statistics are reported before the sender is called, so they are recorded whatever the
        // sender does afterwards.
        reportRequest(payFromType, eventName);
        sender.getPrePhoneInfo(payFromType, statisticalEntity, listener);
    }

    private void reportRequest(int payFromType, String eventName) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(payFromType), eventName}, this, changeQuickRedirect, false, 33771, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String eventId;
        // Only source codes 1, 2, 3 and 99 map to a source-specific event. Any other value skips
        // that event, but the overall request event below is still sent.
        switch (payFromType) {
            case 1:
                eventId = "launch_#_phonescrip_request";
                break;
            case 2:
                eventId = "everypages_logout_phonescrip_request";
                break;
            case 3:
                eventId = "everypages_online_phonescrip_request";
                break;
            case 99:
                eventId = "phonelogin_#_phonescripe_request";
                break;
            default:
                eventId = null;
        }
        if (TextUtil.isNotEmpty(eventId)) {
            StatisticsReporter.reportEvent(eventId);
        }

        // A display timing of 0 matches no branch in reportStat, and every other string is empty.
        // The overall event therefore carries only a position taken from eventName, or no
        // parameters at all when eventName is empty.
        reportStat(
                "Overall_Phonescrip_Request",
                10000,
                0,
                "",
                "",
                eventName,
                "",
                "",
                ""
        );
    }

    public void setOverTime(long l) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(l)}, this, changeQuickRedirect, false, 33772, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The timeout value is passed to the sender unchanged.
        sender.setOverTime(l);
    }

    public boolean isPhoneLoginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33776, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Login counts as enabled only when the configured switch is exactly the string "1". Any
        // other value, including null, means disabled.
        return "1"
                .equals(AppConfigManager.getInstance().getOneClickLoginSwitch(AppContext.getContext()));
    }

    /*
     * 按来源获取手机号信息
     * */
    public void requestPhoneScrip(int loginType, String event, final LoginResultCallback listener) {
        if (PatchProxy.proxy(new Object[]{loginType, event, listener}, this, changeQuickRedirect, false, 33770, new Class[]{Integer.TYPE, String.class, LoginResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike requestPhoneLogin, this path reports no request statistics. It stores the login
        // type in the entity and calls getPhoneInfo instead of getPrePhoneInfo.
        BaseUserStatisticalEntity statisticalEntity = new BaseUserStatisticalEntity(event, loginType);
        statisticalEntity.setDuration(System.currentTimeMillis());

        sender.getPhoneInfo(statisticalEntity, listener);
    }

    public void reportPhoneRequest(int payFromType, String eventName) {
        // Sends the same request statistics as requestPhoneLogin without starting a request.
        reportRequest(payFromType, eventName);
    }

    public void savePhoneInfo(Context context, @NonNull String phoneInfo) {
        if (PatchProxy.proxy(new Object[]{context, phoneInfo}, this, changeQuickRedirect, false, 33773, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the info under the same key that getPhoneNumberInfo reads back.
        CacheFactory.getInstance().getCache(context)
                .put("KEY_PHONE_NUMBER_INFO", phoneInfo);
    }

    /**
     * 一键登录开关打开且已缓存手机号信息
     */
    public boolean hasPhoneInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33775, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The switch is checked first, so while one-click login is disabled any stored info is
        // ignored and the result is false.
        if (!isPhoneLoginEnabled()) {
            return false;
        }

        String phoneNumberInfo = getPhoneNumberInfo(context);

        return TextUtil.isNotEmpty(phoneNumberInfo);
    }

    public String getPhoneInfo(Context context) {
        return getPhoneNumberInfo(context);
    }

    private String getPhoneNumberInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33774, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An exception from the cache lookup or the String cast is swallowed and gives an empty
        // string. If the cache returns null, null is returned rather than the empty string.
        try {
            return (String) CacheFactory.getInstance().getCache(context)
                    .get("KEY_PHONE_NUMBER_INFO");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 将{@link OperatorAuthInfo} 的实体类 转换成 json
     *
     * @param infoEntity {@link OperatorAuthInfo} 实体类
     * @return json
     */
    public String entityToJson(OperatorAuthInfo infoEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoEntity}, this, changeQuickRedirect, false, 33778, new Class[]{OperatorAuthInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A serialization exception gives an empty string instead of propagating.
        try {
            String jsonStr = GsonHolder.getInstance()
                    .getGson()
                    .toJson(infoEntity);
            LogCat.d("20230811", "togson： " + jsonStr.length());
            return jsonStr;
        } catch (Exception e) {
        }
        return "";
    }

    public OperatorAuthInfo getPhoneInfoEntity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33777, new Class[]{Context.class}, OperatorAuthInfo.class);
        if (result.isSupported) {
            return (OperatorAuthInfo) result.result;
        }
        String info = getPhoneNumberInfo(context);
        // Empty info returns null without parsing. A parse exception also gives null.
        if (TextUtil.isEmpty(info)) {
            return null;
        }

        try {
            return GsonHolder.getInstance()
                    .getGson()
                    .fromJson(info, OperatorAuthInfo.class);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Builds the event parameter map from the non-empty string arguments and from display_timing,
     * then reports it under alias.
     */
    public void reportStat(String alias, int plogType, int display_timing, String popup_type, String btn_name, String position, String result, String error_code, String type) {
        if (PatchProxy.proxy(new Object[]{alias, Integer.valueOf(plogType), Integer.valueOf(display_timing), popup_type, btn_name, position, result, error_code, type}, this, changeQuickRedirect, false, 33779, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null strings are left out, so the map holds only keys whose values were
        // actually given.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(popup_type)) {
            params.put("popup_type", popup_type);
        }
        if (!TextUtils.isEmpty(btn_name)) {
            params.put("btn_name", btn_name);
        }
        if (!TextUtils.isEmpty(position)) {
            params.put("position", position);
        }
        if (!TextUtils.isEmpty(result)) {
            params.put("result", result);
        }
        if (!TextUtils.isEmpty(error_code)) {
            params.put("error_code", error_code);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("duration", type);
        }
        // Timings 5, 6 and 7 add only a label. Timings 11 to 15 and 2001 to 2003 also add type,
        // which is "2" when online earning is enabled and "1" otherwise. Any other timing adds
        // neither key.
        if (5 == display_timing) {
            params.put("display_timing", "新用户强登录");
        } else if (6 == display_timing) {
            params.put("display_timing", "老用户强登录");
        } else if (7 == display_timing) {
            params.put("display_timing", "网赚登录");
        } else if (15 == display_timing) {
            params.put("display_timing", "阅读进度同步提醒");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        } else if (11 == display_timing) {
            params.put("display_timing", "下载登录提醒");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        } else if (12 == display_timing) {
            params.put("display_timing", "加书架登录提醒");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        } else if (13 == display_timing) {
            params.put("display_timing", "划线登录提醒");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        } else if (14 == display_timing) {
            params.put("display_timing", "书签登录提醒");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        } else if (display_timing == 2001 || display_timing == 2002 || display_timing == 2003) {
            params.put("display_timing", "非网赚用户红包引导登录");
            params.put("type", AppConfigManager.getInstance()
                    .isOnlineEarningEnabled() ? "2" : "1");
        }
        // The map is reported even when it is empty, for example with display timing 0 and all
        // strings empty.
        StatisticsReporter.reportEventParams(alias, params);
    }
}
