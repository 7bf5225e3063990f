/*
 * Each test starts a local backend at km.base.url, builds an activity, taps it through tap, and
 * reads the activity the app asked to start through nextStarted. Results are checked against the
 * backend's stored teen-mode flag, AccountManager2's run model and whether the source activity is
 * finishing. Login state is set directly through UserInfoManager and UserAccountUtils instead of
 * through a login flow.
 */
package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.km.app.home.view.HomeYoungActivity;
import com.torlebex.qmuser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AccountManager2;
import unnamed.FastClickUtil;
import unnamed.LoginHelper;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;

/**
 * Teen mode from the settings' entrance: a guest is sent to log in; a user with a phone turns it on (backend, run
 * model, teen home); the teen home's 设置 page turns it off (standard home).
 */
@RunWith(RobolectricTestRunner.class)
public class YoungModelFragmentTest {
    /**
     * The application context, used to set the user id and the run model.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * lastClickTime is zeroed before each click, so consecutive taps start alike.
     */
    private static void tap(Activity activity, int id) {
        FastClickUtil.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    /**
     * Polls for up to 10 s, advancing the looper 20 ms per round, and returns the first intent the
     * activity started; the intent is only recorded, never launched. It throws AssertionError if
     * nothing starts in time.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void guestIsAskedToLogInFirst() throws Exception {
        // No user id is set here, so the entrance treats the user as a guest.
        Activity entrance = Robolectric.buildActivity(YoungModelEntranceActivity.class).setup().get();
        tap(entrance, R.id.young_model_entrance_btn);
        assertEquals(LoginHelper.LOGIN_ACTIVITY, nextStarted(entrance).getComponent().getClassName());
        // The backend's flag stays off when the user is sent to log in.
        assertFalse(backend.mine.youngModel());
    }

    @Test
    public void userWithAPhoneTurnsItOnToTheTeenHome() throws Exception {
        // A user id plus a saved phone is the state this path needs to switch teen mode on.
        UserInfoManager.getInstance().setUserId(context, "42");
        UserAccountUtils.savePhone("13800000000");
        Activity entrance = Robolectric.buildActivity(YoungModelEntranceActivity.class).setup().get();
        tap(entrance, R.id.young_model_entrance_btn);
        assertEquals(HomeYoungActivity.class.getName(), nextStarted(entrance).getComponent().getClassName());
        // Both the backend's record and the local run model must change.
        assertTrue(backend.mine.youngModel());
        assertTrue(AccountManager2.getInstance().isYoungModel());
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void teenHomeSettingTurnsItOffToTheStandardHome() throws Exception {
        UserInfoManager.getInstance().setUserId(context, "42");
        // Starts in the teen run model without calling the backend, so only the switch off is
        // exercised.
        AccountManager2.getInstance().setAppRunModel(context, AccountManager2.RUN_MODEL_YOUNG);
        Activity young = Robolectric.buildActivity(HomeYoungActivity.class).setup().get();
        // The settings tab shows the entrance button that the next tap, in the same activity,
        // presses.
        tap(young, R.id.young_tab_setting);
        tap(young, R.id.young_model_entrance_btn);
        assertEquals(HomeActivity.class.getName(), nextStarted(young).getComponent().getClassName());
        assertFalse(AccountManager2.getInstance().isYoungModel());
        assertTrue(young.isFinishing());
    }
}
