/*
 * Checks which id provider the factory picks for each installed vendor package, and that a request
 * reports the id of the vendor service bound through its binder. It also checks that a request
 * fails when no vendor package is installed, or when the package is installed but its service
 * gives no binder. Each case installs packages through Robolectric's package manager shadow, makes
 * a request and reads what the callback recorded.
 */
package cn.com.welvinor.android.imobiletracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import irs.VendorIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds what the callback delivered, so a test can assert on it after request returns; a field
     * keeps its default when its method is never called.
     */
    private static final class Result implements OaidCallback {
        String oaid;
        boolean failed;

        @Override
        public void onOaidReceived(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public void onFailure() {
            failed = true;
        }
    }

    /**
     * Asks the factory again on every call, so the provider matches the packages installed at that
     * moment. The result is read right after the call with no waiting, so the callback must
     * already have run by then.
     */
    private Result request() {
        Result result = new Result();
        ConfigFetcherFactory.create(app).requestOaid(result);
        return result;
    }

    @Test
    public void theInstalledVendorsServiceGivesTheIdThroughItsBinder() throws Exception {
        // Each row holds the package to install, the package whose service the provider binds, and
        // the provider class expected; in the last row these two packages differ.
        Object[][] vendors = {
                {"com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID", AsusDidProvider.class},
                {"com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport", CoolpadDidProvider.class},
                {"com.android.creator", "com.android.creator", CreatorIdProvider.class},
                {"com.zui.deviceidservice", "com.zui.deviceidservice", ZuiIdProvider.class},
                {"com.android.vending", "com.google.android.gms", GmsIdProvider.class},
        };
        for (Object[] vendor : vendors) {
            VendorIdService service = IrsDevice.installIdService(app, (String) vendor[0], (String) vendor[1]);
            assertEquals(vendor[2], ConfigFetcherFactory.create(app).getClass());
            Result result = request();
            assertEquals(service.getOaid(), result.oaid);
            // Removes the package so the next row's factory call no longer sees it.
            shadowOf(app.getPackageManager()).deletePackage((String) vendor[0]);
        }
    }

    @Test
    public void noVendorServiceOrNoBinderIsAFailure() {
        // No vendor package is installed yet, so the request must fail.
        Result none = request();
        assertTrue(none.failed);

        PackageInfo zui = new PackageInfo();
        zui.packageName = "com.zui.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(zui);
        // The package is installed but no binder is registered for its component, while connection
        // callbacks are delivered at once; the request fails and no id is set.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        Result noBinder = request();
        assertTrue(noBinder.failed);
        assertNull(noBinder.oaid);
    }
}
