/*
 * Starts the home activity under Robolectric and checks three things. Each tab click selects that
 * tab and leaves exactly its page fragment visible. The privacy dialog appears when the configured
 * privacy version is newer than the agreed one, survives back and dismiss, and closes only on
 * submit, which records the new version. A second back press right after the first finishes the
 * activity.
 */
package com.dalsavel.reader.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.R;
import com.google.gson.JsonObject;
import com.km.app.marketing.popup.view.PrivacyPopupTask;
import com.torlebex.qmbook.category.view.HomeCategoryFragment;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmreader.bookshelf.ui.ShelfContainerFragment;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;
import com.torlebex.qmuser.mine.MineFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigManager;
import unnamed.ExitHelper;
import unnamed.HomeDialogManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The page class expected for each tab index, in tab order.
     */
    private static final Class<?>[] TAB_PAGES = {BookStoreFragment.class, ShelfContainerFragment.class,
            HomeCategoryFragment.class, MineFragment.class};

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    private HomeActivity startHome() {
        // Keeps the controller so closeHomes can tear it down after the test.
        homes.add(Robolectric.buildActivity(HomeActivity.class).setup());
        return homes.get(homes.size() - 1).get();
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void tappingEachTabShowsThatTabsPage() {
        HomeActivity home = startHome();
        for (int tab = 0; tab < HomeActivity.TAB_NAMES.length; tab++) {
            home.tabViews[tab].performClick();
            assertEquals(tab, HomeDialogManager.getInstance().currentHomeTabIndex());
            assertTrue(home.tabViews[tab].isSelected());
            List<Fragment> shown = new ArrayList<>();
            for (Fragment page : home.getSupportFragmentManager().getFragments()) {
                // Fragments of the other tabs are hidden, not removed, so only the ones not hidden
                // count as shown.
                if (!page.isHidden()) {
                    shown.add(page);
                }
            }
            assertEquals(1, shown.size());
            assertEquals(TAB_PAGES[tab], shown.get(0).getClass());
        }
    }

    @Test
    public void privacyDialogShowsWhenNewerAndClosesOnlyOnSubmit() {
        JsonObject initConfig = new JsonObject();
        initConfig.addProperty("privacy_ver", 3);
        AppConfigManager.getInstance().saveInitConfig(initConfig);
        // The configured version 3 is greater than the agreed 2, so the dialog must show when the
        // home starts.
        AppConfigManager.getInstance().setPrivacyAgreeVer(context, 2);
        HomeActivity home = startHome();
        PopupTaskDialog<?> dialog = home.getPopupManager().getShowingDialog();
        assertTrue(dialog instanceof PrivacyPopupTask);

        // Neither back nor dismissDialog may close the dialog, and back must not finish the
        // activity while it shows.
        home.onBackPressed();
        dialog.dismissDialog();
        assertTrue(dialog.isShow());
        assertFalse(home.isFinishing());

        // Submitting closes the dialog and stores 3 as agreed; a new home then finds the versions
        // equal and shows no dialog.
        dialog.mDialogView.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShow());
        assertEquals(3, AppConfigManager.getInstance().getPrivacyAgreeVer(context));
        assertNull(startHome().getPopupManager().getShowingDialog());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        // Resets the static time of the last back press, so the first press here counts as a first
        // press whatever earlier tests did.
        ExitHelper.lastBackPressTime = 0;
        HomeActivity home = startHome();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first press only shows the exit toast.
        assertEquals(context.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
