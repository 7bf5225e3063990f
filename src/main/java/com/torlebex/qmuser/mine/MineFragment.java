package com.torlebex.qmuser.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;
import com.torlebex.qmuser.R;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.mine.view.MineRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserAccountUtils;

/**
 * The home's mine tab (index 3): the user's page, its header (login state), VIP card and menu, from
 * the backend's my-center page (MineViewModel). The page is fetched again each time the tab shows
 * and when a user logs in (UserServiceEvent 331780) or changes the nickname (331785).
 */
public class MineFragment extends BaseProjectFragment {
    public MineViewModel mViewModel;
    public MineRecyclerView mRecyclerView;

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.mine_recycler_view);
        // The menu's logout row: log out, forget the shown page and fetch the logged-out one.
        mRecyclerView.setCallback(() -> {
            UserAccountUtils.logout();
            mViewModel.clearUserData();
            mViewModel.requestMineData();
        });
        return view;
    }

    @Override
    public void inject() {
        mViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLoadData() {
        // A retry from the failed state loads again with the observers already in place.
        if (!mViewModel.getResponseLiveData().hasObservers()) {
            mViewModel.getResponseLiveData().observe(getViewLifecycleOwner(), response -> {
                if (mLoadStatus != LOAD_SUCCESS) {
                    notifyLoadStatus(LOAD_SUCCESS);
                }
                mRecyclerView.setData(response);
            });
            // Only a page that cannot be shown at all (not even the bundled one) ends in the failed state.
            mViewModel.getErrorCodeLiveData().observe(getViewLifecycleOwner(), code -> notifyLoadStatus(0));
        }
        mViewModel.requestMineData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mViewModel != null) {
            mViewModel.requestMineData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserServiceEvent event) {
        if ((event.a() == 331780 || event.a() == 331785) && mViewModel != null) {
            mViewModel.requestMineData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            mRecyclerView.releaseHeader();
        }
        super.onDestroyView();
    }
}
