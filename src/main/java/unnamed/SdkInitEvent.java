/*
 * Tracking event that records when the SDK initialized. It reports the event name "sdk_init" and
 * the usage name "sdk_usage", and exposes its timestamp as the event value. Conversion to JSON is
 * handed to EventSerializer.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class SdkInitEvent implements TrackEvent {
    
    /**
     * Set once in the constructor; getValue returns it boxed as a Long.
     */
    public final long timestamp;
    
    public SdkInitEvent(long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public void send(@NeverNull JSONObject extraParams) {
        EventDefaults.Impl dbHelper = null;
        dbHelper.send(this, extraParams);
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    @Override
    @NeverNull
    public String getEventName() {
        return "sdk_init";
    }
    
    @Override
    public int getEventType() {
        return 7;
    }
    
    @Override
    @NeverNull
    public JSONObject toJson() {
        // JSON shaping is left to the shared EventSerializer companion rather than built here.
        return EventSerializer.Companion.toJson(this);
    }
    
    @Override
    @NeverNull
    public String getUsageEventName() {
        return "sdk_usage";
    }
    
    @Override
    @NeverNull
    public List<Number> getNumbers() {
        EventDefaults.Impl dbHelper = null;
        return dbHelper.getNumbers();
    }
    
    @Override
    public Object getValue() {
        return getTimestamp();
    }
    
    @Override
    @NeverNull
    public List<String> getTags() {
        EventDefaults.Impl dbHelper = null;
        return dbHelper.getTags();
    }
}
