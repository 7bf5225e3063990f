/*
 * Basic-mode book store screen that shows a paged list of books, with a full-screen load status
 * view and a load-more footer below the list. inject obtains the ViewModel and observes its entity
 * and status LiveData, and createSuccessView builds the list and its RecyclerDelegateAdapter from
 * the book adapter and the footer item. onLoadData and the bottom-of-list scroll listener both
 * call loadPage. Each page result is appended to the adapter, and the footer is then set from
 * next_page. Status updates go to the full-screen view while on the first page and to the footer
 * after that. The nested listeners are static and reach the fragment through an explicit
 * reference.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.base.BaseBookFragment;
import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmbook.basic_mode.viewmodel.BasicBookStoreViewModel;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.KMRecyclerView;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.AppContext;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.IntentLauncher;
import unnamed.LoadMoreItem;
import unnamed.NetworkUtil;

public class BasicBookStoreFragment extends BaseBookFragment {

    /**
     * Stays null until initEmptyView runs; applyLoadStatus does nothing while it is null.
     */
    public KMLoadStatusView loadStatusView;
    public BasicBookStoreViewModel viewModel;

    public BasicBookAdapter bookAdapter;

    public LoadMoreItem loadMoreItem;

    public RecyclerDelegateAdapter delegateAdapter;

    @Override
    public boolean isFragmentLoadingEnable() {
        return false;
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
        viewModel = new ViewModelProvider(this).get(BasicBookStoreViewModel.class);
        observeViewModel();

    }

    private void observeViewModel() {
        // The fragment is the lifecycle owner, so LiveData only delivers to these observers while
        // the fragment is active.
        viewModel.getEntityLiveData().observe(this, new EntityObserver(this));
        viewModel.getStatusLiveData().observe(this, new StatusObserver(this));
    }

    private void initEmptyView(View view) {
        loadStatusView = view.findViewById(R.id.view_inner_loading);
        KMMainEmptyDataView emptyDataView = loadStatusView.getEmptyDataView();
        // With no empty-data view or button, the status view is hidden and no retry listener is
        // attached. A later non-2 status from applyLoadStatus still makes it visible again.
        if(null == emptyDataView || null == emptyDataView.getEmptyDataButton()){
            loadStatusView.setVisibility(View.GONE);
        }else{
            emptyDataView.getEmptyDataButton().setOnClickListener(new RetryClickListener(this));
            if(null != emptyDataView.getNetDiagnosisButton()){
                emptyDataView.getNetDiagnosisButton().setText("");
            }
        }
    }

    private void initRecyclerView(View view){
        initEmptyView(view);
        view.findViewById(R.id.btn_basic_bookstore).setOnClickListener(new SwitchModeClickListener(this));
        KMRecyclerView recyclerView = view.findViewById(R.id.rl_basic_bookstore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        bookAdapter = new BasicBookAdapter();
        bookAdapter.setClickListener(new BookItemClickListener(this));
        loadMoreItem = new LoadMoreItem();
        // A single footer row. It starts at status 5, the same value EntityObserver sets when a
        // next page exists.
        loadMoreItem.setCount(1);
        loadMoreItem.setFooterStatus(5);
        delegateAdapter = new RecyclerDelegateAdapter(getContext());
        delegateAdapter.p(bookAdapter).p(loadMoreItem);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void setupEmptyView(View view){
        initEmptyView(view);
    }

    /**
     * Each call builds a new BasicBookAdapter and footer, so rows loaded into the previous adapter
     * are not carried over.
     */
    public void setupRecyclerView(View view){
        initRecyclerView(view);
    }

    public void showLoadStatus(int loadStatus){
        applyLoadStatus(loadStatus);
    }

    /**
     * Each call replaces this fragment's observers on the same LiveData with a fresh pair.
     */
    public void reobserveViewModel(){
        // Removing first keeps repeated calls from stacking observers, which would otherwise
        // handle each update more than once.
        viewModel.getEntityLiveData().removeObservers(this);
        viewModel.getStatusLiveData().removeObservers(this);
        observeViewModel();
    }

    private void applyLoadStatus(int loadStatus) {
        if (loadStatusView == null) {
            return;
        }
        // Status 2 is the only value that hides the view; every other value shows it.
        // notifyLoadStatus is called in both cases.
        if (2 == loadStatus) {
            loadStatusView.setVisibility(View.GONE);
        } else {
            loadStatusView.setVisibility(View.VISIBLE);
        }
        loadStatusView.notifyLoadStatus(loadStatus);
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        // Inflated with no parent, so the layout's root is not attached here and its layout_
        // attributes are not resolved against a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_basic_bookstore,null);
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onLoadData() {
        // The request starts before status 1 is shown; its result arrives later through
        // EntityObserver or StatusObserver.
        viewModel.loadPage();
        applyLoadStatus(1);
    }

    /** 加载状态变化观察者 **/
    private static class StatusObserver implements Observer<Integer>{

        private final BasicBookStoreFragment fragment;

        public StatusObserver(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(Integer status) {
            // Any status, whatever its value, sets the footer to 3 once the ViewModel is past the
            // first page. For example, a status of 2 on page two does not touch the full-screen
            // view.
            if(fragment.viewModel.isFirstPage()){
                setFragmentLoadStatus(fragment,status);
            }else{
                fragment.loadMoreItem.setFooterStatus(3);
            }
        }
    }

    /** 返回数据观察者 **/
    private static class EntityObserver implements Observer<BasicBookStoreEntity>{
        private final BasicBookStoreFragment fragment;

        public EntityObserver(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(BasicBookStoreEntity basicBookStoreEntity) {
            // Every delivery hides the status view and appends rather than replaces. For example,
            // two pages of 20 books give 40 book rows plus the footer.
            setFragmentLoadStatus(fragment,2);
            fragment.bookAdapter.addData(basicBookStoreEntity.getList());
            // A non-empty next_page gives footer 5, and an empty or absent one gives 4.
            // notifyDataSetChanged then refreshes both the new rows and the footer.
            if(TextUtil.isNotEmpty(basicBookStoreEntity.getNext_page())){ // 有下一页
                fragment.loadMoreItem.setFooterStatus(5);
            }else{
                fragment.loadMoreItem.setFooterStatus(4);
            }
            fragment.delegateAdapter.notifyDataSetChanged();
        }
    }

    /** 列表滚动到底部时加载下一页 **/
    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener{

        private final BasicBookStoreFragment fragment;

        public LoadMoreScrollListener(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) being false means the list is at its bottom. The listener
            // keeps no in-flight flag, so while hasMore stays true, both a drag at the bottom and
            // the idle state that follows it call loadPage.
            if((newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_IDLE) && // 拖动或静止，且
                    !recyclerView.canScrollVertically(1) && // 不能往下滑，且
                    fragment.viewModel.hasMore() // 有下一页
            ){
                // The footer is updated before the request so it shows the value-2 status while
                // the next page loads.
                fragment.loadMoreItem.setFooterStatus(2);
                fragment.viewModel.loadPage();
            }
        }
    }

    /** 标准模式切换点击事件 **/
    private static class SwitchModeClickListener implements View.OnClickListener{
        private final BasicBookStoreFragment fragment;

        public SwitchModeClickListener(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            HomeDialogManager.getInstance().switchToStandardMode();
        }
    }

    /** 书籍点击事件 **/
    private static class BookItemClickListener implements BasicBookAdapter.OnBookClickListener{
        private final BasicBookStoreFragment fragment;

        public BookItemClickListener(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBookClick(BookStoreBookEntity entity) {
            // Real-person books go through openCommonBook with getCommonBook(true). All others
            // open as KM books.
            if (entity.isRealPerson()) {
                IntentLauncher.openCommonBook(fragment.getActivity(), entity.getCommonBook(true));
            } else {
                IntentLauncher.openKMBook(fragment.getActivity(), entity.getKMBook());
            }
        }
    }

    /** 点击重试 **/
    private static class RetryClickListener implements View.OnClickListener{

        private final BasicBookStoreFragment fragment;

        public RetryClickListener(BasicBookStoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            // With no network, only a toast is shown, and the current status and data are left as
            // they are.
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                SetToast.setToastStrShort(fragment.getContext(), fragment.getString(R.string.net_request_error_retry));
                return;
            }
            // Status 1 is shown before loadPage, matching the order used in onLoadData.
            setFragmentLoadStatus(fragment, 1);
            fragment.viewModel.loadPage();
        }
    }

    /**
     * Static wrapper over the private applyLoadStatus. The getters below expose the fragment's
     * fields the same way.
     */
    public static void setFragmentLoadStatus(BasicBookStoreFragment fragment,int status) {
        fragment.applyLoadStatus(status);
    }

    public static BasicBookAdapter getBookAdapter(BasicBookStoreFragment fragment) {
        return fragment.bookAdapter;
    }

    public static LoadMoreItem getLoadMoreItem(BasicBookStoreFragment fragment) {
        return fragment.loadMoreItem;
    }

    public static RecyclerDelegateAdapter getDelegateAdapter(BasicBookStoreFragment fragment) {
        return fragment.delegateAdapter;
    }

    public static BasicBookStoreViewModel getViewModel(BasicBookStoreFragment fragment) {
        return fragment.viewModel;
    }
}
