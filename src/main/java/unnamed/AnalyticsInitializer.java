/*
 * Connects exception reporting and log enrichment to the AliyunSLS logging library. initLogging
 * registers reportException as the handler for GlobalExceptionReporter. It also installs a params
 * provider that AliyunSLS asks for user, device, OS and app fields. reportException forwards only
 * GlobalException instances that carry a module: it copies their data and adds module, tag, level
 * and event before calling AliyunSLS.report.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import com.torlebex.library.aliyunsls.AliyunSLS;
import com.torlebex.library.exception.GlobalException;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.rom.RomUtil;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsInitializer {

    public static void initLogging() {
        // Exceptions passed to GlobalExceptionReporter are routed to reportException.
        GlobalExceptionReporter.setHandler(AnalyticsInitializer::reportException);
        // Each getParams call builds a new map and queries the user id, device ids and app info
        // again, so the values reflect the moment of the call rather than the moment initLogging
        // ran.
        AliyunSLS.setParamsProvider(new AliyunSLS.ParamsProvider() {
            @NonNull
            @Override
            public Map<String, Object> getParams() {

                Map<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(4));
                params.put("account_id", UserInfoManager.getInstance().getUserId(AppContext.getContext()));
                params.put("android_id", DeviceIdUtil2.getAndroidId(AppContext.getContext()));
                params.put("oaid", DeviceIdUtil.getOaid());

                Map<String, Object> contexts = new HashMap<>(HashMapUtils.getMinCapacity(3));
                // contexts is attached before it is filled; this works because params holds the
                // same map instance that the device, os and app maps are put into afterwards.
                params.put("contexts", contexts);

                Map<String, Object> device = new HashMap<>(HashMapUtils.getMinCapacity(3));
                contexts.put("device", device);

                device.put("brand", Build.BRAND);
                device.put("mode", Build.MODEL);
                // SUPPORTED_ABIS is a String array and is stored as the array object, not as a
                // joined string.
                device.put("abi", Build.SUPPORTED_ABIS);

                Map<String, Object> os = new HashMap<>(HashMapUtils.getMinCapacity(3));
                contexts.put("os", os);

                os.put("version_code", Build.VERSION.SDK_INT);
                os.put("version_name", Build.VERSION.RELEASE);
                os.put("rom", RomUtil.getRomName());

                Map<String, Object> app = new HashMap<>(HashMapUtils.getMinCapacity(2));
                contexts.put("app", app);

                app.put("version", AppInfo.getVersion());
                app.put("channel", AppContext.getChannel());

                return params;
            }
        });
    }

    public static void reportException(@NonNull final Throwable thr) {
        if (thr instanceof GlobalException) {

            // 获取异常的Java Map
            final GlobalException e = (GlobalException) thr;
            // Copying e.data() into a new map leaves the exception's own map untouched when the
            // four keys below are added.
            final Map<String, Object> data = new HashMap<>(e.data());
            // Exceptions with no module are dropped without a report, just like any throwable that
            // is not a GlobalException.
            if (e.module() == null) {
                return;
            }

            // 信息参数
            data.put("module", e.module());
            data.put("tag", e.tag());
            data.put("level", e.level());
            data.put("event", e.event());

            // 上报
            AliyunSLS.report(data);
        }
    }
}
