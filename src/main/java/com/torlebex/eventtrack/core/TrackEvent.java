package com.torlebex.eventtrack.core;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ITrackModel;
import unnamed.StatisticsTracker;
import unnamed.TrackNode;

/**
 * An analytics event of the event-tracking module: its name, parameters (and extra ones), the services it is
 * reported to, the id it had in the old scheme or has in the new one, what it describes (a view, a model) and the
 * page path that led to it (referrer).
 * send, report and sendLegacy hand it to StatisticsTracker under its new, its own or its old id.
 */
public class TrackEvent {
    private final String eventId;
    private TrackParams params = new TrackParams();
    private final TrackParams extraParams = new TrackParams();
    private String report;
    private String oldEventId;
    private String newEventId;
    private String json;
    private int eventType;
    private ITrackModel model;
    private View view;
    private TrackNode referrer;

    private TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    public static TrackEvent create(String eventId) {
        return new TrackEvent(eventId);
    }

    public TrackEvent addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent put(String key, Object value) {
        return addParam(key, value);
    }

    public TrackParams getParams() {
        return params;
    }

    /** The event's parameters become (a copy of) these. */
    public void setParams(Map<String, Object> params) {
        this.params = new TrackParams().putAll(params);
    }

    public void setParams(TrackParams params) {
        this.params = params == null ? new TrackParams() : params;
    }

    public TrackParams getExtraParams() {
        return extraParams;
    }

    /** The services the event goes to, comma-separated (for example "wlb,SENSORS"). */
    public void setReport(String report) {
        this.report = report;
    }

    public TrackEvent setReportInfo(String report) {
        this.report = report;
        return this;
    }

    public void setOldEventId(String oldEventId) {
        this.oldEventId = oldEventId;
    }

    public void setNewEventId(String newEventId) {
        this.newEventId = newEventId;
    }

    public TrackEvent setEventId(String newEventId) {
        this.newEventId = newEventId;
        return this;
    }

    public TrackEvent setLegacyEventId(String oldEventId) {
        this.oldEventId = oldEventId;
        return this;
    }

    /** The event's stat code (its legacy id), another name of setLegacyEventId. */
    public TrackEvent setStatCode(String statCode) {
        return setLegacyEventId(statCode);
    }

    /** Another name of setReportInfo. */
    public TrackEvent setChannels(String report) {
        return setReportInfo(report);
    }

    public void setJson(String json) {
        this.json = json;
    }

    public TrackEvent putAll(Map<String, ?> values) {
        params.putAll(values);
        return this;
    }

    public TrackEvent putNumber(String key, Number value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putCount(String key, Number value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putDate(String key, Date value) {
        params.put(key, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(value));
        return this;
    }

    public TrackEvent putTime(String key, Date value) {
        params.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(value));
        return this;
    }

    public TrackEvent putFlag(String key, boolean value) {
        params.put(key, value ? 1 : 0);
        return this;
    }

    public TrackEvent putBoolean(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putStringList(String key, List<String> value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putList(String key, List<String> value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putText(String key, String value) {
        params.put(key, value);
        return this;
    }

    public TrackEvent putKeyValue(String key, String value) {
        extraParams.put(key, value);
        return this;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setModel(ITrackModel model) {
        this.model = model;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** The page path that led to the event. */
    public TrackEvent setReferrer(TrackNode referrer) {
        this.referrer = referrer;
        return this;
    }

    public String getEventName() {
        return eventId;
    }

    /** The id it is reported under: the new scheme's id when set, else its name. */
    public String getEventId() {
        return newEventId != null ? newEventId : eventId;
    }

    public String getTrackId() {
        Object trackId = params.get("trackid");
        return trackId == null ? null : String.valueOf(trackId);
    }

    public String getSource() {
        Object source = params.get("source");
        return source == null ? null : String.valueOf(source);
    }

    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void remove(String key) {
        params.remove(key);
    }

    /** An event needs a name to be reported. */
    public boolean isValid() {
        return eventId != null && !eventId.isEmpty();
    }

    private void reportUnder(String id) {
        if (!isValid()) {
            return;
        }
        StatisticsTracker tracker = StatisticsTracker.create(eventId);
        for (Map.Entry<String, Object> param : params.toMap().entrySet()) {
            tracker.put(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, Object> param : extraParams.toMap().entrySet()) {
            tracker.put(param.getKey(), param.getValue());
        }
        if (json != null) {
            tracker.putParams(json);
        }
        if (report != null) {
            tracker.putString("report", report);
        }
        tracker.report(id);
    }

    public void send() {
        reportUnder(getEventId());
    }

    public void report() {
        reportUnder(eventId);
    }

    /** Another name of report. */
    public void track() {
        report();
    }

    public void sendLegacy() {
        reportUnder(oldEventId != null ? oldEventId : getEventId());
    }
}
