/*
 * Collects the app's analytics entry points: static helpers that pass an event id, a string map or
 * a JSON string straight to StatisticsReporter, factories that wrap a TrackEvent in an
 * EventBuilder for fluent filling and dispatch, and utilities that build track ids, bind a
 * TrackModel to a View, map the stored user preference to a gender label and parse JSON parameter
 * strings. Before running its own body, nearly every method asks PatchProxy whether
 * changeQuickRedirect handles the call, and if the result reports isSupported, that result is
 * returned instead. The lite reader mode flag from SdkConfig is the shared switch: the direct
 * helpers, sendLegacy and report return early in lite mode, while reportIfLite reports only in
 * lite mode. An EventBuilder is filled first and then finished with send, report, reportIfLite or
 * sendLegacy.
 */
package com.torlebex.qmreader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.TrackEvent;
import com.torlebex.eventtrack.core.TrackParams;
import com.torlebex.eventtrack.impl.TrackModel;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.HashMapUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GsonHolder;
import unnamed.ITrackModel;
import unnamed.StatisticsReporter;
import unnamed.TrackViewHelper;

public class EventTracker {

    public static final String ORIGIN_ZERO = "0";
    public static final String ORIGIN_FOUR = "4";
    public static final String ORIGIN_SEVEN = "7";
    /**
     * Static hook read by the outer class's PatchProxy.proxy calls; each method runs its own body
     * whenever PatchProxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ORIGIN_TWELVE = "12";

    public static EventBuilder createEvent(String eventId, String qmEventId) {
        // The int argument (917 here) identifies this method to the hook, and every method in this
        // class and in EventBuilder passes a different one, so a proxy line copied into another
        // method needs its own value and argument types.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId, qmEventId}, null, changeQuickRedirect, true, 917, new Class[]{String.class, String.class}, EventBuilder.class);
        if (result.isSupported) {
            return (EventBuilder) result.result;
        }
        // Sets both the name given to TrackEvent.create and a separate qmEventId, and marks the
        // event with the "wlb,SENSORS" report info; createLegacyEvent differs only in setting a
        // legacy id instead of qmEventId.
        return new EventBuilder(TrackEvent.create(eventId)
                .setEventId(qmEventId).setReportInfo("wlb,SENSORS"));
    }

    public static EventBuilder createReportEvent(String eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 916, new Class[]{String.class}, EventBuilder.class);
        if (result.isSupported) {
            return (EventBuilder) result.result;
        }
        // Unlike createEvent, no report info and no extra event id are set; the channel is carried
        // as an ordinary "report" string parameter with value "SENSORS".
        return new EventBuilder(TrackEvent.create(eventId)
                .putString("report", "SENSORS"));
    }

    /**
     * 旧的埋点接口
     */
    @Deprecated
    public static EventBuilder createLegacyEvent(String eventId, String umId) {
        // Has no PatchProxy check, so the hook cannot replace this body.
        return new EventBuilder(TrackEvent.create(eventId)
                .setLegacyEventId(umId).setReportInfo("wlb,SENSORS"));
    }

    /** The listening player's name for trackClick. */
    public static void trackEvent(String eventId) {
        // Delegates to trackClick, so it gets that method's proxy check and lite-mode skip.
        trackClick(eventId);
    }

