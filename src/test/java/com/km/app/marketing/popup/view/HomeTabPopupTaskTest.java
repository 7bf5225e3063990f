package com.km.app.marketing.popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.R;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.google.gson.JsonObject;
import com.km.app.home.view.LevelDescriptionActivity;
import com.torlebex.qmmodulecore.appinfo.entity.PopShownInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AppConfigManager;
import unnamed.PopupManager;
import unnamed.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeTabPopupTaskTest {
    private LocalBackend backend;
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // The server's switch for earning, which the popups need (the start's config request keeps it).
        JsonObject config = new JsonObject();
        config.addProperty("online_earning", true);
        AppConfigManager.getInstance().saveInitConfig(config);
        // A new process, with nothing shown yet.
        HomeTabPopupTask.SHOWN_IDS.clear();
        SharedPrefs.getDefault().remove("KEY_MARKET_POP_SHOWN_INFO");
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * The seed's popup is for the bookshelf tab: the home's first tab shows nothing, the bookshelf
     * shows it and records it as shown; a tap on its image opens its link and closes it.
     */
    @Test
    public void showsOnItsTabAndItsTapOpensItsLink() throws Exception {
        HomeActivity home = startHomeWithPopups();
        assertNull(home.getPopupManager().getShowingDialog());

        home.tabViews[1].performClick();
        HomeTabPopupTask popup = (HomeTabPopupTask) home.getPopupManager().getShowingDialog();
        assertEquals("pop_1001", popup.currentPopup.getId());
        List<PopShownInfo> shown = SharedPrefs.getDefault().getList("KEY_MARKET_POP_SHOWN_INFO", PopShownInfo.class);
        assertEquals(1, shown.size());
        assertEquals("pop_1001", shown.get(0).getId());
        assertEquals(1, shown.get(0).getShownTimes());

        popup.mDialogView.findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/level", opened.getStringExtra("url"));
        assertFalse(popup.isShow());
    }

    /**
     * Closed, it does not come back on its tab in this process, and once its shown record has gone
     * to the backend a new start does not get it again.
     */
    @Test
    public void closedPopupShowsOnlyOnce() throws Exception {
        HomeActivity home = startHomeWithPopups();
        home.tabViews[1].performClick();
        HomeTabPopupTask popup = (HomeTabPopupTask) home.getPopupManager().getShowingDialog();
        popup.mDialogView.findViewById(R.id.imageView_close).performClick();
        assertFalse(popup.isShow());
        home.tabViews[0].performClick();
        home.tabViews[1].performClick();
        assertNull(home.getPopupManager().getShowingDialog());

        HomeTabPopupTask.SHOWN_IDS.clear();
        HomeActivity next = startHomeWithPopups();
        next.tabViews[1].performClick();
        assertNull(next.getPopupManager().getShowingDialog());
    }

    private HomeActivity startHome() {
        homes.add(Robolectric.buildActivity(HomeActivity.class).setup());
        return homes.get(homes.size() - 1).get();
    }

    /** A home whose popup request has been answered: its HOME_SCREEN slot has reported. */
    private HomeActivity startHomeWithPopups() throws Exception {
        HomeActivity home = startHome();
        Field status = PopupManager.class.getDeclaredField("mStatus");
        status.setAccessible(true);
        waitFor(() -> {
            try {
                return ((Map<?, ?>) status.get(home.getPopupManager())).containsKey("HOME_SCREEN");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return home;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
