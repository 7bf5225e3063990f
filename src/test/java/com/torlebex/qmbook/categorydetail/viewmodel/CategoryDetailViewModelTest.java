/*
 * Checks CategoryDetailViewModel on its own against a LocalBackend: paging, filtering and an error
 * answer. open builds the view model for a category id and records every value its four LiveData
 * deliver. First pages and reloads go into details, and further pages go into pages. The tests
 * wait on those lists with waitUntil and read the latest state with last.
 */
package com.torlebex.qmbook.categorydetail.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryFilterEntity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ApiServiceFactory;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailViewModelTest {
    private LocalBackend backend;
    private CategoryDetailViewModel viewModel;
    /**
     * Each list keeps every value its observer received, in order, so a test can check the number
     * of deliveries as well as the latest one.
     */
    private final List<Integer> listStates = new ArrayList<>();
    private final List<Integer> pageStates = new ArrayList<>();
    private final List<CategoryDetailEntity> details = new ArrayList<>();
    private final List<CategoryDetailEntity> pages = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /**
     * A category's first page, then the next one until the last (page state 1 more, 4 end); picking a
     * filter reloads page 1 with it and names the chosen filters.
     */
    @Test
    public void pagesThroughTheBooksAndFilters() {
        open("1");
        // The first page arrives through getCategoryDetail; a size of 1 means exactly one delivery
        // so far.
        waitUntil(() -> details.size() == 1);
        assertEquals(List.of("山河旧梦", "霓虹之下", "街角咖啡馆"), titles(details.get(0).getBooks()));
        assertEquals(Integer.valueOf(2), last(listStates));
        assertEquals(Integer.valueOf(1), last(pageStates));
        assertEquals("都市 - 最热", viewModel.getFilterText().getValue());

        // The next page goes to getPageDetail, not getCategoryDetail, so pages grows while details
        // stays at 1.
        viewModel.loadNextPage();
        waitUntil(() -> pages.size() == 1);
        assertEquals(List.of("逆风而行", "城南旧事新编"), titles(pages.get(0).getBooks()));
        assertEquals(Integer.valueOf(4), last(pageStates));

        // Picks the second filter group and its third item; the reload this starts delivers
        // through getCategoryDetail again, so details reaches 2.
        CategoryFilterEntity over = viewModel.filters.get(1);
        viewModel.selectFilter(over, over.getItems().get(2));
        waitUntil(() -> details.size() == 2);
        assertEquals(List.of("霓虹之下", "街角咖啡馆", "城南旧事新编"), titles(details.get(1).getBooks()));
        assertEquals(Integer.valueOf(4), last(pageStates));
        assertEquals("都市 - 完结 - 最热", viewModel.getFilterText().getValue());
    }

    /** An answer with errors (an unknown category) reports list state 6 and hides the load-more row (5). */
    @Test
    public void anErrorAnswerReportsAServerError() {
        open("99");
        waitUntil(() -> listStates.contains(6));
        assertEquals(Integer.valueOf(5), last(pageStates));
        assertEquals(0, details.size());
    }

    /**
     * Observers are attached before loadFirstPage so the first page's states are recorded; each
     * call makes a new view model and keeps it in the field for the later calls.
     */
    private void open(String id) {
        CategoryIntentParams params = new CategoryIntentParams();
        params.setId(id);
        viewModel = new CategoryDetailViewModel();
        viewModel.setIntentParams(params);
        viewModel.getListState().observeForever(listStates::add);
        viewModel.getPageState().observeForever(pageStates::add);
        viewModel.getCategoryDetail().observeForever(details::add);
        viewModel.getPageDetail().observeForever(pages::add);
        viewModel.loadFirstPage();
    }

    /** Runs the main looper until the condition holds (the requests run on an io thread). */
    private static void waitUntil(BooleanSupplier condition) {
        // At most 10 seconds of rounds that run the main looper and sleep 10 ms; after a last idle
        // the assertion fails the test on timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, condition.getAsBoolean());
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so a state must have been delivered
     * before it is read.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static List<String> titles(List<BookStoreBookEntity> books) {
        List<String> titles = new ArrayList<>();
        for (BookStoreBookEntity book : books) {
            titles.add(book.getTitle());
        }
        return titles;
    }
}