    public static void trackClick(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 轻量模式不需要使用该埋点
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return;
        }
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s", eventId);
        // Uses the application context from ReaderApplicationLike rather than one from the caller,
        // so the call works from code that holds no Context.
        StatisticsReporter.onEvent(ReaderApplicationLike.getContext(), eventId);
    }

    /**
     * @param eventId 事件ID
     * @param map     参数
     */
    public static void trackClickWithParams(String eventId, HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{eventId, map}, null, changeQuickRedirect, true, 910, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // 轻量模式不需要使用该埋点
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return;
        }
        // A null map is logged as an empty string instead of calling toString on it, but it is
        // still handed to onEventWithParams unchanged.
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s params---> %s", eventId, map == null ? "" : map.toString());
        StatisticsReporter.onEventWithParams(ReaderApplicationLike.getContext(), eventId, map);
    }

    /**
     * 使用json形式埋点
     */
    public static void trackClickWithJson(String eventId, String json) {
        if (PatchProxy.proxy(new Object[]{eventId, json}, null, changeQuickRedirect, true, 913, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 轻量模式不需要使用该埋点
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return;
        }
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s params---> %s", eventId, json);
        // The JSON string is passed on as given; nothing here checks that it parses.
        StatisticsReporter.onEventWithJson(ReaderApplicationLike.getContext(), eventId, json);
    }

    public static void trackClickWithExtras(String eventId, HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{eventId, map}, null, changeQuickRedirect, true, 911, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // 轻量模式不需要使用该埋点
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return;
        }
        LogCat.t("EventStatistic").log(" OnClick Event ---> %s params---> %s", eventId, map == null ? "" : map.toString());
        // Same flow as trackClickWithParams, including the null-safe log; only the
        // StatisticsReporter method differs.
        StatisticsReporter.onEventWithExtras(ReaderApplicationLike.getContext(), eventId, map);
    }

    public static String createTrackId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 915, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The user id arrives from the app user bridge as an Object; String.valueOf turns a null
        // into the text "null", so the id then starts with that text.
        Object obj = BridgeManager.getAppUserBridge().getFunctionValue("APP_UID");

        // For uid 42 and currentTimeMillis 1000 the result is "421000"; there is no separator, and
        // two calls for the same user in the same millisecond return the same id.
        return String.valueOf(obj) + System.currentTimeMillis();
    }

    /**
     * 创建带trackid的埋点model，并与View关联
     *
     * @param view 目标View
     * @return Model
     */
    public static TrackModel buildViewModel(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 914, new Class[]{View.class}, TrackModel.class);
        if (result.isSupported) {
            return (TrackModel) result.result;
        }
        TrackModel trackModel = new TrackModel();
        // Each call creates a new model with a fresh createTrackId value, and the same instance
        // that was bound to the view is returned so callers can add more fields to it.
        trackModel.put("trackid", createTrackId());
        TrackViewHelper.bindTrackModel(view, trackModel);
        return trackModel;
    }

    /**
     * 获取用户性别。1:男频用户 2:女频用户
     */
    public static String getUserGender() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 919, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = BridgeManager.getAppUserBridge().getFunctionValue("USER_PREFERENCE");
        // Only the exact strings "1" and "2" map to the male and female labels; null or any other
        // value falls through to the empty string.
        if ("1".equals(str)) {
            return "男";
        } else if ("2".equals(str)) {
            return "女";
        }
        return "";
    }

    /**
     * @return 解析失败时返回空的HashMap
     */
    public static HashMap<String, Object> parseParams(String statParams, int defaultCapacity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{statParams, new Integer(defaultCapacity)}, null, changeQuickRedirect, true, 918, new Class[]{String.class, Integer.TYPE}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> params = null;
        try {
            // The JSON is read as a map of string to string but stored as a map of string to
            // Object, so parsed values are Strings; any exception, such as malformed JSON, is
            // swallowed and params stays null.
            params = GsonHolder.getInstance().getGson().fromJson(statParams, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        // Reached after a failed parse and also when Gson returns null, so callers never get null;
        // defaultCapacity only sizes this empty fallback and is ignored when parsing succeeds.
        if (params == null) params = new HashMap<>(HashMapUtils.getMinCapacity(defaultCapacity));
        return params;
    }

    /**
     * Thin fluent wrapper around one TrackEvent: each with or put method writes into the wrapped
     * event and returns this builder, and the getters read back from it, so values set earlier in
     * a chain are visible to later getters on the same builder.
     */
    public static class EventBuilder {

        /**
         * Separate from the outer class's hook; the instance methods pass this as the target and
         * false as the static flag.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and final: the builder never swaps events, but callers can reach the TrackEvent
         * directly, and changes made that way are seen by the builder's getters.
         */
        public final TrackEvent event;

        public EventBuilder(TrackEvent event) {
            this.event = event;
        }

        public EventBuilder withEventId(@Nullable String eventId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 886, new Class[]{String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.setEventId(eventId);
            return this;
        }

        @Deprecated
        public EventBuilder withLegacyEventId(@Nullable String legacyEventId) {
            // Like createLegacyEvent, this has no PatchProxy check.
            this.event.setLegacyEventId(legacyEventId);
            return this;
        }

        public EventBuilder withJson(@NonNull String json) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 905, new Class[]{String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.setJson(json);
            return this;
        }

        public EventBuilder putAll(@NonNull Map<String, ?> map) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 904, new Class[]{Map.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putAll(map);
            return this;
        }

        public EventBuilder putNumber(@NonNull String key, @NonNull Number value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 895, new Class[]{String.class, Number.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putNumber(key, value);
            return this;
        }

        public EventBuilder putDate(@NonNull String key, @NonNull Date value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 898, new Class[]{String.class, Date.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putDate(key, value);
            return this;
        }

        public EventBuilder putTime(@NonNull String key, @NonNull Date value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 903, new Class[]{String.class, Date.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putTime(key, value);
            return this;
        }

        public EventBuilder putFlag(@NonNull String key, @NonNull boolean value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 901, new Class[]{String.class, Boolean.TYPE}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putFlag(key, value);
            return this;
        }

        public EventBuilder putStringList(@NonNull String key, @NonNull List<String> value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 897, new Class[]{String.class, List.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            // Takes the same argument types as putList; the two differ only in which TrackEvent
            // method receives the list.
            this.event.putStringList(key, value);
            return this;
        }

        public EventBuilder putList(@NonNull String key, @NonNull List<String> value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 902, new Class[]{String.class, List.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putList(key, value);
            return this;
        }

        public EventBuilder putString(@NonNull String key, @NonNull String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 882, new Class[]{String.class, String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putString(key, value);
            return this;
        }

        public EventBuilder putCount(@NonNull String key, @NonNull Number value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 900, new Class[]{String.class, Number.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            // Same signature as putNumber; only the TrackEvent method called differs.
            this.event.putCount(key, value);
            return this;
        }

        public EventBuilder putText(@NonNull String key, @NonNull String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 899, new Class[]{String.class, String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putText(key, value);
            return this;
        }

        public EventBuilder putKeyValue(@NonNull String key, @NonNull String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 894, new Class[]{String.class, String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            // putString, putText and putKeyValue all take a string pair and differ only in the
            // TrackEvent method each one calls.
            this.event.putKeyValue(key, value);
            return this;
        }

        public EventBuilder withEventType(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 892, new Class[]{Integer.TYPE}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.setEventType(type);
            return this;
        }

        public EventBuilder withModel(@Nullable ITrackModel model) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 907, new Class[]{ITrackModel.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            // A null model is forwarded as is, as the annotation allows.
            this.event.setModel(model);
            return this;
        }

        public EventBuilder withView(@Nullable View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 906, new Class[]{View.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.setView(view);
            return this;
        }

        public EventBuilder withParams(TrackParams trackParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{trackParams}, this, changeQuickRedirect, false, 881, new Class[]{TrackParams.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.setParams(trackParams);
            return this;
        }

        public EventBuilder withReportInfo(@NonNull String info) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 884, new Class[]{String.class}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            // Overwrites any report info set by the factory, such as "wlb,SENSORS" from
            // createEvent.
            this.event.setReportInfo(info);
            return this;
        }

        public EventBuilder putBoolean(@NonNull String key, @NonNull boolean value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 896, new Class[]{String.class, Boolean.TYPE}, EventBuilder.class);
            if (result.isSupported) {
                return (EventBuilder) result.result;
            }
            this.event.putBoolean(key, value);
            return this;
        }

        @Deprecated
        public void sendLegacy() {
            // Skips in lite mode like the static helpers, but has no PatchProxy check.
            if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                return;
            }
            event.sendLegacy();
        }


        public boolean isValid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Nothing in this class calls isValid before send or report, so callers that need the
            // check must make it themselves.
            return this.event.isValid();
        }

        public void send() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Unlike report and sendLegacy, this is not gated by lite mode, so it reaches
            // TrackEvent.send in both modes.
            this.event.send();
        }

        @NonNull
        public String getEventId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.event.getEventId();
        }

        public int getEventType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return this.event.getEventType();
        }

        public String getEventName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.event.getEventName();
        }

        public String getTrackId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Reads whatever id the wrapped event holds; it does not call createTrackId.
            return this.event.getTrackId();
        }

        @Nullable
        public String getSource() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.event.getSource();
        }

        @NonNull
        public TrackParams getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], TrackParams.class);
            if (result.isSupported) {
                return (TrackParams) result.result;
            }
            return this.event.getParams();
        }

        @NonNull
        public TrackParams getExtraParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], TrackParams.class);
            if (result.isSupported) {
                return (TrackParams) result.result;
            }
            // Returns the event's extra parameter set, which getParams does not return.
            return this.event.getExtraParams();
        }

        @Nullable
        public String getString(@NonNull String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 883, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.event.getString(key);
        }

        public void remove(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 890, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the key from the wrapped event, so getString and later sends no longer see
            // it.
            this.event.remove(key);
        }

        public void reportIfLite() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 仅在轻量模式下上报
            if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                // Calls the same event.report as report but under the opposite condition, so in
                // any mode exactly one of report and reportIfLite sends.
                event.report();
            }
        }

        public void report() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Returns early in lite mode; reportIfLite covers that mode.
            if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
                return;
            }
            event.report();
        }
    }
}
