/*
 * Hosts the voice player screen: a ViewPager2 holding a player page and, when allowed, a
 * recommended-books page in front of it, under a custom title bar whose tab strip is bound to the
 * pager. The page fragments are kept in fields and handed to the adapter, and the helper classes
 * in this package reach them and other fields through the static accessors. A guide animation can
 * slide the pager to hint at the recommend page, while touch listeners and a swipe-back intercept
 * decide which gestures page, scroll or close the screen. The book travels in the "IVB" intent
 * extra, which is rebuilt from saved state on recreation, and the bound voice service is handed on
 * to the player fragment. Each method first asks PatchProxy whether the call is handled elsewhere,
 * and if isSupported it returns that result instead of running its own body.
 */
package com.torlebex.qmreader.commonvoice;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderSwitch;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.commonvoice.ui.VoiceTitleBarV2;
import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;
import com.torlebex.qmreader.commonvoice.ui.fragment.VoiceRecommendBookFragment;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookInfo;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FastClickUtil;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.KeyValueStore;
import unnamed.ReaderConfigManager;
import unnamed.VoicePlayer;

public class CommonVoiceActivityV2 extends BaseQMReaderActivity implements FragmentHost {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the anonymous inner classes
     * read this same field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fades the black background view from alpha 0 to 1 over 200 ms. It is started when the
     * recommend page is selected and reversed for the player page.
     */
    public ValueAnimator alphaAnimator;
    public View bgView;
    public KMImageView blurBgView;
    public LinearLayout coinEnterLayout;
    /**
     * Guide overlay that moves with the pager during the guide animation and is hidden when a drag
     * or a tab click cancels the guide.
     */
    public View recommendGuideContainer;
    public View recommendGuideIcon;
    public ViewPager2 viewPager;
    public VoiceRecommendBookFragment recommendBookFragment;
    public VoicePlayerFragment playerFragment;
    /**
     * Non-null from startGuideAnimation until a drag, a tab click or a book-type change cancels
     * it. The page callbacks treat a non-null value as a running guide.
     */
    public ValueAnimator guideAnimator;
    public VoiceTitleBarV2 voiceTitleBar;
    /**
     * Kept so that a rebuilt pager can unregister the previous callback before it registers a new
     * one.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Wall-clock milliseconds of the last guide start, or zero if the guide never ran;
     * getStartTime returns it.
     */
    public long guideStartTime;
    /**
     * Set by the connection callbacks or by setServiceBound; bindVoiceService does nothing while
     * it is true.
     */
    public boolean serviceBound;
    /**
     * True when the player page is selected, which is index 1 of two pages or the only page. The
     * swipe-back intercept branches on this value.
     */
    public boolean recommendPageShow;

