package com.torlebex.qmbook.category.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmbook.category.model.entity.CategoryItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ApiServiceFactory;
import unnamed.AppContext;
import unnamed.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryViewModelTest {
    private LocalBackend backend;
    private final List<Integer> statuses = new ArrayList<>();
    private final List<List<CategoryItemEntity>> lists = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        // The kept index lives in the key-value store, which outlives one test in this JVM.
        SharedPrefsHelper.getInstance().getCacheStorage(AppContext.getContext(), "home_category").remove("KEY_CATEGORY_INDEX");
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /**
     * The index from the backend becomes the tiles: the first category holds the next two as its
     * group, the rest follow, then a blank footer item.
     */
    @Test
    public void loadsTheIndexIntoTiles() {
        load(1);

        assertEquals(List.of(2), statuses);
        List<CategoryItemEntity> items = lists.get(0);
        assertEquals(List.of("都市", "历史", "悬疑", "科幻", "武侠"), titles(items.subList(0, 5)));
        assertEquals(List.of("玄幻", "言情"), titles(items.get(0).getGroupData()));
        assertEquals(6, items.size());
    }

    /**
     * Without a kept copy a failed request reports 4 (network error). Once a copy is kept it shows
     * first, and the backend, sent its cache_ver, answers no categories (nothing newer): that still
     * reports 2, and the copy stays shown.
     */
    @Test
    public void theKeptCopyStandsWhenTheBackendHasNothingNewer() {
        backend.stop();
        load(1);
        assertEquals(List.of(4), statuses);

        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, restart().url());
        load(1);
        statuses.clear();
        lists.clear();
        load(2);
        // The copy's status and the backend's are posted from the request's thread, so LiveData may
        // deliver only the later one.
        assertEquals(Set.of(2), new HashSet<>(statuses));
        assertEquals(1, lists.size());
        assertEquals("都市", lists.get(0).get(0).getTitle());
    }

    private LocalBackend restart() {
        try {
            return backend = LocalBackend.start(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new view model (a new visit) loads; runs the main looper until it reported count statuses. */
    private void load(int count) {
        HomeCategoryViewModel viewModel = new HomeCategoryViewModel();
        int before = statuses.size();
        viewModel.getClassifyResultLiveData().observeForever(result -> statuses.add(result.getLoadStatus()));
        viewModel.getCategoryListLiveData().observeForever(lists::add);
        viewModel.loadCategories();
        long end = System.currentTimeMillis() + 10_000;
        while (statuses.size() < before + count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<CategoryItemEntity> items) {
        List<String> titles = new ArrayList<>();
        for (CategoryItemEntity item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
