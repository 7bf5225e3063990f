/*
 * Checks the header above the bookshelf in HomeActivity for a guest and for a logged-in user,
 * against a LocalBackend whose url goes into the km.base.url property. shelfHeader switches the
 * home to the shelf tab and finds the header view in the shelf page. The user test then polls the
 * activity's RecommendViewModel until the sign-in answer is set.
 */
package com.torlebex.qmbook.recommend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.torlebex.qmbook.recommend.viewmodel.RecommendViewModel;
import com.torlebex.qmreader.bookshelf.ui.BookshelfFragment;
import com.torlebex.qmreader.bookshelf.ui.ShelfContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.FastClickUtil;
import unnamed.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class ShelfTopViewTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Reset so that a click from an earlier test is not taken for a double click.
        FastClickUtil.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // UserInfoManager is a shared instance, so the user id set by loadsTheSignInInfoForAUser
        // is cleared here before the next test builds a home.
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "");
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /** A guest sees the login prompt over the shelf; its button opens the login page. */
    @Test
    public void promptsAGuestToLogIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = shelfHeader(home);
        assertEquals(View.VISIBLE, header.findViewById(R.id.layout_login).getVisibility());
        header.findViewById(R.id.btn_one_login).performClick();
        // The started intent is only recorded, so the login page is checked by its class name
        // alone.
        assertEquals("com.torlebex.qmuser.ui.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-in user sees no prompt; the header loads the sign-in info from the backend. */
    @Test
    public void loadsTheSignInInfoForAUser() throws InterruptedException {
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "u1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = shelfHeader(home);
        assertEquals(View.GONE, header.findViewById(R.id.layout_login).getVisibility());
        // The activity-scoped instance is read; the wait below needs the header's request to have
        // set its sign-in value.
        RecommendViewModel viewModel = new ViewModelProvider(home).get(RecommendViewModel.class);
        long end = System.currentTimeMillis() + 30000;
        while (viewModel.getSignInLiveData().getValue() == null && System.currentTimeMillis() < end) {
            // idleFor also moves the looper's clock on by 20 ms, so delayed posts run; after 30
            // seconds the loop ends and the value is read whether or not it came.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        BookShelfSignResponse signIn = viewModel.getSignInLiveData().getValue();
        assertEquals("freelisten://web_login", signIn.getJump_url());
        assertTrue(viewModel.isSignInLoaded());
    }

    /** The shelf page's header, with the shelf page (收藏) shown. */
    private static View shelfHeader(HomeActivity home) {
        // The second tab view selects the shelf, whose container fragment is then found by its
        // tag.
        home.tabViews[1].performClick();
        ShelfContainerFragment tab = (ShelfContainerFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        // Page 1 of the container is the shelf page; the idle lets its child fragment attach and
        // inflate before its view is searched.
        tab.setCurrentPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof BookshelfFragment) {
                return page.getView().findViewById(R.id.shelf_top_view);
            }
        }
        throw new AssertionError("no shelf page");
    }
}
