/*
 * Vertical ViewPager2 screen that plays one short video per page; subclasses supply the adapter
 * and its data. On each page selection the previous VideoController is paused and detached, and
 * the new page's controller is taken from its view holder, made the current one, given this
 * activity as listener and started. If that view holder is not attached yet, onItemAttached starts
 * playback once it is. Every controller handed out is kept in a set, so onDestroy can release them
 * all. Lifecycle callbacks pause and resume the current controller, and network callbacks show a
 * two-second tip when the connection leaves Wi-Fi.
 */
package com.torlebex.qmsdk.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torlebex.qmsdk.R;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.net.networkmonitor.NetworkType;
import com.torlebex.qmsdk.video.adapter.BaseShortPlayPagerAdapter;
import com.torlebex.qmsdk.video.data.BaseShortVideoInfo;
import com.torlebex.qmsdk.video.view.ShortVideoPlayRootView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import unnamed.DebugUtil;
import unnamed.NetworkUtil;
import unnamed.EpisodeDialog;
import unnamed.NetworkMonitor;
import unnamed.LogChainBuilder;
import unnamed.OnNetworkChanged;
import unnamed.PlayerFactory;
import unnamed.StatusBarUtil;
import unnamed.VideoController;
import unnamed.ShortVideoController;

/**
 * 通用的短剧播放页面
 */
public abstract class BaseShortPlayActivity<T extends BaseShortVideoInfo> extends BaseProjectActivity implements VideoController.VideoControllerListener, BaseShortPlayPagerAdapter.OnItemAttachedListener {

    public ViewPager2 viewPager;
    public RecyclerView recyclerView;

    public BaseShortPlayPagerAdapter<T> pagerAdapter;

    public VideoController currentController;
    /**
     * Page index, not playback time. Starting at MIN_VALUE makes the first selection count as
     * forward, and no real holder position can match it before a page is selected.
     */
    public int currentPosition = Integer.MIN_VALUE;
    public boolean firstStart = true;
    public TextView networkTipsView;
    public ShortVideoPlayRootView rootView;
    /**
     * Collects every controller made current, even after it is switched away from, so
     * releaseAllControllers can release each one.
     */
    public Set<VideoController> controllers = new ArraySet<>();
    /**
     * Set in onPause only when the video was playing, so onResume restarts playback only in that
     * case.
     */
    public boolean resumePlayback = false;
    public EpisodeDialog dialog;
    public TextView episodesText;
    public ImageView backButton;
    public View spaceBar;
    public FrameLayout bottomView;

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void inject() {

    }

