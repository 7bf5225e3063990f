/*
 * Wraps one IQMAuth implementation behind a lazily created singleton, so callers can request the
 * phone number or a login token through a single entry point. Each getPhoneInfo or loginAuth call
 * first builds a BaseUserStatisticalEntity seeded with the current time and then hands it to the
 * implementation. The number-info result is cached as a JSON string under a single preferences
 * key. saveNumberInfo writes that entry, and getNumberInfo, getNumberInfoEntity and
 * isCanOneClickLogin read it back. isOpen gates one-click login on a remote switch value, and
 * onSensorEvent builds the parameter map used for every sensor report.
 */
package com.qm.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.BaseUserStatisticalEntity;
import com.qm.auth.entity.NumberInfoEntity;

import java.util.HashMap;

import unnamed.AppContext;
import unnamed.SharedPrefsHelper;
import unnamed.GsonHolder;
import unnamed.StatisticsReporter;
import unnamed.SwitchConfig;

/**
 * 获取手机号的入口封装，含本机获取一键登录的某些属性；
 */
public class QMAuthManager {

    /**
     * All phone-number, login and timeout calls are delegated to this single implementation, which
     * is never reassigned in this class.
     */
    private IQMAuth iqmAuth = new MobTechImpl();

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile QMAuthManager qmAuthManager;

    public static QMAuthManager getInstance() {
        if (qmAuthManager == null) {
            //双层检锁，防止多线程同时进入造成instance被多次实例化
            synchronized (QMAuthManager.class) {
                if (qmAuthManager == null) {
                    qmAuthManager = new QMAuthManager();
                }
            }
        }
        return qmAuthManager;
    }

    /**
     * 获取手机号码
     */
    public void getPhoneInfo(int resultStatCode, String function, ITokenListener listener) {
        // setDuration receives the current wall-clock time as a start mark, not an elapsed
        // duration.
        BaseUserStatisticalEntity statisticalInfo = new BaseUserStatisticalEntity(function);
        statisticalInfo.setDuration(System.currentTimeMillis());
        // The report runs before delegating, so the request event is already sent even if the
        // implementation throws or never calls back.
        reportRequestStat(resultStatCode, function);
        iqmAuth.getPhoneInfo(resultStatCode, statisticalInfo, listener);
    }

    /**
     * 处理请求状态码，上报
     */
    public void handlerRequestStatCode(int resultStatCode, String function) {
        // Lets callers send the same request statistics without starting a phone-number fetch.
        reportRequestStat(resultStatCode, function);
    }

    /**
     * Maps a request-source code to an event name. Codes 99, 1, 2 and 3 each have their own name,
     * and any other code leaves statCode null, so only the overall sensor event is sent. For
     * example, code 2 reports the logout-page event and then the overall event with function as
     * the position.
     */
    private void reportRequestStat(int resultStatCode, String function) {
        String statCode = null;
        switch (resultStatCode) {
            case 99:
                statCode = "phonelogin_#_phonescripe_request";
                break;
            case 1:
                statCode = "launch_#_phonescrip_request";
                break;
            case 2:
                statCode = "everypages_logout_phonescrip_request";
                break;
            case 3:
                statCode = "everypages_online_phonescrip_request";
                break;
            default:
                break;
        }
        if (TextUtil.isNotEmpty(statCode)) {
            StatisticsReporter.reportEvent(statCode);
        }
        // Sent for every code. Source 0 matches no branch in onSensorEvent, so at most the
        // position parameter is attached.
        onSensorEvent("Overall_Phonescrip_Request", 10000, 0, "", "", function, "", "", "");
    }

    /**
     * 设置超时
     */
    public void setOverTime(long confPopupShowTime) {
        iqmAuth.setOverTime(confPopupShowTime);
    }

    /**
     * 判断是否一键登录
     */
    public boolean isCanOneClickLogin(Context context) {
        // The switch is checked first, so a cached number is ignored while the switch is off.
        if (!isOpen()) {
            return false;
        }
        String caches = getCachedNumberInfo(context);
        // Only checks that the cache is non-empty; the stored JSON is not parsed or validated
        // here.
        return TextUtil.isNotEmpty(caches);
    }

    public String getNumberInfo(Context context) {
        return getCachedNumberInfo(context);
    }

    public void saveNumberInfo(Context context, @NonNull String ret) {
        // Overwrites the single cached entry. getNumberInfoEntity parses this value as
        // NumberInfoEntity JSON, so ret should be in that form, such as the output of togson.
        SharedPrefsHelper.getInstance().getStore(context).putString("KEY_PHONE_NUMBER_INFO", ret);
    }

