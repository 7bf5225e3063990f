/*
 * Checks that FrontTaskManager holds tasks while the app is in the background and runs them once
 * it returns. Before any activity starts, an added task stays queued even after the main looper
 * idles. Starting an activity brings the process to the foreground and the queued task runs. After
 * that, a new task runs inside addTask itself. Robolectric does not create the manifest's startup
 * provider, so the @Before step brings up the process lifecycle by hand.
 */
package com.torlebex.qmsdk.tools.tasks;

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

/** A task added in the background waits for the app to come back; in the foreground it runs at once. */
@RunWith(RobolectricTestRunner.class)
public class FrontTaskManagerTest {

    /** The manifest's startup provider, which a device creates with the process (Robolectric does not). */
    @Before
    public void startProcessLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // If the startup library initializes ProcessLifecycleInitializer eagerly, its create is
        // called directly. Otherwise the InitializationProvider is set up, which runs the
        // manifest's initializers.
        if (AppInitializer.getInstance(app).isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            new ProcessLifecycleInitializer().create(app);
        } else {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
    }

    @Test
    public void backgroundTaskRunsOnReturnToForeground() {
        List<String> ran = new ArrayList<>();
        FrontTaskManager.addTask(() -> ran.add("queued"));
        // Idling runs any posted work, so an empty list shows the task is held and not merely
        // waiting behind a post.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), ran);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("queued"), ran);

        FrontTaskManager.addTask(() -> ran.add("now"));
        // There is no idle between the add and the assert: in the foreground the task must run
        // synchronously inside addTask.
        assertEquals(List.of("queued", "now"), ran);
        // ProcessLifecycleOwner reports a stop only after a short delay, which the one-second
        // advance covers, so the process ends the test back in the background.
        page.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
