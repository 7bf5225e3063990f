package cn.com.welvinor.android.imobiletracker.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import irs.VendorIdService;

import org.robolectric.Robolectric;

/** The device side for the SDK's tests and example: a vendor id service, and waiting on the SDK's threads. */
final class IrsDevice {
    private IrsDevice() {
    }

    /**
     * Installs a vendor package and binds every service request to the stand-in's binder for the
     * vendor whose service the SDK binds (it may differ from the installed package, as for Google).
     */
    static VendorIdService installIdService(Application app, String installed, String boundVendor) {
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        shadowOf(app.getPackageManager()).installPackage(info);
        VendorIdService service = Robolectric.setupService(VendorIdService.class);
        ComponentName component = new ComponentName(boundVendor, "IdService");
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent().setComponent(component)));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        return service;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
