/*
 * Drives the home screen's category tab end to end under Robolectric, against a LocalBackend
 * started fresh for each test. Each test opens HomeActivity on the tab through openCategoryTab. It
 * then polls with waitUntil, which runs the main looper while the requests finish on another
 * thread. It reads what is shown through the texts and find helpers, which walk the view tree.
 * Robolectric records started activities instead of launching them, so the test takes each
 * recorded intent and builds the next screen from it itself.
 */
package com.torlebex.qmbook.category.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.categorydetail.view.CategoryDetailActivity;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ApiServiceFactory;
import unnamed.AppContext;
import unnamed.FastClickUtil;
import unnamed.RoutePaths;
import unnamed.SharedPrefsHelper;

/**
 * Through the home, as the app hosts the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoryFragmentTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        // Points the service factory at this run's backend before any screen is built, so their
        // requests go here.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        // The kept category index lives in the key-value store, which outlives one test in this JVM.
        SharedPrefsHelper.getInstance().getCacheStorage(AppContext.getContext(), "home_category").remove("KEY_CATEGORY_INDEX");
    }

    @After
    public void stopBackend() {
        // Cleared before the stop so a later test in the same JVM does not reach this stopped
        // backend.
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /**
     * The home's category tab loads the index from the backend and shows the seed's categories; a tap
     * on a tile opens that category's detail, which shows its books; a book's row opens it in the reader and the
     * title bar's back closes the detail.
     */
    @Test
    public void showsTheCategoriesAndATapOpensOne() throws Exception {
        BaseProjectFragment fragment = openCategoryTab();
        // Status 2 alone is not enough; the tiles are counted too, so the texts below are read
        // only once the adapter holds items.
        waitUntil(() -> fragment.mLoadStatus == 2 && tiles(fragment) > 0);
        List<String> texts = texts(fragment.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("分类", "都市", "玄幻", "言情", "历史", "悬疑")));

        FastClickUtil.lastClickTime = 0; // a tap in an earlier test would count as a double click
        ((View) find(fragment.getView(), "都市").getParent()).performClick();
        // The detail is built here from the recorded intent; setup() takes it through create,
        // start and resume.
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        BaseProjectActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, started).setup().get();
        waitUntil(() -> detail.mLoadStatus == 2);
        // Read from the decor view so the whole window's texts count, the title bar's included.
        texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("都市", "共5本", "山河旧梦")));

        FastClickUtil.lastClickTime = 0; // the tile's tap a moment ago would count as a double click
        // findViewById gives the first book_item_layout in the hierarchy, the row of the first
        // listed book.
        detail.findViewById(R.id.book_item_layout).performClick();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("山河旧梦", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookName());
        // The title bar's back is found by its text; the tap should finish the detail, which
        // isFinishing reports.
        find(detail.getWindow().getDecorView(), "返回").performClick();
        assertTrue(detail.isFinishing());
    }

    /** With no kept copy and no backend, the tab shows the empty view; its button loads again. */
    @Test
    public void networkErrorShowsTheEmptyViewThatRetries() throws Exception {
        // The url is kept before the stop so the backend can come back on the same port, the one
        // the base url property still names.
        String url = backend.url();
        backend.stop();
        BaseProjectFragment fragment = openCategoryTab();
        waitUntil(() -> fragment.mLoadStatus == 4);
        assertTrue(fragment.getEmptyDataView().isShown());

        // A url ending in ":40123" gives the port 40123; restarting there lets the retry reach the
        // backend without changing the property.
        backend = LocalBackend.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // The empty view's button makes the fragment request the index again; the wait then needs
        // both status 2 and tiles.
        fragment.getEmptyDataView().getEmptyDataButton().performClick();
        waitUntil(() -> fragment.mLoadStatus == 2 && tiles(fragment) > 0);
        assertTrue(texts(fragment.getView()).contains("都市"));
    }

    /**
     * Builds HomeActivity with the page extra set to 2 and returns the HomeCategoryFragment among
     * its top-level fragments; if none is there, the test fails with an AssertionError.
     */
    private static BaseProjectFragment openCategoryTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeCategoryFragment) {
                return (BaseProjectFragment) page;
            }
        }
        throw new AssertionError("the category tab is not shown");
    }

    /**
     * Counts the items in the fragment's list; with no adapter set yet it gives 0, which the waits
     * treat as not loaded.
     */
    private static int tiles(BaseProjectFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs the main looper until the condition holds (requests run on an io thread). */
    private static void waitUntil(BooleanSupplier condition) {
        // Polls for at most 10 seconds, idling the main looper and sleeping 10 ms each round so
        // posted results get delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle delivers anything posted after the final check; on timeout the assertion
        // fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose text equals the
     * given one, or null if none matches; contentEquals compares the CharSequence, so styled text
     * still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only views that are shown count, so hidden texts cannot satisfy the containsAll checks.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
