/*
 * Shows the home category screen as a two-column grid with swipe-to-refresh. inject creates the
 * view model and subscribes observers, and onLoadData sets an initial load status and asks for
 * categories. The list live data flows into the adapter through CategoryListObserver, and the
 * classify result live data flows into load status and the refresh spinner through
 * ClassifyResultObserver. The small listener and observer classes hold this fragment and reach its
 * fields through the static accessors, so initViews and inject must have run before they fire. A
 * flag written to saved state lets a recreated fragment report a different starting status.
 */
package com.torlebex.qmbook.category.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookViewPager2Fragment;
import com.torlebex.qmbook.category.viewmodel.HomeCategoryViewModel;
import com.torlebex.qmbook.widget.HomeCategoryTitleBar;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import unnamed.NetDiagnosisHelper;

/**
 * 首页 - 分类页
 *
 */
public class HomeCategoryFragment extends BaseBookViewPager2Fragment {
    /**
     * Robust patch hook: when a loaded patch supports a method, PatchProxy returns the patch
     * result and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeCategoryTitleBar titleBar;
    public HomeCategoryAdapter adapter;
    /**
     * Assigned in inject; null before that, so onLoadData and the refresh listener rely on inject
     * having run first.
     */
    public HomeCategoryViewModel viewModel;
    public RecyclerView recyclerView;
    public BaseSwipeRefreshLayoutV2 swipeRefreshLayout;

    public static HomeCategoryFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27769, new Class[0],
                HomeCategoryFragment.class);
        if (result.isSupported) {
            return (HomeCategoryFragment) result.result;
        }
        return new HomeCategoryFragment();
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 27772,
                new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Passing false returns the inflated layout itself without adding it to container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_category, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27770, new Class[0], void.class).isSupported) {
            return;
        }
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(HomeCategoryViewModel.class);
        observeViewModel();
    }

    @Override
    public boolean isReuseLoadStatusView() {
        return true;
    }

    /**
     * Rebuilds layout manager, adapter and listeners on rootView; the new adapter gets a list only
     * through CategoryListObserver.
     */
    public void reinitViews(View rootView) {
        initViews(rootView);
    }

    /**
     * Each call replaces this fragment's observers with new observer instances.
     */
    public void reobserveViewModel() {
        // Removing first keeps one observer per live data for this owner; without it each call
        // would add another pair and every update would be applied repeatedly.
        viewModel.getCategoryListLiveData().removeObservers(this);
        viewModel.getClassifyResultLiveData().removeObservers(this);
        observeViewModel();
    }

    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 27773, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        titleBar = rootView.findViewById(R.id.title_bar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        // A transparent colour scheme keeps the pull gesture working while the spinner arrow
        // itself is not visibly coloured.
        swipeRefreshLayout.setColorSchemeResources(R.color.transparent);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // Two columns; CategorySpanSizeLookup widens view types 1 and 2 to this full count.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new HomeCategoryAdapter(rootView.getContext());

        // The lookup keeps this manager to read its span count, so it must be the same manager set
        // on the RecyclerView.
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this, layoutManager));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

        adapter.setClickListener(new CategoryClickListener(this));
    }

    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27778, new Class[0], void.class).isSupported) {
            return;
        }
        // Lifecycle-bound observers only receive values while this fragment is at least started,
        // and they are removed when it is destroyed.
        viewModel.getCategoryListLiveData().observe(this, new CategoryListObserver(this));

        viewModel.getClassifyResultLiveData().observe(this, new ClassifyResultObserver(this));
    }

    /**
     * Returns the current field, which is null until initViews has run.
     */
    public static HomeCategoryAdapter getAdapter(HomeCategoryFragment fragment) {
        return fragment.adapter;
    }

    public static HomeCategoryViewModel getViewModel(HomeCategoryFragment fragment) {
        return fragment.viewModel;
    }

    public static BaseProjectActivity getProjectActivity(HomeCategoryFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Static bridge so ClassifyResultObserver can reach the base fragment's notifyLoadStatus.
     */
    public static void dispatchLoadStatus(HomeCategoryFragment fragment, int loadStatus) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(loadStatus)}, null, changeQuickRedirect, true, 27780,
                new Class[]{HomeCategoryFragment.class, int.class}, void.class).isSupported) {
            return;
        }
        fragment.notifyLoadStatus(loadStatus);
    }

    public void setRefreshState(boolean refreshed) {
        if (PatchProxy.proxy(new Object[]{new Byte(refreshed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 27776, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Guards calls that arrive before initViews has found the layout.
        if (null == swipeRefreshLayout) {
            return;
        }
        swipeRefreshLayout.setRefreshing(refreshed);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 27779,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (null != recyclerView) {
            // Setting the same adapter again makes the RecyclerView discard its current item views
            // and bind them again under the new configuration.
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27777, new Class[0], void.class).isSupported) {
            return;
        }
        // A fragment recreated from saved state starts with status 2 instead of 1; both paths then
        // request categories.
        if (isRestored) {
            notifyLoadStatus(2);
        } else {
            notifyLoadStatus(1);
        }
        viewModel.loadCategories();
    }

    /**
     * Written by onSaveInstanceState and read back in saveInstanceState to detect recreation.
     */
    public final String saveStateKey = "KEY_IS_SAVE_INSTANCE";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 27771, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // 写入自定义标记
        outState.putBoolean(saveStateKey, true);
    }

    /**
     * True only when a restored bundle carried the flag; stays false on first creation.
     */
    public boolean isRestored;

    @Override
    public void saveInstanceState(@Nullable Bundle saveInstanceState) {
        if (PatchProxy.proxy(new Object[]{saveInstanceState}, this, changeQuickRedirect, false, 27774,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.saveInstanceState(saveInstanceState);
        if (null != saveInstanceState) {
            // Defaults to false when the bundle lacks the key, so a bundle from elsewhere does not
            // count as restored.
            isRestored = saveInstanceState.getBoolean(saveStateKey, false);
        }
    }

    @Override
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataView) {
        if (PatchProxy.proxy(new Object[]{emptyDataView}, this, changeQuickRedirect, false, 27775,
                new Class[]{KMMainEmptyDataView.class}, void.class).isSupported) {
            return;
        }
        // A null view skips both the base listener setup and the network diagnosis button.
        if (null == emptyDataView) {
            return;
        }
        super.setEmptyViewListener(emptyDataView);
        // 数据加载失败点击网路诊断按钮
        NetDiagnosisHelper.setup(emptyDataView.getNetDiagnosisButton(), this.getClass().getSimpleName());
    }
}
