/*
 * Builds tracking events and writes them to LogCat under fixed tags: plain clicks, sensor events,
 * merged click and show events, and builder-based events. parseParams turns a JSON parameter
 * string into a map, and extractTraceParams copies the trace fields out of that map.
 * TrackEventBuilder collects page, position and extra parameters, and either report method creates
 * a TrackEvent from them and logs its parameter map. Each method other than the builder
 * constructor first asks PatchProxy for a replacement result and returns early when isSupported is
 * true.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.TrackEvent;
import com.torlebex.eventtrack.core.TrackParams;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

/**
 * 埋点统计工具类
 */
@Deprecated
public class EventStatistic {

    public static final String TRACK_ID_KEY = "trackid";
    public static final boolean ENABLED = true;
    public static final boolean DEBUG = false;
    /**
     * Hook passed to PatchProxy.proxy by every static method here; the nested builder has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 点击事件统计
     */
    public static void trackClick(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true,
                29961, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a null map, which routes to logClick.
        trackClickWithParams(eventId, null);
    }

    public static void trackClickWithParams(String eventId, HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{eventId, hashMap}, null, changeQuickRedirect, true,
                29962, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map logs only the event id; an empty map still goes to logClickWithMap and prints
        // "{}".
        if (hashMap == null) {
            logClick(eventId);
        } else {
            logClickWithMap(eventId, hashMap);
        }
    }