    private String getCachedNumberInfo(Context context) {
        String caches = "";
        // Any failure while reading preferences is swallowed and yields the empty string, which
        // callers treat as no cached number.
        try {
            caches = SharedPrefsHelper.getInstance().getStore(context).getString("KEY_PHONE_NUMBER_INFO", "");
        } catch (Exception e) {
        }
        return caches;
    }

    /**
     * 登录认证
     */
    public void loginAuth(int resultStatCode, String function, ITokenListener listener) {
        // Unlike getPhoneInfo, this passes the status code into the statistics entity and reports
        // no request event.
        BaseUserStatisticalEntity statisticalInfo = new BaseUserStatisticalEntity(function, resultStatCode);
        statisticalInfo.setDuration(System.currentTimeMillis());
        iqmAuth.loginAuth(statisticalInfo, listener);
    }

    public String togson(NumberInfoEntity entity) {
        // If serialization throws, the method returns the empty string instead of propagating the
        // exception.
        try {
            String object = GsonHolder.getInstance().getGson().toJson(entity);
            LogCat.d("20230811", "togson");
            return object;
        } catch (Exception e) {
        }
        return "";
    }

    public NumberInfoEntity getNumberInfoEntity(Context context) {
        String caches = getCachedNumberInfo(context);
        // An empty cache returns null without calling Gson, and malformed JSON is caught below and
        // also mapped to null, so callers must null-check the result.
        if (TextUtil.isEmpty(caches)) {
            return null;
        }
        try {
            Gson gson = GsonHolder.getInstance().getGson();
            return gson.fromJson(caches, NumberInfoEntity.class);
        } catch (Exception e) {
        }
        return null;
    }

    public boolean isOpen() {
        // Only the exact string "1" enables one-click login; null, empty or any other value means
        // off.
        boolean isOpen = "1".equals(SwitchConfig.getInstance().getOneClickLoginSwitch(AppContext.getContext()));
        return isOpen;
    }

    /**
     * 上报埋点
     */
    public void onSensorEvent(String event, int screenType, int sourceFrom,
                              String popType, String btnName, String function,
                              String result, String errorCode, String duration) {

        // A key is added only for a non-empty argument, so the empty strings passed by
        // reportRequestStat leave those keys out entirely.
        HashMap<String, Object> sensorsParams = new HashMap<>();
        if (!TextUtils.isEmpty(popType)) {
            sensorsParams.put("popup_type", popType);
        }
        if (!TextUtils.isEmpty(btnName)) {
            sensorsParams.put("btn_name", btnName);
        }
        if (!TextUtils.isEmpty(function)) {
            sensorsParams.put("position", function);
        }
        if (!TextUtils.isEmpty(result)) {
            sensorsParams.put("result", result);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            sensorsParams.put("error_code", errorCode);
        }
        if (!TextUtils.isEmpty(duration)) {
            sensorsParams.put("duration", duration);
        }
        // sourceFrom selects a display_timing label, and values such as 0 that match no branch add
        // nothing.
        if (5 == sourceFrom) {
            sensorsParams.put("display_timing", "\u65b0\u7528\u6237\u5f3a\u767b\u5f55");
        } else if (6 == sourceFrom) {
            sensorsParams.put("display_timing", "\u8001\u7528\u6237\u5f3a\u767b\u5f55");
        } else if (7 == sourceFrom) {
            sensorsParams.put("display_timing", "\u7f51\u8d5a\u767b\u5f55");
        } else if (sourceFrom == 15) {
            sensorsParams.put("display_timing", "\u9605\u8bfb\u8fdb\u5ea6\u540c\u6b65\u63d0\u9192");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        } else if (sourceFrom == 11) {
            sensorsParams.put("display_timing", "\u4e0b\u8f7d\u767b\u5f55\u63d0\u9192");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        } else if (sourceFrom == 12) {
            sensorsParams.put("display_timing", "\u52a0\u4e66\u67b6\u767b\u5f55\u63d0\u9192");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        } else if (sourceFrom == 13) {
            sensorsParams.put("display_timing", "\u5212\u7ebf\u767b\u5f55\u63d0\u9192");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        } else if (sourceFrom == 14) {
            sensorsParams.put("display_timing", "\u4e66\u7b7e\u767b\u5f55\u63d0\u9192");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        } else if (sourceFrom == 2001 ||
                sourceFrom == 2002 ||
                sourceFrom == 2003) {
            sensorsParams.put("display_timing", "\u975e\u7f51\u8d5a\u7528\u6237\u7ea2\u5305\u5f15\u5bfc\u767b\u5f55");
            sensorsParams.put("type", !SwitchConfig.getInstance().isOldUser() ? "1" : "2");
        }
        // The map is still reported when it is empty, for example when every string argument is
        // empty and sourceFrom matches no branch.
        StatisticsReporter.reportSensorEvent(event, sensorsParams);
    }
}
