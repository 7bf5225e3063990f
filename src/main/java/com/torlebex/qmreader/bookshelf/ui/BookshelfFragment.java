/*
 * Shows the shelf loaded by BookshelfPresenter: each LiveData delivery replaces allBooks, and
 * showBooks filters it through the Predicate2 chosen by tabIndex into BookshelfAdapter. Listener
 * classes of this package reach private state through the static accessors, while the bookshelf
 * tab drives edit mode, display mode and visibility through the public instance methods.
 * enterEditMode and exitEditMode update the adapter, shelfTopView, the edit bar and the parent
 * IShelfTabHost together. A cloud-sync event from EventBus triggers a reload and a tip.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmbook.recommend.view.ShelfTopView;
import com.torlebex.qmreader.BookShelfEventBusManager;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookshelf.model.IEditActionListener;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bookshelf.ui.widget.ShelfTopContainer;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.IShelfTabHost;
import unnamed.IntentLauncher;
import unnamed.Predicate2;
import unnamed.PrefsStore;
import unnamed.UserInfoManager;
import unnamed.StatisticsTracker;
import unnamed.TrackNode;

/**
 * Page 1 of the bookshelf tab ("收藏"): the books on the shelf, newest first, as a list or a grid
 * (KEY_SHELF_GRID_MODE), filtered by the tabs 全部/看书/听书, with pull-to-refresh (cloud sync and reload), the
 * reading guide above the list, and edit mode (tick books, select all, remove). A tap on a text book hands it with
 * its referrer to OpenBookObserver.
 */
public class BookshelfFragment extends BaseProjectFragment implements BookshelfAdapter.OnBookClickListener {
    public static final String KEY_SHELF_GRID_MODE = "KEY_SHELF_GRID_MODE";
    public static final int GRID_SPAN_COUNT = 3;
    /** Columns of the list: 1 in list mode, GRID_SPAN_COUNT in grid mode; full-width items take all of them. */
    public static int spanCount = 1;

    /**
     * Null until createSuccessView runs; methods that touch views check it or another view field
     * first.
     */
    public BookshelfAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public int lastItemViewType;

    private final BookshelfPresenter presenter = new BookshelfPresenter();
    /**
     * Carries a tapped text book with a fresh TrackNode to OpenBookObserver, which observes it for
     * the view's lifetime.
     */
    private final MutableLiveData<Pair<KMBook, TrackNode>> openBookLiveData = new MutableLiveData<>();
    /**
     * Indexed by tabIndex, in the same order as tabViews (all, text, voice).
     */
    private final List<Predicate2> filters = new ArrayList<>();
    private final ScrollHelper scrollHelper = new ScrollHelper();
    private final TopTipsHelper topTipsHelper = new TopTipsHelper();
    /**
     * The full unfiltered shelf as last delivered; replaced, not copied, on each delivery.
     */
    private List<BookshelfEntity> allBooks = new ArrayList<>();
    private IEditActionListener editActionListener;
    private ShelfTopContainer topContainer;
    /** The header: the login prompt to a guest, the sign-in info to a user. */
    private ShelfTopView shelfTopView;
    private TextView modeTitle;
    private TextView tipView;
    private TextView[] tabViews;
    private View editBar;
    private TextView deleteButton;
    private boolean editMode;
    private int tabIndex;
    private int sortMode;
    private long lastRefreshTime;

    // ---- static accessors used by the listener classes of this package ----

    public static boolean isListMode() {
        // The preference stores grid mode and defaults to false, so a fresh install shows the
        // list.
        return !PrefsStore.getInstance().getBoolean(KEY_SHELF_GRID_MODE, false);
    }

    /**
     * Re-filters at once; before the view exists showBooks returns early and the index applies at
     * the first delivery.
     */
    public static void setTabIndex(BookshelfFragment fragment, int index) {
        fragment.tabIndex = index;
        fragment.showBooks();
    }

