/*
 * Its collect step refreshes DeviceStateHelper with the stored Context and logs when DebugLog is
 * enabled.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONObject;

public class DeviceInfoCollector extends BaseDeviceInfoProcessor{
    public Context context;

    public DeviceInfoCollector(Context context) {
        super(Boolean.TRUE, Boolean.FALSE);
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean collect(JSONObject json) {
        DeviceStateHelper.refresh(this.context);
        if (DebugLog.enabled) {
            DebugLog.log("new user mode = " + false, null);
        }
        // Returns true on every call and writes nothing into json.
        return true;
    }
}
