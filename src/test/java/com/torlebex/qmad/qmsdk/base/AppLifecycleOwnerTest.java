/*
 * Starts androidx's process lifecycle by hand, then checks what a listener added to
 * AppLifecycleOwner hears. It hears background at once, then foreground and background as one
 * activity starts and stops. The listener is removed before the final start, so that foreground
 * never reaches the list.
 */
package com.torlebex.qmad.qmsdk.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppStateListener;

/** Listeners hear the state when added, then each change between foreground and background. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleOwnerTest {

    /** The manifest's startup provider, which a device creates with the process (Robolectric does not). */
    @Before
    public void startProcessLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // ProcessLifecycleInitializer is created directly when it is marked eager. Otherwise the
        // startup provider is set up. Either path starts the process lifecycle once for this test.
        if (AppInitializer.getInstance(app).isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            new ProcessLifecycleInitializer().create(app);
        } else {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
    }

    @Test
    public void listenerFollowsForegroundAndBackground() {
        final List<String> heard = new ArrayList<>();
        AppStateListener listener = new AppStateListener() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        };
        // No activity is running yet, so adding the listener reports background.
        AppLifecycleOwner.getInstance().addListener(listener);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay once the last activity
        // stops. A second of looper time lets that delayed post run, giving the second background.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Removed before the restart, so the start below is not heard and the list ends with the
        // stop's background.
        AppLifecycleOwner.getInstance().removeListener(listener);
        page.start();

        assertEquals(List.of("background", "foreground", "background"), heard);
    }
}