    public static void updateModeTitle(BookshelfFragment fragment, String title, int icon) {
        if (fragment.modeTitle != null) {
            fragment.modeTitle.setText(title);
            fragment.modeTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    /**
     * Depends only on the stored preference, not on the fragment passed in.
     */
    public static int getModeIcon(BookshelfFragment fragment) {
        return isListMode() ? R.drawable.bookshelf_mode_list : R.drawable.bookshelf_mode_grid;
    }

    public static BookshelfPresenter getPresenter(BookshelfFragment fragment) {
        return fragment.presenter;
    }

    public static void setSortMode(BookshelfFragment fragment, int sortMode) {
        fragment.sortMode = sortMode;
    }

    public static long getLastRefreshTime(BookshelfFragment fragment) {
        return fragment.lastRefreshTime;
    }

    public static void setSwipeRefreshing(BookshelfFragment fragment, boolean refreshing) {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public static void setTopBarVisible(BookshelfFragment fragment, boolean visible) {
        if (fragment.topContainer != null) {
            fragment.topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static ScrollHelper getScrollHelper(BookshelfFragment fragment) {
        return fragment.scrollHelper;
    }

    public static Activity getPermissionOwner(BookshelfFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Nothing is shown when the parent fragment is not an IShelfTabHost.
     */
    public static void showPermissionDenied(BookshelfFragment fragment, List<String> permissions) {
        IShelfTabHost host = fragment.getShelfTabHost();
        if (host != null) {
            host.requestPermissionDialog(permissions);
        }
    }

    /** The book the reading guide leads to: the newest text book on the shelf, or null. */
    public static KMBook getShelfEntry(BookshelfFragment fragment) {
        // Scans allBooks, not the tab-filtered list, so the guide book is the same on every tab.
        for (BookshelfEntity entity : fragment.allBooks) {
            if (entity.getCommonBook().isKMBook()) {
                return entity.getCommonBook().getKmBook();
            }
        }
        return null;
    }

    // ---- page ----

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in tab order so filters.get(tabIndex) lines up with tabViews.
        filters.add(new AllBooksFilter(this));
        filters.add(new KMTextBookFilter(this));
        filters.add(new VoiceBookFilter(this));
        // EventBus throws when a subscriber registers twice, hence the check; the registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bookshelf_fragment, container, false);
        topContainer = view.findViewById(R.id.shelf_top_container);
        topContainer.setActions(new ShelfTopActionListener(this));
        modeTitle = view.findViewById(R.id.shelf_mode_title);
        tipView = view.findViewById(R.id.shelf_top_tip);
        modeTitle.setOnClickListener(new ViewModeToggleListener(this));
        view.findViewById(R.id.shelf_manage).setOnClickListener(new ManageClickListener(this));
        tabViews = new TextView[]{view.findViewById(R.id.shelf_tab_all), view.findViewById(R.id.shelf_tab_text),
                view.findViewById(R.id.shelf_tab_voice)};
        tabViews[0].setOnClickListener(new FirstTabClickListener(this));
        tabViews[1].setOnClickListener(new SecondTabClickListener(this));
        tabViews[2].setOnClickListener(new ThirdTabClickListener(this));
        editBar = view.findViewById(R.id.shelf_edit_bar);
        deleteButton = view.findViewById(R.id.shelf_edit_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ticked books before exitEditMode, because leaving edit mode clears
                // every selection flag and would leave nothing to delete.
                presenter.deleteBooks(adapter.getSelectedBooks());
                exitEditMode();
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.shelf_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new ShelfRefreshListener(this));
        shelfTopView = view.findViewById(R.id.shelf_top_view);
        // Ties shelfTopView to the view's lifecycle, which ends before the fragment's when the
        // view is destroyed.
        getViewLifecycleOwner().getLifecycle().addObserver(shelfTopView);
        // The login prompt shows only when no user id is stored.
        shelfTopView.setLoginLayoutVisibility(UserInfoManager.getInstance().hasUserId() ? View.GONE : View.VISIBLE);
        if (shelfTopView.checkIsLoadSignIn()) {
            shelfTopView.getSignInInfo(false);
        }
        recyclerView = view.findViewById(R.id.shelf_recycler_view);
        adapter = new BookshelfAdapter(this);
        // Sets the layout manager and grid flag before the adapter is attached.
        applyDisplayMode();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ShelfScrollListener(this));
        // Observed with the view's lifecycle owner, so deliveries stop when the view is destroyed,
        // and a new view gets the latest list.
        presenter.getBooksLiveData().observe(getViewLifecycleOwner(), new Observer<List<BookshelfEntity>>() {
            @Override
            public void onChanged(List<BookshelfEntity> books) {
                lastRefreshTime = System.currentTimeMillis();
                allBooks = books;
                showBooks();
            }
        });
        openBookLiveData.observe(getViewLifecycleOwner(), new OpenBookObserver(this));
        return view;
    }

    @Override
    public void onLoadData() {
        // Loads the local shelf and possibly the default books; later reloads come from
        // refreshOnSelected, the sync event and deletions.
        presenter.loadBooks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** A finished cloud sync of the shelf (BookShelfEvent EVENT_TYPE_FIRST) reloads it and says so in the tip. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfEvent(BookShelfEventBusManager.BookShelfEvent event) {
        if (event.getType() == BookShelfEventBusManager.BookShelfEvent.EVENT_TYPE_FIRST) {
            presenter.reloadBooks();
            // Only EVENT_TYPE_FIRST is handled; other types are ignored here.
            topTipsHelper.show(getString(R.string.bookshelf_synced_tip));
        }
    }

    private void showBooks() {
        // Guards calls that arrive before createSuccessView; once adapter is set, tabViews and
        // topContainer are set too.
        if (adapter == null) {
            return;
        }
        List<BookshelfEntity> shown = new ArrayList<>();
        for (BookshelfEntity entity : allBooks) {
            if (filters.get(tabIndex).accept(entity)) {
                shown.add(entity);
            }
        }
        adapter.setBooks(shown);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTypeface(i == tabIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabViews[i].setSelected(i == tabIndex);
        }
        KMBook entry = getShelfEntry(this);
        // Passes null when the shelf has no text book.
        topContainer.setGuideBook(entry == null ? null : entry.getBookName());
    }

    private void applyDisplayMode() {
        boolean listMode = isListMode();
        // spanCount is static and set before the lookup is built; list mode uses a one-column
        // grid, grid mode GRID_SPAN_COUNT (3) columns.
        spanCount = listMode ? 1 : GRID_SPAN_COUNT;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new ShelfSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setGridMode(!listMode);
        updateModeTitle(this, listMode ? "列表" : "宫格", getModeIcon(this));
    }

    private IShelfTabHost getShelfTabHost() {
        // Null when this page is not inside an IShelfTabHost; every caller checks for it.
        return getParentFragment() instanceof IShelfTabHost ? (IShelfTabHost) getParentFragment() : null;
    }

    // ---- what the bookshelf tab asks of this page ----

    public void setEditActionListener(IEditActionListener listener) {
        this.editActionListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        if (adapter == null) {
            return;
        }
        editMode = true;
        adapter.setEditMode(true);
        shelfTopView.setEditMode(true);
        IShelfTabHost host = getShelfTabHost();
        if (host != null) {
            // Passes 1 to the host on entering and 2 on leaving, and locks the tabs while books
            // are being ticked.
            host.switchTitleBarMode(1);
            host.setTabsEnabled(false);
        }
        // Shows the edit bar at once with a zero count and the remove button disabled, and tells
        // editActionListener that nothing is selected.
        onSelectionChanged(0, adapter.getBooks().size());
    }

    public void exitEditMode() {
        if (adapter == null) {
            return;
        }
        editMode = false;
        adapter.setEditMode(false);
        shelfTopView.setEditMode(false);
        // Hides the edit bar and disables the remove button, with the count text at zero.
        updateEditMenu(0, 0, 0);
        IShelfTabHost host = getShelfTabHost();
        if (host != null) {
            host.switchTitleBarMode(2);
            host.setTabsEnabled(true);
        }
    }

    public void toggleSelectAll() {
        if (adapter == null || !editMode) {
            return;
        }
        // Selects all unless all are already selected: 2 of 5 ticked selects all 5, 5 of 5 clears
        // them; an empty shelf compares 0 < 0 and clears.
        adapter.setAllSelected(adapter.getSelectedBooks().size() < adapter.getBooks().size());
    }

    /**
     * @param selectedCount the number of ticked books
     * @param visible       1 shows the edit menu, 0 hides it
     * @param deleteEnabled 1 lets the remove button act
     */
    public void updateEditMenu(int selectedCount, int visible, int deleteEnabled) {
        // Before the view exists the call does nothing.
        if (editBar == null) {
            return;
        }
        editBar.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
        deleteButton.setEnabled(deleteEnabled == 1);
        deleteButton.setText(getString(R.string.bookshelf_delete_count, selectedCount));
    }

    /** Turns list mode into grid mode or back; from says which control asked ("more": the more menu). */
    public void switchDisplayMode(String from) {
        // Writes the current list-mode value as the grid flag, which flips it: in list mode
        // isListMode is true, so grid mode becomes true.
        PrefsStore.getInstance().putBoolean(KEY_SHELF_GRID_MODE, isListMode());
        if (recyclerView != null) {
            applyDisplayMode();
        }
        // Reported after the switch, so the event carries the new mode.
        trackPage("shelf");
    }

    public void trackPage(String page) {
        // The event name is the page plus "_#_#_show", e.g. "shelf_#_#_show", with the current
        // mode as a parameter.
        StatisticsTracker.create(page).putString("mode", isListMode() ? "list" : "grid").report(page + "_#_#_show");
    }

    public void onTabShow() {
        if (topContainer != null) {
            topContainer.onTabShown();
        }
    }

    public void onTabHide() {
        topTipsHelper.dismiss();
    }

    public void refreshOnSelected() {
        // Reloads from the database only, without the default-books step that onLoadData runs.
        presenter.reloadBooks();
    }

    public TopTipsHelper getTopTipsHelper() {
        return topTipsHelper;
    }

    public void clickToTop() {
        if (recyclerView != null) {
            // Jumps without animation, then shows the top bar, as ScrollHelper does when the list
            // rests at its top.
            recyclerView.scrollToPosition(0);
            setTopBarVisible(this, true);
        }
    }

    // ---- adapter callbacks ----

    @Override
    public void onBookClick(BookshelfEntity entity) {
        // Text books go through openBookLiveData, audio books open by id directly, and a book that
        // is neither does nothing; setValue needs the main thread, where the adapter's click
        // arrives.
        if (entity.getCommonBook().isKMBook()) {
            openBookLiveData.setValue(new Pair<>(entity.getCommonBook().getKmBook(), new TrackNode()));
        } else if (entity.getCommonBook().isAudioBook()) {
            IntentLauncher.openAudioBook(getContext(), entity.getCommonBook().getBookId());
        }
    }

    @Override
    public void onSelectionChanged(int selectedCount, int totalCount) {
        // The remove button is enabled only when at least one book is ticked.
        updateEditMenu(selectedCount, 1, selectedCount > 0 ? 1 : 0);
        if (editActionListener != null) {
            editActionListener.onSelectItemAdd(selectedCount);
            // All-selected needs a non-empty shelf, so an empty shelf never reports all selected.
            editActionListener.onAllItemSelectedStateChange(totalCount > 0 && selectedCount == totalCount);
        }
    }

    /** Shows the top bar again when the list comes to rest at its top. */
    public class ScrollHelper {
        public void onScrollIdle() {
            // canScrollVertically(-1) is false only when the list can move no further up, that is
            // at its top.
            if (recyclerView != null && !recyclerView.canScrollVertically(-1)) {
                setTopBarVisible(BookshelfFragment.this, true);
            }
        }
    }

    /** A short tip above the list (e.g. that the shelf was synced); dismiss hides it, as swiping the pages does. */
    public class TopTipsHelper {
        public void show(String text) {
            // tipView is null before the view exists; then nothing is shown.
            if (tipView != null) {
                tipView.setText(text);
                tipView.setVisibility(View.VISIBLE);
            }
        }

        public void dismiss() {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        }
    }
}