    @Override
    public View createSuccessView() {
        // Inflated with no parent; the base activity receives the returned view as the success
        // view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.qm_base_activity_short_play, null);
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        spaceBar = rootView.findViewById(R.id.space_bar);
        ViewGroup.LayoutParams layoutParams = spaceBar.getLayoutParams();
        // The top spacer is resized to the status bar height, so the back button and episode text
        // sit below the status bar.
        layoutParams.height = statusBarHeight;
        spaceBar.setLayoutParams(layoutParams);
        episodesText = rootView.findViewById(R.id.tv_episodes);
        backButton = rootView.findViewById(R.id.img_back);
        networkTipsView = rootView.findViewById(R.id.tv_network_tips);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseShortPlayActivity.this.onBackClicked();
            }
        });
        bottomView = rootView.findViewById(R.id.fl_bottom_view);
        viewPager = rootView.findViewById(R.id.video_viewpager2);
        // Found before the adapter is set; it is null if the reflection fails, and
        // handlePageSelected then skips the controller lookup.
        recyclerView = findRecyclerView(viewPager);
        this.rootView = rootView.findViewById(R.id.video_viewpager2_parent);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                BaseShortPlayActivity.this.onPageScrollState(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                BaseShortPlayActivity.this.onPageScrolling(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                BaseShortPlayActivity.this.handlePageSelected(position);
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeping one neighbour bound on each side makes it more likely that
        // findViewHolderForAdapterPosition finds the selected page's holder.
        viewPager.setOffscreenPageLimit(1);

        pagerAdapter = createPagerAdapter();
        // The attach listener is set before setAdapter, so holders attached during the first
        // layout can start playback through onItemAttached.
        pagerAdapter.setAttachListener(this);
        viewPager.setAdapter(pagerAdapter);
        loadPagerData();
    }

    public abstract void loadPagerData();
    public abstract BaseShortPlayPagerAdapter<T> createPagerAdapter();

    public void onBackClicked() {
        setExitSwichLayout();
    }

    public void onPageScrollState(int state) {

    }

    public void onPageScrolling(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void handlePageSelected(int position) {
        // Direction is computed before currentPosition is overwritten. For example, a move from 3
        // to 4 gives true, from 4 to 3 gives false, and the first selection, from MIN_VALUE, gives
        // true.
        final boolean forward = currentPosition < position;
        currentPosition = position;
        if (DebugUtil.isDebug()) {
            Log.d("ShortPlayActivity=", "【BaseShortPlayActivity】onPageSelected position:" + position + ",size:" + pagerAdapter.getItems().size());
        }
        if (currentController != null) {
            // The outgoing controller is paused, unhooked and hidden before any new one starts, so
            // only one video plays and only the current one reports to this activity.
            currentController.pause();
            currentController.setListener(null);
            currentController.setOverlayShown(false);
            currentController = null;
        }
        onBeforePageChange();

        if (recyclerView != null) {
            // Returns null when the page has not been laid out yet. currentController then stays
            // null, and onItemAttached takes over once the holder for this position is attached.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof BaseShortPlayPagerAdapter.ViewHolderProvider) {
                BaseShortPlayPagerAdapter.ViewHolderProvider viewHolderProvider = (BaseShortPlayPagerAdapter.ViewHolderProvider) viewHolder;
                viewHolderProvider.initController();
                currentController = viewHolderProvider.getController();
                controllers.add(currentController);
                if (DebugUtil.isDebug()) {
                    Log.d("ShortPlayActivity=", "【BaseShortPlayActivity】当前controller:" + this.currentController);
                }
                currentController.setOverlayShown(true);
                currentController.setListener(this);
                currentController.play();
            } else {
                if (DebugUtil.isDebug()) {
                    Log.d("ShortPlayActivity=", "【BaseShortPlayActivity】viewHolder is " + viewHolder);
                }
            }
        }
        // Subclasses are notified after the new controller has started, or after none was found.
        onPositionChanged(position, forward);
    }

    public void onPositionChanged(int position, boolean isForward) {

    }

    public void onBeforePageChange() {

    }


    @Override
    public void onItemAttached(BaseShortPlayPagerAdapter.ViewHolderProvider viewHolder) {
        // Only the holder for the selected page, and only while no controller is current, so a
        // page that handlePageSelected already started is not started twice.
        if (viewHolder.getPosition() == currentPosition && currentController == null) {
            viewHolder.initController();
            currentController = viewHolder.getController();
            controllers.add(currentController);
            currentController.setOverlayShown(true);
            currentController.setListener(this);
            if (DebugUtil.isDebug()) {
                Log.d("ShortPlayActivity=", "【BaseShortPlayActivity】onItemAttachedToWindow controller:" + this.currentController);
            }
            currentController.play();
        }
    }


    public void releaseAllControllers() {
        // The listener is removed first, so no attach callback during teardown can make a new
        // controller current after the set is cleared.
        pagerAdapter.setAttachListener(null);
        for (VideoController controller : controllers) {
            controller.releasePlayer(true);
        }
        controllers.clear();
        PlayerFactory.releaseAll();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentController != null) {
            currentController.hideOverlay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavBar();
        NetworkMonitor.getDefault().register(this);
        ShortVideoController.resetPlaybackSpeed();
    }

    @Override
    public void initKMNightShadow() {
    }

    public void setupNavBar() {
        StatusBarUtil.setNavBarTheme(this, false);
        setNightNavBarColor(true);
    }

    @Override
    public boolean isBavBarInterestedToDayNight() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subclass hook runs before controllers are released and before the network monitor
        // unregisters.
        onDestroyHook();
        releaseAllControllers();
        NetworkMonitor.getDefault().unregister(this);
    }



    @Override
    public void onPause() {
        super.onPause();
        if (currentController != null) {
            // The playing state is captured before pause, because pausing would make isPlaying
            // false.
            resumePlayback = currentController.isPlaying();
            currentController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePlayback && currentController != null) {
            currentController.play();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showWifiTipsOnStart();
    }

    public void onDestroyHook() {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onPlayerError(Exception e, int errorCode, String errorName) {
        // The message includes getVideoInfoText, which is empty unless a subclass overrides it.
        LogChainBuilder.create("app").tag("BaseShortPlayActivity").message("onPlayerError errorCode:" + errorCode + ",errorName:" + errorName + ",video info:" + getVideoInfoText());
    }

    public String getVideoInfoText() {
        return "";
    }

    @Override
    public void onPlayCompleted(VideoController controller) {
        // Completions from a controller that is no longer current are ignored, and so is the last
        // page. With 5 items, completing page 3 scrolls to page 4; completing page 4 stays put.
        if(currentPosition < pagerAdapter.getItemCount() - 1 && this.currentController == controller && canAutoPlayNext()) {
            viewPager.setCurrentItem(currentPosition + 1, true);
        }
    }

    public boolean canAutoPlayNext() {
        return true;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onEpisodesClicked() {
        showEpisodeDialog();
    }

    public void playNext(boolean smoothScroll) {
        // selectPage drops the request when currentPosition + 1 is not below the item count, so
        // playNext on the last page does nothing.
        selectPage(currentPosition + 1, smoothScroll);
    }

    /**
     * Playback position reported by the current controller, not the page index held in the
     * currentPosition field; 0 when no controller is current.
     */
    public long getCurrentPosition() {
        if (currentController != null) {
            return currentController.getCurrentPosition();
        }
        return 0L;
    }

    public void selectItem(T item) {
        // indexOf matches by equals and returns -1 for an item that is not in the list, in which
        // case nothing is selected.
        int itemPosition = pagerAdapter.getItems().indexOf(item);
        if (itemPosition >= 0) {
            selectPage(itemPosition, false);
        }
    }

    public void setVideoList(List<T> list) {
        if(pagerAdapter != null) {
            pagerAdapter.setData(list);
        }
    }

    public void selectPage(int position, boolean smoothScroll) {
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getItemCount() > position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public void setEpisodesText(final CharSequence text) {
        // Posted to the view's queue, so this can be called from any thread and the text is
        // applied on the UI thread.
        episodesText.post(new Runnable() {
            @Override
            public void run() {
                episodesText.setText(text);
            }
        });
    }

    public void showWifiTipsOnStart() {
        // Shown only on the first onStart, on a connected non-Wi-Fi network, and when not already
        // visible. firstStart is cleared in every case, so later starts never show the tip.
        if (firstStart && NetworkUtil.isConnected() && NetworkUtil.getNetworkType() != NetworkType.WIFI && networkTipsView.getVisibility() != View.VISIBLE) {
            networkTipsView.setVisibility(View.VISIBLE);
            networkTipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    networkTipsView.setVisibility(View.GONE);
                }
            }, 2000L);
        }
        firstStart = false;
    }

    @OnNetworkChanged(onlyFromNoneToValid = false)
    public void onNetworkChanged(NetworkType oldType, NetworkType newType) {
        // Shown only when the connection changes from WIFI to another type, and not while the tip
        // is already visible.
        if (NetworkUtil.isConnected() && newType != NetworkType.WIFI && oldType == NetworkType.WIFI && networkTipsView.getVisibility() != View.VISIBLE) {
            networkTipsView.setVisibility(View.VISIBLE);
            networkTipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    networkTipsView.setVisibility(View.GONE);
                }
            }, 2000L);
        }
    }


    public void showEpisodeDialog() {
        // The dialog is registered with the dialog helper and looked up only once, then reused.
        if (dialog == null) {
            getDialogHelper().addDialog(EpisodeDialog.class);
            dialog = (EpisodeDialog) getDialogHelper().getDialog(EpisodeDialog.class);
        }
        if (dialog != null && !dialog.isShow()) {
            if (currentController != null) {
                dialog.setSpeed(currentController.getPlaybackSpeed());
            }
            // The listener is replaced on each show and reads currentController when a speed is
            // picked, so the speed goes to whichever video is current at that moment.
            dialog.setActionListener(new EpisodeDialog.OnSpeedSelectedListener() {
                @Override
                public void onSpeedSelected(float speed) {
                    if (currentController != null) {
                        currentController.setPlaybackSpeed(speed);
                    }
                }
            });
            getDialogHelper().showDialog(EpisodeDialog.class);
        }
    }

    // 根据 viewPager2 的 Field 获取 recyclerView
    public RecyclerView findRecyclerView(ViewPager2 viewPager) {
        try {
            // ViewPager2 keeps its RecyclerView in the private field mRecyclerView, which is read
            // here by reflection; null is returned if the field is missing or cannot be read.
            Field field = viewPager.getClass().getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            return (RecyclerView) field.get(viewPager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void dismissDialog() {
        // Dismisses only when the dialog exists and is showing, so calling this at other times
        // does nothing.
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
        }
    }
}