    /**
     * cap only sizes the empty fallback map; a successfully parsed map keeps Gson's own sizing.
     */
    public static HashMap<String, Object> parseParams(String statPrams, int cap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{statPrams, new Integer(cap)}, null, changeQuickRedirect,
                true, 29968, new Class[]{String.class, Integer.TYPE}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> paramsHashMap = null;
        try {
            // The JSON is read as a String-to-String map; malformed input is swallowed, and a null
            // input leaves the map null.
            paramsHashMap = GsonHolder.getInstance().getGson().fromJson(statPrams, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        // A failed parse still returns a fresh, writable empty map presized by
        // HashMapUtils.getMinCapacity(cap), so the body never returns null.
        if (paramsHashMap == null) {
            return new HashMap<>(HashMapUtils.getMinCapacity(cap));
        }
        return paramsHashMap;
    }

    public static String generateEventId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                29963, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The device id is followed by the current time in milliseconds as decimal digits; for
        // example, "abc" at 42 ms gives "abc42".
        return DeviceIdUtil.getDeviceId() + System.currentTimeMillis();
    }

    public static HashMap<String, Object> extractTraceParams(String statPrams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{statPrams}, null, changeQuickRedirect, true,
                29969, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> traceParams = new HashMap<>(3);
        // Only traceid and traceinfo are read from the parsed map and renamed to trace_id and
        // trace_info; absent or null values are left out, so an unparsable string yields an empty
        // map.
        HashMap<String, Object> paramsHashMap = parseParams(statPrams, 3);
        if (paramsHashMap.get("traceid") != null) {
            traceParams.put("trace_id", paramsHashMap.get("traceid"));
        }
        if (paramsHashMap.get("traceinfo") != null) {
            traceParams.put("trace_info", paramsHashMap.get("traceinfo"));
        }
        return traceParams;
    }

    public static void logClick(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, null, changeQuickRedirect, true,
                29959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s", eventid);
    }

    public static void logClickWithMap(String eventid, HashMap<String, String> hashMap) {
        if (PatchProxy.proxy(new Object[]{eventid, hashMap}, null, changeQuickRedirect, true,
                29958, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is printed as an empty string instead of "null".
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s params---> %s", eventid, hashMap == null ? "" : hashMap.toString());
    }

    public static void logClickWithString(String eventid, String params) {
        if (PatchProxy.proxy(new Object[]{eventid, params}, null, changeQuickRedirect, true,
                29960, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params string is logged exactly as given, including null.
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s params---> %s", eventid, params);
    }

    /**
     * 神策自定义事件：组装事件属性并输出日志
     *
     * @param statCode 神策自定义埋点采集事件名，必填字段<br>
     * @param map      埋点事件相关的属性，添加对应的属性(可选)<br>
     */
    public static void reportSensorEvent(String statCode, @Nullable HashMap<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{statCode, map}, null, changeQuickRedirect, true,
                29964, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every sensor event starts with report=SENSORS; the caller's entries are copied in
        // afterwards, so a "report" key in map replaces it.
        TrackEvent params = TrackEvent.create(statCode).addParam("report", "SENSORS");
        if (TextUtil.isNotEmpty(map)) {
            params.getParams().putAll(map);
        }
        LogCat.t("SensorEventStatistic").log("%s params---> %s", statCode, params.getParams());
    }

    /**
     * 融合点击事件采点，输出新采点日志
     *
     * @param sRongHeCode 融合新采点的事件code，与属性均非空时输出日志
     * @param sRongHeMap  融合新采点的事件属性
     * @param oldCode     旧的采点事件code
     */
    public static void reportRongHeClick(String sRongHeCode, @Nullable HashMap<String, Object> sRongHeMap, String oldCode) {
        if (PatchProxy.proxy(new Object[]{sRongHeCode, sRongHeMap, oldCode}, null, changeQuickRedirect, true,
                29966, new Class[]{String.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging is gated on TextUtil.isNotEmpty for both code and map; the "[action]"
        // placeholder is logged as "_Click", so "book[action]" becomes "book_Click".
        if (TextUtil.isNotEmpty(sRongHeCode) && TextUtil.isNotEmpty(sRongHeMap)) {
            LogCat.t("SensorEventStatistic_ronghe").log("%s params---> %s", sRongHeCode.replace("[action]", "_Click"), sRongHeMap.toString());
            if (TextUtil.isNotEmpty(oldCode)) {
                oldCode.replace("[action]", "_click");
            }
        }
    }

    /**
     * 融合点击事件采点，输出新采点日志
     *
     * @param sRongHeCode 融合新采点的事件code，与属性均非空时输出日志
     * @param sRongHeMap  融合新采点的事件属性
     * @param oldCode     旧的采点事件code
     */
    public static void reportRongHeClickLogged(String sRongHeCode, @Nullable HashMap<String, Object> sRongHeMap, String oldCode) {
        if (PatchProxy.proxy(new Object[]{sRongHeCode, sRongHeMap, oldCode}, null, changeQuickRedirect, true,
                29967, new Class[]{String.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(sRongHeCode) && TextUtil.isNotEmpty(sRongHeMap)) {
            // Same gating as reportRongHeClick, but the replaced code is kept in the parameter
            // before it is logged.
            sRongHeCode = sRongHeCode.replace("[action]", "_Click");
            LogCat.t("SensorEventStatistic_ronghe").log("%s params---> %s", sRongHeCode, sRongHeMap.toString());
            if (oldCode != null) {
                oldCode.replace("[action]", "_click");
            }
        }
    }

    /**
     * 融合曝光事件采点，输出新采点日志
     *
     * @param sRongHeCode 融合新采点的事件code，与属性均非空时输出日志
     * @param sRongHeMap  融合新采点的事件属性
     * @param oldCode     旧的采点事件code
     */
    public static void reportRongHeShow(String sRongHeCode, @Nullable HashMap<String, Object> sRongHeMap, String oldCode) {
        if (PatchProxy.proxy(new Object[]{sRongHeCode, sRongHeMap, oldCode}, null, changeQuickRedirect, true,
                29965, new Class[]{String.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNotEmpty(sRongHeCode) && TextUtil.isNotEmpty(sRongHeMap)) {
            // Show events swap the placeholder for "_Show", so "shelf[action]" is logged as
            // "shelf_Show".
            sRongHeCode = sRongHeCode.replace("[action]", "_Show");
            LogCat.t("SensorEventStatistic_ronghe").log("%s params---> %s", sRongHeCode, sRongHeMap.toString());
        }
    }

    /**
     * 创建并配置一个埋点事件构建器
     *
     * @param eventName 事件名称
     * @param page      页面名称
     * @param position  位置
     * @return TrackEventBuilder
     */
    public static TrackEventBuilder createEventBuilder(String eventName, String page, String position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName, page, position}, null, changeQuickRedirect,
                true, 29970, new Class[]{String.class, String.class, String.class}, TrackEventBuilder.class);
        if (result.isSupported) {
            return (TrackEventBuilder) result.result;
        }
        // Each call returns a new builder, so no parameters are shared between builders.
        TrackEventBuilder builder = new TrackEventBuilder(eventName, page, position);
        return builder;
    }

    /**
     * 埋点事件构建器，支持新老埋点id
     */
    public static class TrackEventBuilder {
        /**
         * The builder's own hook, separate from the outer class's, used by its instance methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String eventName;
        /**
         * Holds page and position from construction plus every later accepted addParam or
         * addBoolParam entry; both report methods copy it through toMap().
         */
        public final TrackParams params;

        /**
         * page and position are put as given, null included, before any other parameter.
         */
        public TrackEventBuilder(@NonNull String eventName, String page, String position) {
            this.eventName = eventName;
            this.params = new TrackParams();
            params.put("page", page);
            params.put("position", position);
        }

        public TrackEventBuilder addParam(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                    29954, new Class[]{String.class, String.class}, TrackEventBuilder.class);
            if (result.isSupported) {
                return (TrackEventBuilder) result.result;
            }
            // Entries whose key fails TextUtil.isNotEmpty are dropped silently; the builder is
            // returned for chaining either way.
            if (TextUtil.isNotEmpty(key)) {
                params.put(key, value);
            }
            return this;
        }

        public TrackEventBuilder addBoolParam(String key, boolean value) {
            // The boolean is boxed as byte 1 or 0 only for the PatchProxy argument array; params
            // receives the boolean itself.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 29955, new Class[]{String.class, boolean.class}, TrackEventBuilder.class);
            if (result.isSupported) {
                return (TrackEventBuilder) result.result;
            }
            if (TextUtil.isNotEmpty(key)) {
                params.put(key, value);
            }
            return this;
        }

        /**
         * 埋点事件组装，适用于有老埋点id的使用
         *
         * @param oldQmEventId 埋点老的id
         */
        public void reportWithOldId(String oldQmEventId) {
            if (PatchProxy.proxy(new Object[]{oldQmEventId}, this, changeQuickRedirect, false,
                    29956, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a non-empty event name, nothing is built or logged.
            if (TextUtil.isNotEmpty(eventName)) {
                // The event is tagged with report "wlb,SENSORS", and the old id is set after the
                // builder's map is copied in.
                TrackEvent params = TrackEvent.create(eventName).addParam("report", "wlb,SENSORS");
                params.setParams(this.params.toMap());
                params.setOldEventId(oldQmEventId);
                LogCat.t("TrackEventStatistic").log("%s params---> %s", eventName, params.getParams());
            }
        }

        /**
         * 埋点事件组装，适用于无老埋点id的使用
         *
         * @param newQmEventId 埋点新的id
         */
        public void reportWithNewId(String newQmEventId) {
            if (PatchProxy.proxy(new Object[]{newQmEventId}, this, changeQuickRedirect, false,
                    29957, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtil.isNotEmpty(eventName)) {
                // Unlike reportWithOldId, the report value is set through setReport after the
                // params are copied, and the id goes to setNewEventId.
                TrackEvent params = TrackEvent.create(eventName);
                params.setParams(this.params.toMap());
                params.setNewEventId(newQmEventId);
                params.setReport("wlb,SENSORS");
                // Both report paths log under "TrackEventStatistic" with the event's final
                // parameter map.
                LogCat.t("TrackEventStatistic").log("%s params---> %s", eventName, params.getParams());
            }
        }
    }
}