    /**
     * Forwards bind events to the player fragment. onDestroy also passes this same object to
     * unbindService.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 2447, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            serviceBound = true;
            if (playerFragment != null) {
                playerFragment.onVoiceServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2448, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            serviceBound = false;
            if (playerFragment != null) {
                playerFragment.onServiceDisconnected(name);
            }
        }
    };

    /**
     * Reuses one player fragment for the life of the activity but creates a new recommend fragment
     * on each call. Order matters: with two pages the recommend page is index 0 and the player is
     * index 1, and the page callbacks and setCurrentItem rely on that. When recommendations are
     * off, recommendBookFragment is set to null so the swipe-back and guide code treat the page as
     * absent.
     */
    private List<Fragment> createFragmentList(boolean showRecommendBooks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(showRecommendBooks ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2476, new Class[]{boolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (playerFragment == null) {
            playerFragment = new VoicePlayerFragment();
            playerFragment.setHost(this);
        }
        if (showRecommendBooks) {
            recommendBookFragment = new VoiceRecommendBookFragment();
            recommendBookFragment.setHost(this);
            return Arrays.asList(recommendBookFragment, playerFragment);
        } else {
            recommendBookFragment = null;
            return Collections.singletonList(playerFragment);
        }
    }

    /**
     * True only when the "IVB" extra is present and is a CommonBook.
     */
    private boolean hasBookExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2467, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (getIntent() != null && getIntent().hasExtra("IVB") && getIntent().getSerializableExtra("IVB") instanceof CommonBook)
                && (CommonBook) getIntent().getSerializableExtra("IVB") != null;
    }

    /**
     * Must run before setupViewPager, because setupViewPager reads voiceTitleBar, viewPager and
     * alphaAnimator.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2474, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity's own title bar is turned off by isActivityTitleBarEnable, so the bar from
        // createTitleBar is added to this container instead.
        voiceTitleBar = (VoiceTitleBarV2) createTitleBar();
        FrameLayout titleFrameLayout = view.findViewById(R.id.title_bar_container);
        titleFrameLayout.addView(voiceTitleBar);
        bgView = view.findViewById(R.id.voice_activity_bg);
        blurBgView = view.findViewById(R.id.voice_activity_blur_bg);
        View blackBg = view.findViewById(R.id.black_bg);
        recommendGuideContainer = view.findViewById(R.id.voice_recommend_book_guide_container);
        recommendGuideIcon = view.findViewById(R.id.voice_recommend_book_guide_icon);

        viewPager = view.findViewById(R.id.test_viewPager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // True only for an audiobook in the "IVB" extra. An audiobook never gets the recommend
        // page.
        boolean isAlbum = getIntent() != null && getIntent().hasExtra("IVB") && getIntent().getSerializableExtra("IVB") instanceof CommonBook && (CommonBook) getIntent().getSerializableExtra("IVB") != null && ((CommonBook) getIntent().getSerializableExtra("IVB")).isAudioBook();
        // Built once here and reused; onPageSelected only cancels it and then replays it forward
        // or in reverse.
        alphaAnimator = ObjectAnimator.ofFloat(blackBg, "alpha", 0, 1).setDuration(200);
        setupViewPager(isAlbum);
    }

    /**
     * Can run more than once, because handleIntent calls it again when the book type switches
     * between audiobook and text. Everything here therefore replaces whatever an earlier call set
     * up.
     */
    private void setupViewPager(boolean isAlbum) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAlbum ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2475, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String status = BridgeManager.getAppUserBridge().getFunctionValue("BS_BOOK_PRIVACY");
        // Recommendations need five conditions together: not an audiobook, the reader switch on,
        // the BS_BOOK_PRIVACY value equal to "1", and neither young mode nor basic mode. For
        // example, a text book with status "0" gets only the player page.
        boolean showRecommendBooks = !isAlbum && ReaderSwitch.isVoiceRecommendEnabled() && "1".equals(status) && !BridgeManager.getAppUserBridge().isYoungModel() && !BridgeManager.getAppUserBridge().isBasicModel();

        final List<Fragment> fragments = createFragmentList(showRecommendBooks);
        // With state saving off, a recreated activity does not restore old pager state; the pages
        // come only from the list built above.
        viewPager.setSaveEnabled(false);
        ViewPager2FragmentAdapter adapterV2 = new ViewPager2FragmentAdapter(this, fragments);
        viewPager.setAdapter(adapterV2);
        // The limit equals the page count, so both pages stay created while off screen.
        viewPager.setOffscreenPageLimit(fragments.size());

        List<String> tabs = new ArrayList<>();
        if (showRecommendBooks) {
            tabs.add("推荐");
            tabs.add("听书");
        } else {
            // A single empty label keeps the tab strip bound to the pager while showing no tab
            // name.
            tabs.add("");
        }
        voiceTitleBar.getTabLayout().bindViewPager(viewPager, tabs, new TabSelectListener(this, fragments));
        // The badge on the recommend tab stays until that page has been opened once, which
        // onPageSelected records under the same key.
        if (showRecommendBooks && !KeyValueStore.getInstance().getBoolean("KEY_HAS_OPEN_VOICE_RECOMMEND_BOOK_PAGE", false)) {
            voiceTitleBar.getTabLayout().setTabBadge(0, true);
        }

        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2453, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageScrollStateChanged(state);
                // A user drag during the guide ends the guide. onPageSelected skipped visibility
                // updates while the guide ran, so the recommend page is told here that it is
                // visible if it is the current page.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING && guideAnimator != null) {
                    guideAnimator.cancel();
                    guideAnimator = null;
                    recommendGuideContainer.setVisibility(View.GONE);

                    if (viewPager.getCurrentItem() == 0) {
                        ((DataLoadable) fragments.get(0)).onVisibilityChanged(true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2452, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageSelected(position);
                // With one page the player is always the page shown; with two pages, position 1 is
                // the player.
                if (fragments.size() == 1) {
                    recommendPageShow = true;
                } else {
                    recommendPageShow = 1 == position;
                }

                // Cancelling first stops any running fade before the reverse or start begins. The
                // black layer fades out on the player page and fades in on the recommend page, and
                // only when two pages exist.
                if (recommendPageShow) {
                    if (fragments.size() == 2) {
                        alphaAnimator.cancel();
                        alphaAnimator.reverse();
                    }
                } else {
                    if (fragments.size() == 2) {
                        alphaAnimator.cancel();
                        alphaAnimator.start();
                    }
                }
                if (guideAnimator == null) { // 滑动过程中不刷新数据
                    // Each page is told whether it is the selected one. When a drag or tab click
                    // ends the guide, those handlers send the notice that was skipped here.
                    for (int i = 0; i < fragments.size(); i++) {
                        ((DataLoadable) fragments.get(i)).onVisibilityChanged(i == position);
                        // Selecting page 0 of two clears the badge and persists that the page was opened.
                        if (position == 0 && fragments.size() == 2) {
                            voiceTitleBar.getTabLayout().setTabBadge(0, false);
                            KeyValueStore.getInstance().putBoolean("KEY_HAS_OPEN_VOICE_RECOMMEND_BOOK_PAGE", true);
                        }
                    }
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Opens on the player page, which is index 1 when the recommend page comes before it.
        viewPager.setCurrentItem(showRecommendBooks ? 1 : 0);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Posted so that touch is turned off after the current setup finishes;
        // enableTouchAfterLoad turns it back on.
        if (showRecommendBooks) {
            viewPager.post(new DisableTouchRunnable(this));
        }
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public String getTitleBarName2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2462, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Depends on createSuccessView having already created the player fragment.
        return playerFragment.getBookId2();
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2473, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, then wired up by initViews before it is returned.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_voice_book_play_v3, null);
        initViews(view);
        return view;
    }

    /**
     * This method and the five below are public wrappers over the private setup, touch and guide
     * methods, with no logic of their own.
     */
    public void initView(View view) {
        initViews(view);
    }

    public List<Fragment> buildFragmentList(boolean showRecommendBooks) {
        return createFragmentList(showRecommendBooks);
    }

    public boolean isBookExtraValid() {
        return hasBookExtra();
    }

    public void resetViewPager(boolean isAlbum) {
        setupViewPager(isAlbum);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void changeTouchEnabled(boolean enabled) {
        setTouchEnabled(enabled);
    }

    public void showGuideAnimation() {
        startGuideAnimation();
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a valid "IVB" book, a long toast is shown and the screen closes. An intent
        // rebuilt in onCreate with no book also fails this check.
        if (hasBookExtra()) {
            AppManager.getInstance().finishActivity(CommonVoiceActivityV2.class);
        } else {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "打开书籍数据异常");
            finish();
        }
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyLoadStatus(2);
    }

    @Override
    @Nullable
    public View getBgView() {
        return bgView;
    }

    @Override
    @Nullable
    public KMImageView getBlurBgView() {
        return blurBgView;
    }

    @Override
    public long getStartTime() {
        return guideStartTime;
    }

    /**
     * The counterpart of DisableTouchRunnable; it is skipped once the activity is finishing.
     */
    @Override
    public void enableTouchAfterLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFinishing()) {
            setTouchEnabled(true);
        }
    }

