// Stand-in for the phone's vendor device-id services (Asus, Coolpad, "com.android.creator", the
// advertising-id service, ZUI), which come with a device, not with this app: one android.app.Service
// whose binder answers through that provider's own binder interface, chosen by the vendor package
// that the binding intent names. Its OAID is a random id made once per service instance.
package irs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.welvinor.android.imobiletracker.core.IDeviceIdService;
import cn.com.welvinor.android.imobiletracker.core.IDidAidlService;
import cn.com.welvinor.android.imobiletracker.core.IdSupplier;
import cn.com.welvinor.android.imobiletracker.core.IdsSupplier;
import cn.com.welvinor.android.imobiletracker.core.ZuiDeviceIdInterface;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class VendorIdService extends Service {
    private final String oaid = UUID.randomUUID().toString();

    public String getOaid() {
        return oaid;
    }

    /** The id of one app on this device, derived from the OAID. */
    public String appId(String packageName) {
        return UUID.nameUUIDFromBytes((oaid + packageName).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        String vendor = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        switch (String.valueOf(vendor)) {
            case "com.asus.msa.SupplementaryDID":
                return new IDidAidlService.Stub() {
                    @Override public boolean isSupport() { return true; }
                    @Override public String getOaid() { return oaid; }
                };
            case "com.coolpad.deviceidsupport":
                return new IDeviceIdService.Stub() {
                    @Override public IBinder asBinder() { return this; }
                    @Override public String getAppId(String packageName) { return appId(packageName); }
                    @Override public String getDeviceId() { return oaid; }
                    @Override public String getIdByKey(String key) { return null; }
                };
            case "com.android.creator":
                return new IdsSupplier.Stub() {
                    @Override public String getOaid() { return oaid; }
                };
            case "com.google.android.gms":
                return new IdSupplier.Stub() {
                    private boolean tracking;
                    @Override public void setTrackingEnabled(boolean enabled) { tracking = enabled; }
                    @Override public String getOaid() { return tracking ? oaid : null; }
                };
            case "com.zui.deviceidservice":
                return new ZuiDeviceIdInterface.Stub() {
                    @Override public IBinder asBinder() { return this; }
                    @Override public boolean isSupported() { return true; }
                    @Override public String getDeviceId() { return oaid; }
                    @Override public String getAppId(String packageName) { return appId(packageName); }
                    @Override public String getVaid() { return null; }
                    @Override public String getIdByKey(String key) { return null; }
                    @Override public String getIdByPackage(String packageName) { return appId(packageName); }
                };
            default:
                return null;
        }
    }
}
