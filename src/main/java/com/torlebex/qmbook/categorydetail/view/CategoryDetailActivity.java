/*
 * Runs the category detail screen. It reads its launch parameters from the intent, builds a main
 * book list and a popup filter list, and hands view-model updates to separate observer classes in
 * this package. inject must run first: it sets intentParams and the view model that initObservers
 * and onLoadData use, and it finishes the screen when the intent has no parameters.
 * createSuccessView inflates the layout, wires the views and adapters through bindViews, and loads
 * the four animations. The static accessors let the listener, observer and runnable classes read
 * and change these fields, so the fields are state shared by all of them.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.categorydetail.viewmodel.CategoryDetailViewModel;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.AppContext;
import unnamed.BookListDelegate;
import unnamed.CategoryPageView;
import unnamed.ExposureHelper;
import unnamed.FilterDelegate;
import unnamed.FilterItemDelegate;
import unnamed.HeaderDelegate;
import unnamed.LoadMoreDelegate;

public class CategoryDetailActivity extends BaseBookActivity implements CategoryPageView {
    /**
     * Consulted by each PatchProxy.proxy call in this class. When a call's result reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the same entity as popupHeaderDelegate. CategoryDetailObserver sets its count to 1
     * only when the entity has both a title and an annotation.
     */
    public HeaderDelegate headerDelegate;
    public HeaderDelegate popupHeaderDelegate;
    /**
     * Both filter delegates get the same filter list and the same FilterSelectHandler, so the
     * inline rows and the popup behave alike.
     */
    public FilterItemDelegate categoryFilterDelegate;
    public FilterItemDelegate popupCategoryDelegate;
    public BookListDelegate bookListDelegate;
    public FilterDelegate filterDelegate;
    /**
     * Footer status row. PageStateObserver sets its count to 0 for page state 5 and to 1 for any
     * other state.
     */
    public LoadMoreDelegate statusDelegate;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecyclerDelegateAdapter mainAdapter;
    public RecyclerDelegateAdapter popupAdapter;
    /**
     * Clicking it opens the popup filter list. It is also the view that plays the fade animations
     * when the sticky header is shown or hidden.
     */
    public ViewGroup filterStickView;
    /**
     * updateFilterVisibility toggles this group between VISIBLE and GONE, and FilterSelectHandler
     * sets it to GONE.
     */
    public Group filterHeaderGroup;
    /**
     * FilterTextObserver sets its text. While the text is empty, updateFilterVisibility keeps the
     * sticky header hidden.
     */
    public TextView headerTextView;
    public RecyclerView popupRecyclerView;
    public CategoryDetailViewModel viewModel;
    /**
     * The four animations stay null until createSuccessView loads them.
     */
    public Animation showFadeAnim;
    public Animation hideFadeAnim;
    public Animation popupInAnim;
    public Animation popupOutAnim;
    /**
     * First main-list position at which the sticky filter header appears. CategoryDetailObserver
     * sets it to the number of filters. With 3 filters, a first visible position of 2 hides the
     * header and a position of 3 shows it.
     */
    public int filterShowPosition = 0;
    public CategoryIntentParams intentParams;
    /**
     * Starts null. VisibleItemsRunnable creates it on the first exposure pass and stores it here,
     * so later passes reuse it.
     */
    public ExposureHelper exposureHelper;

    // Static accessors used by the listener, observer and runnable classes of this screen.
    public static Animation getPopupInAnim(CategoryDetailActivity activity) {
        return activity.popupInAnim;
    }

    public static BookListDelegate getBookListDelegate(CategoryDetailActivity activity) {
        return activity.bookListDelegate;
    }

    public static RecyclerDelegateAdapter getPopupAdapter(CategoryDetailActivity activity) {
        return activity.popupAdapter;
    }

    public static LinearLayoutManager getLayoutManager(CategoryDetailActivity activity) {
        return activity.layoutManager;
    }

    public static int getFilterShowPosition(CategoryDetailActivity activity) {
        return activity.filterShowPosition;
    }

    public static RecyclerDelegateAdapter getMainAdapter(CategoryDetailActivity activity) {
        return activity.mainAdapter;
    }

    /**
     * Returns the value it assigned, like an assignment expression.
     */
    public static int setFilterShowPosition(CategoryDetailActivity activity, int position) {
        activity.filterShowPosition = position;
        return position;
    }

    public static Group getFilterHeaderGroup(CategoryDetailActivity activity) {
        return activity.filterHeaderGroup;
    }

    public static FilterDelegate getFilterDelegate(CategoryDetailActivity activity) {
        return activity.filterDelegate;
    }

    public static LoadMoreDelegate getStatusDelegate(CategoryDetailActivity activity) {
        return activity.statusDelegate;
    }

    public static CategoryIntentParams getIntentParams(CategoryDetailActivity activity) {
        return activity.intentParams;
    }

    public static HeaderDelegate getHeaderDelegate(CategoryDetailActivity activity) {
        return activity.headerDelegate;
    }

    public static HeaderDelegate getPopupHeaderDelegate(CategoryDetailActivity activity) {
        return activity.popupHeaderDelegate;
    }

    public static FilterItemDelegate getCategoryFilterDelegate(CategoryDetailActivity activity) {
        return activity.categoryFilterDelegate;
    }

    public static FilterItemDelegate getPopupCategoryDelegate(CategoryDetailActivity activity) {
        return activity.popupCategoryDelegate;
    }

    public static TextView getHeaderTextView(CategoryDetailActivity activity) {
        return activity.headerTextView;
    }

    /**
     * Static bridge that lets CategoryScrollListener reach the private updateFilterVisibility.
     */
    public static void updateFilterVisibilityFor(CategoryDetailActivity activity, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27841, new Class[]{CategoryDetailActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.updateFilterVisibility(isShow);
    }

    public static RecyclerView getRecyclerView(CategoryDetailActivity activity) {
        return activity.recyclerView;
    }

    public static ExposureHelper getExposureHelper(CategoryDetailActivity activity) {
        return activity.exposureHelper;
    }

    public static ExposureHelper setExposureHelper(CategoryDetailActivity activity, ExposureHelper helper) {
        activity.exposureHelper = helper;
        return helper;
    }

    public static CategoryDetailViewModel getViewModel(CategoryDetailActivity activity) {
        return activity.viewModel;
    }

    public static RecyclerView getPopupRecyclerView(CategoryDetailActivity activity) {
        return activity.popupRecyclerView;
    }

    public static Animation getPopupOutAnim(CategoryDetailActivity activity) {
        return activity.popupOutAnim;
    }

    /**
     * Static bridge that lets the observers and the scroll listener reach the private
     * postExposureCheck.
     */
    public static void requestExposureCheck(CategoryDetailActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 27842, new Class[]{CategoryDetailActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.postExposureCheck();
    }

    private void postExposureCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check runs 50 ms later on the app handler rather than inline, so it reads the
        // visible positions after the caller has returned. Each call posts its own run; calls that
        // come close together are not merged.
        AppContext.getHandler().postDelayed(new VisibleItemsRunnable(this), 50);
    }

    /**
     * Needs recyclerView and popupRecyclerView to be found already, which is why only bindViews
     * calls it, after its findViewById calls.
     */
    private void initAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainAdapter = new RecyclerDelegateAdapter(this);
        recyclerView.setAdapter(mainAdapter);
        popupAdapter = new RecyclerDelegateAdapter(this);
        popupRecyclerView.setAdapter(popupAdapter);
        // The delegates are created here. Until then these fields are null, which is why
        // ListStateObserver checks filterDelegate before using it.
        headerDelegate = new HeaderDelegate();
        popupHeaderDelegate = new HeaderDelegate();
        categoryFilterDelegate = new FilterItemDelegate();
        popupCategoryDelegate = new FilterItemDelegate();
        bookListDelegate = new BookListDelegate();
        filterDelegate = new FilterDelegate();
        statusDelegate = new LoadMoreDelegate();
        mainAdapter.p(headerDelegate).p(categoryFilterDelegate).p(bookListDelegate)
                .p(filterDelegate).p(statusDelegate);
        popupAdapter.p(popupHeaderDelegate).p(popupCategoryDelegate);
        // One handler serves both filter lists, so a choice made in the inline rows or in the
        // popup takes the same path.
        FilterSelectHandler selectHandler = new FilterSelectHandler(this);
        categoryFilterDelegate.setItemClickListener(selectHandler);
        popupCategoryDelegate.setItemClickListener(selectHandler);
        filterDelegate.setFilterResetListener(new FilterResetHandler(this));
        statusDelegate.setLoadMoreListener(new LoadMoreHandler(this));
    }

    /**
     * Each LiveData is observed with this activity as lifecycle owner, so updates arrive only
     * while the activity is started and stop once it is destroyed. viewModel must already be set,
     * so inject calls this after creating it.
     */
    private void initObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewModel.getListState().observe(this, new ListStateObserver(this));
        viewModel.getPageState().observe(this, new PageStateObserver(this));
        viewModel.getCategoryDetail().observe(this, new CategoryDetailObserver(this));
        viewModel.getPageDetail().observe(this, new PageDetailObserver(this));
        viewModel.getFilterText().observe(this, new FilterTextObserver(this));
    }

    /**
     * The order matters. The views are found, the layout managers are set, then the adapters are
     * built, and only after that are the scroll and click listeners attached.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27835, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_category);
        filterStickView = view.findViewById(R.id.vg_filter_stick);
        filterHeaderGroup = view.findViewById(R.id.stick_header_group);
        headerTextView = view.findViewById(R.id.tv_stick_header);
        popupRecyclerView = view.findViewById(R.id.rv_filter_popup);
        // Kept in a field because the scroll listener and VisibleItemsRunnable query its first and
        // last visible positions.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapters();
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));
        filterStickView.setOnClickListener(new FilterPopupClickListener(this));
    }

    /**
     * Animates only when the visibility actually changes, so repeated onScrolled calls do not
     * restart a fade. For example, with isShow true, header text present and the group GONE, the
     * header fades in and becomes VISIBLE; if the group is already VISIBLE, nothing happens.
     */
    private void updateFilterVisibility(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27837, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            if (!TextUtil.isEmpty(headerTextView.getText())) {
                if (filterHeaderGroup.getVisibility() == 8) {
                    filterStickView.startAnimation(showFadeAnim);
                    filterHeaderGroup.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            } else if (filterHeaderGroup.getVisibility() == 0) {
                filterStickView.startAnimation(hideFadeAnim);
                filterHeaderGroup.setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        }
        // isShow is false: hide the group only if it is VISIBLE now.
        if (filterHeaderGroup.getVisibility() == 0) {
            filterStickView.startAnimation(hideFadeAnim);
            filterHeaderGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageTitle() {
        // Fixed page title string.
        return "\u5206\u7c7b";
    }

    @Override
    public View createSuccessView() {
        // The layout is inflated without a parent. bindViews runs before the animations load,
        // which works because only later scroll and click callbacks use the animations.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27834, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_category_detail, (ViewGroup) null);
        bindViews(view);
        this.showFadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show_zero_one);
        this.hideFadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_hide_one_zero);
        this.popupInAnim = AnimationUtils.loadAnimation(this, R.anim.translate_alpha_in);
        this.popupOutAnim = AnimationUtils.loadAnimation(this, R.anim.translate_out);
        return view;
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    public void initObserver() {
        initObservers();
    }

    public void initView(View view) {
        bindViews(view);
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the parameters stored under the key "INTENT_BOOK_MODULE_DATA". If the intent is
        // null or the extra is missing, the screen finishes and returns before the view model is
        // created, so viewModel stays null.
        Intent intent = getIntent();
        this.intentParams = null;
        if (intent != null) {
            this.intentParams = (CategoryIntentParams) intent.getParcelableExtra("INTENT_BOOK_MODULE_DATA");
        }
        if (this.intentParams == null) {
            finish();
            return;
        }
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes. The parameters are passed in before any observer is attached.
        this.viewModel = (CategoryDetailViewModel) new ViewModelProvider(this).get(CategoryDetailViewModel.class);
        this.viewModel.setIntentParams(this.intentParams);
        initObservers();
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the first-page load. The results come back through the observers registered in
        // initObservers.
        this.viewModel.loadFirstPage();
    }

    // Reports the visible item views between startIndex and endIndex to the exposure helper.
    public static class ExposureTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ExposureHelper exposureHelper;
        /**
         * top and bottom are the window y-coordinates of the list, passed on to checkExposure for
         * every position.
         */
        public final int top;
        public final int bottom;
        public final LinearLayoutManager layoutManager;
        public final int startIndex;
        public final int endIndex;
        public final RecyclerView recyclerView;

        public ExposureTask(int startIndex, int endIndex, LinearLayoutManager layoutManager,
                     RecyclerView recyclerView, ExposureHelper exposureHelper, int top, int bottom) {

            this.exposureHelper = exposureHelper;
            this.top = top;
            this.bottom = bottom;
            this.layoutManager = layoutManager;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            // Returns at once when the layout manager has no child views, for example when the
            // list is empty.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27832, new Class[0], Void.TYPE).isSupported || layoutManager.getChildCount() <= 0) {
                return;
            }
            // The range is inclusive, so startIndex 4 and endIndex 7 checks positions 4, 5, 6 and
            // 7. A position with no laid-out view is skipped.
            for (int position = startIndex; position <= endIndex; position++) {
                try {
                    View view = this.layoutManager.findViewByPosition(position);
                    if (view == null) {
                        continue;
                    } else {
                        try {
                            RecyclerView.ViewHolder holder = null;
                            try {
                                // If the holder lookup throws, holder stays null and the view is
                                // still checked. An exception anywhere for one position is
                                // swallowed so the loop goes on to the rest.
                                holder = this.recyclerView.findViewHolderForAdapterPosition(position);
                            } catch (Exception ignored) {
                            }
                            exposureHelper.checkExposure(view, holder, null, this.top, this.bottom);
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