    /**
     * Disables the tab strip and puts a new listener on the pager's inner RecyclerView, which is
     * child 0 of ViewPager2. A disabled TouchSwitchListener consumes horizontal drags so pages
     * cannot be swiped, while taps and vertical moves still pass through.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2478, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        voiceTitleBar.getTabLayout().setEnabled(enabled);
        ((RecyclerView) viewPager.getChildAt(0)).setOnTouchListener(new TouchSwitchListener(this, enabled));
    }

    /**
     * Runs a linear count from 0 to 3500 over 3500 ms twice (repeat count 1), so within each cycle
     * the value equals the elapsed milliseconds. GuideAnimationListener turns that value into
     * pager offsets of up to 88 dp. ShowGuideRunnable fires 2000 ms after the start.
     */
    private void startGuideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int middle = KMScreenUtil.getDimensPx(this, R.dimen.dp_88);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager();

        guideAnimator = ValueAnimator.ofInt(0, 3500).setDuration(3500);
        guideAnimator.setRepeatCount(1);
        guideAnimator.setInterpolator(new LinearInterpolator());
        guideAnimator.addUpdateListener(new GuideAnimationListener(this, middle, linearLayoutManager));
        guideAnimator.start();
        guideStartTime = System.currentTimeMillis();
        viewPager.postDelayed(new ShowGuideRunnable(this), 2000);
    }

    /**
     * Static accessors that the helper classes in this package use to reach the activity's fields.
     * The setters return the value they store.
     */
    public static boolean setServiceBound(CommonVoiceActivityV2 activity, boolean bound) {
        activity.serviceBound = bound;
        return bound;
    }

    public static VoicePlayerFragment getPlayerFragment(CommonVoiceActivityV2 activity) {
        return activity.playerFragment;
    }

    public static VoiceRecommendBookFragment getRecommendBookFragment(CommonVoiceActivityV2 activity) {
        return activity.recommendBookFragment;
    }

    public static ValueAnimator getGuideAnimator(CommonVoiceActivityV2 activity) {
        return activity.guideAnimator;
    }

    public static ValueAnimator setGuideAnimator(CommonVoiceActivityV2 activity, ValueAnimator animator) {
        activity.guideAnimator = animator;
        return animator;
    }

    public static View getRecommendGuideContainer(CommonVoiceActivityV2 activity) {
        return activity.recommendGuideContainer;
    }

    public static ViewPager2 getViewPager(CommonVoiceActivityV2 activity) {
        return activity.viewPager;
    }

    public static boolean isRecommendPageShow(CommonVoiceActivityV2 activity) {
        return activity.recommendPageShow;
    }

    public static boolean setRecommendPageShow(CommonVoiceActivityV2 activity, boolean show) {
        activity.recommendPageShow = show;
        return show;
    }

    public static ValueAnimator getAlphaAnimator(CommonVoiceActivityV2 activity) {
        return activity.alphaAnimator;
    }

    public static VoiceTitleBarV2 getVoiceTitleBar(CommonVoiceActivityV2 activity) {
        return activity.voiceTitleBar;
    }

    public static void setTouchEnabledPublic(CommonVoiceActivityV2 activity, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2485, new Class[]{CommonVoiceActivityV2.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.setTouchEnabled(enabled);
    }

    public static View getRecommendGuideIcon(CommonVoiceActivityV2 activity) {
        return activity.recommendGuideIcon;
    }

    /**
     * The title bar's close button also ends up here. The exit transition is replaced with
     * push_bottom_out after super.finish.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playerFragment != null) {
            playerFragment.openHomeIfNeeded();
        }
        super.finish();
        overridePendingTransition(R.anim.slide_no_animation, R.anim.push_bottom_out);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * While any dialog is showing, the exit action only dismisses the dialogs; the screen exits on
     * a later attempt.
     */
    @Override
    public void setExitSwichLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getDialogHelper().isDialogShow()) {
            getDialogHelper().dismissAllDialog();
        } else {
            super.setExitSwichLayout();
        }
    }

    /**
     * Swipe-back is set up only when it is enabled, and its shadow is made transparent. The added
     * listener decides for each touch whether swipe-back may take the gesture: returning true
     * keeps it from swiping.
     */
    @Override
    public void initSlidingPaneBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initSlidingPaneBack();
        if (isSwipeBackEnable) {
            mSlidingPaneLayout.setSwipeMode(4);
            mSlidingPaneLayout.setEdgeTrackingEnabled(4);
            mSlidingPaneLayout.setShadow(new ColorDrawable(getResources().getColor(R.color.transparent)), 4);
            mSlidingPaneLayout.addOnTouchInterceptListener(new SwipeBackLayout.onTouchInterceptListener() {
                // Y of the previous event. It is updated on every event, but dy is measured
                // against it only on ACTION_MOVE.
                public float lastY;

                @Override
                public boolean intercept(float x, float y, MotionEvent ev) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), ev}, this, changeQuickRedirect, false, 2449, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    float dy = 0;
                    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        dy = y - lastY;
                    }
                    lastY = y;

                    // 下滑且播放页已在顶部时不拦截
                    if (dy > 0 && recommendPageShow && playerFragment != null && playerFragment.getRootView() != null && playerFragment.getRootView().getScrollY() == 0) {
                        // Example: with lastY at 300, a move to 340 gives dy 40. On the player
                        // page at scroll 0, where the root view cannot scroll up, false is
                        // returned and the downward drag is left to swipe-back.
                        if (!playerFragment.getRootView().canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    if (getDialogHelper().isDialogShow()) { // 弹窗出现，完全拦截，不允许响应侧滑
                        return true;
                    } else if (recommendPageShow && playerFragment != null) {
                        // On the player page, swipe-back is held off while a vertical move happens
                        // in a root view that can scroll in either direction, or when the touch
                        // falls in the fragment's RecyclerView or on the free-time ball.
                        return dy != 0 && playerFragment.getRootView() != null && (playerFragment.getRootView().canScrollVertically(1) || playerFragment.getRootView().canScrollVertically(-1)) || playerFragment.isTouchInRecyclerView(x, y) || playerFragment.isTouchOnFreeTimeBall(x, y);
                    } else if (!recommendPageShow && recommendBookFragment != null) {
                        // On the recommend page, that fragment makes the decision; when neither
                        // page case applies, the interface's default is used.
                        return recommendBookFragment.shouldInterceptTouch(x, y);
                    } else {
                        return super.intercept(x, y, ev);
                    }
                }

                @Override
                public boolean intercept(float x, float y) {
                    return false;
                }
            });
        }
    }

    /**
     * Also stores the bar in mTitleBarView and finds coinEnterLayout inside it, which
     * getCoinEnterLayout returns.
     */
    @Override
    public KMBaseTitleBar createTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2479, new Class[0], KMBaseTitleBar.class);
        if (result.isSupported) {
            return (KMBaseTitleBar) result.result;
        }
        VoiceTitleBarV2 titleBar = new VoiceTitleBarV2(this);
        titleBar.setOnBtnClickListener(new VoiceTitleBarV2.OnBtnClickListener() {
            @Override
            public void onCloseClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2458, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }

            @Override
            public void onVipClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2459, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Double taps are dropped, and nothing opens when there is no playing book.
                // Audiobooks and text books log different events and pass different VIP source
                // strings.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (ReaderConfigManager.getInstance().getPlayingBook() == null) {
                    return;
                }
                if (ReaderConfigManager.getInstance().getPlayingBook().isAudioBook()) {
                    ReaderStatistics.onEvent("audiobook_navibar_openvip_click");
                    BridgeManager.getPageRouterBridge().startVipPay(CommonVoiceActivityV2.this, "audiobook-player-vip");
                } else {
                    ReaderStatistics.onEvent("listen_navibar_openvip_click");
                    BridgeManager.getPageRouterBridge().startVipPay(CommonVoiceActivityV2.this, "listen_player_vip");
                }
            }
        });
        coinEnterLayout = titleBar.findViewById(R.id.player_video_coin_enter);
        mTitleBarView = titleBar;
        return titleBar;
    }

    /**
     * On recreation the intent is replaced before super.onCreate, so getIntent() already holds the
     * book from then on. The reader's current book is used first, otherwise the copy saved by
     * onSaveInstanceState. If both are null, the "IVB" extra is null and hasBookExtra returns
     * false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2465, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState != null) {
            CommonBook targetBook = null;
            if (ReaderConfigManager.getInstance().getCurrentBook() != null) {
                targetBook = ReaderConfigManager.getInstance().getCurrentBook();
            } else {
                targetBook = (CommonBook) savedInstanceState.getSerializable("savedBaseBook");
            }

            Intent intent = new Intent(this, CommonVoiceActivityV2.class);
            intent.putExtra("IVB", targetBook);
            setIntent(intent);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2468, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Compares the book type of the old intent with the new one. Example: with a text book open
     * and an audiobook arriving, lastIsAudioBook is false and isAlbum is true, so the pager is
     * rebuilt with only the player page. A text book replacing a text book only forwards the
     * intent and returns to the player page.
     */
    @Override
    public void handleIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2469, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean lastIsAudioBook = false;
        if (getIntent() != null && getIntent().hasExtra("IVB") && getIntent().getSerializableExtra("IVB") instanceof CommonBook) {
            CommonBook book = (CommonBook) getIntent().getSerializableExtra("IVB");
            lastIsAudioBook = book != null && book.isAudioBook();
        }
        setIntent(intent);
        boolean isAlbum = intent != null && intent.hasExtra("IVB") && intent.getSerializableExtra("IVB") instanceof CommonBook && (CommonBook) intent.getSerializableExtra("IVB") != null && ((CommonBook) intent.getSerializableExtra("IVB")).isAudioBook();
        if (isAlbum != lastIsAudioBook) { // 一个是文 一个是听
            // A guide belonging to the old layout is stopped before its pages are replaced.
            if (guideAnimator != null) {
                guideAnimator.cancel();
                guideAnimator = null;
            }
            setupViewPager(isAlbum);
            // Posted so that the player fragment receives the intent after the rebuilt pager has
            // been set up.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    playerFragment.updateIntent(intent);
                }
            });
        } else {
            if (recommendBookFragment != null) {
                recommendBookFragment.updateIntent(intent);
            }
            if (playerFragment != null) {
                playerFragment.updateIntent(intent);
            }
            if (!isAlbum) {
                // Index 1 is the player page in the two-page layout.
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onResumeGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guide plays only when the recommend page exists and ShowGuideRunnable has not yet
        // stored its shown flag.
        if (!isFinishing() && recommendBookFragment != null && !KeyValueStore.getInstance().getBoolean("KEY_HAS_SHOW_OPEN_VOICE_RECOMMEND_BOOK_PAGE_GUIDE", false)) {
            startGuideAnimation();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2464, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on a clone of the current book. For books on the bookshelf, the chapter id and
        // chapter name are blanked before the book is saved under "savedBaseBook", the key that
        // onCreate reads back.
        if (playerFragment != null && playerFragment.getCurrentBook() != null) {
            CommonBook copyBook = playerFragment.getCurrentBook().clone();
            if (copyBook.isBookInBookshelf()) {
                copyBook.setChapterId("");
                copyBook.setBookChapterName("");
            }
            outState.putSerializable("savedBaseBook", copyBook);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both animators are cancelled so their update listeners stop before the views and
        // fragments are released.
        if (guideAnimator != null) {
            guideAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        try {
            // unbindService throws when this connection was never bound; the exception is
            // swallowed so destruction continues.
            unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
        if (playerFragment != null) {
            playerFragment.release();
        }
        if (recommendBookFragment != null) {
            recommendBookFragment.release();
        }
        super.onDestroy();
    }

    @Override
    public void bindVoiceService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard reads only serviceBound, which becomes true in onServiceConnected. On Android
        // 8.0 and above the service is started as a foreground service, and binding uses
        // BIND_AUTO_CREATE. Any exception is swallowed and leaves serviceBound false.
        if (!serviceBound) {
            try {
                Intent serviceIntent = new Intent("com.km.VoiceService")
                        .setPackage(getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public LinearLayout getCoinEnterLayout() {
        return coinEnterLayout;
    }

    @Override
    public void updateRecommendBooks(List<VoiceRecommendBookInfo> books, int position) {
        if (PatchProxy.proxy(new Object[]{books, position}, this, changeQuickRedirect, false, 2472, new Class[]{List.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropped unless the player fragment exists and its play manager has playing info.
        if (playerFragment == null) {
            return;
        }
        VoicePlayer player = playerFragment.getPlayManager();
        if (player != null && player.getPlayingInfo() != null) {
            player.setRecommendBooks(books);
            player.setRecommendPage(position);
        }
    }

    /**
     * Returns the fragment instances it is given instead of creating new ones, so page positions
     * match list indexes, and the item count is the list size.
     */
    public static class ViewPager2FragmentAdapter extends FragmentStateAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final List<Fragment> fragments;

        public ViewPager2FragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> list) {
            super(fragmentActivity);
            fragments = list;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2460, new Class[]{int.class}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }

            return fragments.get(position);
        }
    }
}
