/*
 * Launches the launch screen against a local backend and follows it to the activity it starts. A
 * cold start must open the home, finish the launch screen, keep the startup state and record no
 * warm boot time; a second launch in the same process must record one. A second test checks that a
 * reader event of one type is posted only after the user turns the start greeting on. Each test
 * starts a fresh backend, clears the startup state and empties the app's activity stack.
 */
package com.km.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmsdk.app.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.dalsavel.reader.home.ui.HomeActivity;
import unnamed.PreferenceHelper;
import unnamed.SharedPrefs;
import unnamed.StartupState;
import unnamed.UserBridgeDefaults;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private LocalBackend backend;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the app is pointed at it through the
        // "km.base.url" property.
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Clearing the startup state makes each test's first launch a cold start.
        StartupState.clear();
        // Activities that earlier tests in this JVM left open are still on the app's stack (a static): they are gone.
        for (Activity stale; (stale = AppManager.getInstance().getCurrentActivity()) != null; ) {
            AppManager.getInstance().onActivityDestroyed(stale);
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Undoes setUp, so later tests see no subscriber, property or running backend.
        EventBus.getDefault().unregister(this);
        System.clearProperty("km.base.url");
        backend.stop();
    }

    @Subscribe
    public void onReaderEvent(ReaderEventBusManager.ReaderEvent event) {
        // Keeps only the event's type; the greeting test looks for one type in this list.
        events.add(event.getType());
    }

    /**
     * Launches the launcher activity and waits until it starts the next one; that one is shown (its controller is
     * returned) and the launch screen closes.
     */
    private ActivityController<?> launch(LoadingActivity[] out, Intent[] started) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the same launcher intent the system would use to open the app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoadingActivity.class);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, main).setup();
        out[0] = loading.get();
        // The next activity is started only after asynchronous work. The main looper is moved on
        // 20 ms at a time, with short real sleeps for background threads, until a start is
        // recorded or 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        started[0] = next;
        ActivityController<?> home = null;
        // On timeout next stays null and nothing is built; the caller's assertion reports it.
        if (next != null) {
            // Resolves the started class by name, so whatever activity was started can be built.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            home = Robolectric.buildActivity(cls, next).setup();
        }
        // The launch screen is destroyed only after the next activity is set up.
        loading.pause().stop().destroy();
        return home;
    }

    @Test
    public void coldStartInitialisesAndHandsOverToHome() throws Exception {
        LoadingActivity[] activity = new LoadingActivity[1];
        Intent[] next = new Intent[1];
        ActivityController<?> home = launch(activity, next);
        assertNotNull("the launch screen started nothing", next[0]);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity[0].isFinishing());
        assertTrue("the handover keeps the startup state", StartupState.isInitialized());
        // A stored value of 0, the default, means no warm boot time was recorded.
        assertEquals("a cold start is no warm boot", 0, SharedPrefs.getDefault().getLong("LAUNCH_WARM_BOOT_TIME", 0));

        // Leaving the home and launching again in the same process is a warm boot.
        home.pause().stop().destroy();
        // The startup state kept from the first launch makes this launch a warm boot, which stores
        // a time above 0.
        home = launch(activity, next);
        assertTrue(SharedPrefs.getDefault().getLong("LAUNCH_WARM_BOOT_TIME", 0) > 0);
        home.pause().stop().destroy();
    }

    @Test
    public void startGreetingPlaysOnlyWhenTheUserSwitchedItOn() throws Exception {
        launch(new LoadingActivity[1], new Intent[1]).pause().stop().destroy();
        // The greeting setting is off by default, so its event must not be posted.
        assertFalse(events.contains(0x60137));

        // Turns the greeting on before the second launch, which must then post the event.
        PreferenceHelper.getDefaultStore().putBoolean(UserBridgeDefaults.KEY_GREET_OPEN, true);
        launch(new LoadingActivity[1], new Intent[1]).pause().stop().destroy();
        assertTrue(events.contains(0x60137));
    }
}
