/*
 * Hosts the bookshelf screen as a ViewPager2 of three child pages, browse history at index 0,
 * bookshelf at 1 and voice downloads at 2, under a title bar that carries the tab indicator and a
 * more-menu popup. createSuccessView inflates the layout, initViews reuses or builds the children
 * and wires adapter, indicator, tab listener and page callback, and initTitleBar then attaches the
 * click handlers. The pager's current item selects the tracking ids and titles, while
 * selectedPage, written by ShelfPageChangeCallback, picks which child gets show and hide calls.
 * Children hold this fragment as their edit-action listener, and their callbacks update the title
 * bar.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.BookShelfEventBusManager;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.bookshelf.model.IEditActionListener;
import com.torlebex.qmreader.bookshelf.utils.ViewPager2Helper;
import com.torlebex.qmreader2.R;
import com.torlebex.qmres.customtab.QmNavigatorAdapter;
import com.torlebex.qmres.customtab.TabEntity;
import com.torlebex.qmres.customtab.indicators.CommonNavigator;
import com.torlebex.qmres.customtab.indicators.MagicIndicator;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BookshelfGridMenuPopup;
import unnamed.BookshelfMenuClickListener;
import unnamed.BookshelfMenuPopup;
import org.greenrobot.eventbus.EventBus;
import com.torlebex.eventtrack.core.TrackEvent;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.IClickToTop;
import unnamed.IShelfTabHost;
import unnamed.LocalPrefsStore;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.SafeModeConfig;
import unnamed.ShelfEventHelper;
import unnamed.ShelfTabVisitTracker;
import org.greenrobot.eventbus.Subscribe;

public class ShelfContainerFragment extends BaseShelfViewPager2Fragment implements IShelfTabHost, IClickToTop, IEditActionListener {
    /**
     * Robust patch hook read by each PatchProxy.proxy call in this class; when a patch supports a
     * method, that method returns early, with the patch result where it has one, and its own body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initViews runs; several methods check it and return early, and setCurrentPage
     * stores the request in pendingPage instead.
     */
    public ViewPager2 viewPager;
    public MagicIndicator magicIndicator;
    public BookshelfTitleBar titleBar;
    /**
     * Created in initViews as a grid or list popup from KEY_SHELF_GRID_MODE; onMoreClick replaces
     * it with a new popup each time the menu opens, so the variant follows the current preference.
     */
    public BookshelfMenuPopup moreMenu;
    public BrowseHistoryFragmentV2 browseHistoryFragment;
    public BookshelfFragment bookshelfFragment;
    public VoiceDownloadFragment voiceDownloadFragment;
    /**
     * Last page recorded by ShelfPageChangeCallback; -1 means no page has been selected yet, which
     * lets the first selection of pages 0 and 1 skip open tracking and refresh, and
     * onSelectStateChange uses it to pick the child to show or hide.
     */
    public int selectedPage = -1;
    public CommonNavigator navigator;
    public QmNavigatorAdapter navigatorAdapter;
    /**
     * Pages in index order, 0 history, 1 bookshelf, 2 downloads; BookShelfPagerAdapter serves
     * pages from this same list.
     */
    public List<Fragment> fragments;
    /**
     * Page asked for through setCurrentPage before viewPager existed; initViews applies it only
     * when it is 1 or 2, since 0 is already the first page.
     */
    public int pendingPage = 0;

    /**
     * Static accessors that let the separate listener classes in this package, such as
     * ShelfPageChangeCallback and TabClickListener, read and write this fragment's fields.
     */
    public static BookshelfFragment getBookshelfFragment(ShelfContainerFragment fragment) {
        return fragment.bookshelfFragment;
    }

    public static BrowseHistoryFragmentV2 getBrowseHistoryFragment(ShelfContainerFragment fragment) {
        return fragment.browseHistoryFragment;
    }

    public static BookshelfTitleBar getTitleBar(ShelfContainerFragment fragment) {
        return fragment.titleBar;
    }

    /**
     * This accessor and the getXxxActivity accessors below all return the same mActivity field
     * under names that match their callers.
     */
    public static BaseProjectActivity getActivityForReferrer(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static ViewPager2 getViewPager(ShelfContainerFragment fragment) {
        return fragment.viewPager;
    }

    public static int getSelectedPage(ShelfContainerFragment fragment) {
        return fragment.selectedPage;
    }

    public static VoiceDownloadFragment getVoiceDownloadFragment(ShelfContainerFragment fragment) {
        return fragment.voiceDownloadFragment;
    }

    /**
     * Returns the value it just stored, so a caller can use the assignment as an expression.
     */
    public static int setSelectedPage(ShelfContainerFragment fragment, int selectedPage) {
        fragment.selectedPage = selectedPage;
        return selectedPage;
    }

    /**
     * Static bridges like this one, each with its own patch hook, give the listener classes access
     * to private methods of the fragment.
     */
    public static void showPermissionDialogOf(ShelfContainerFragment fragment, List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions}, null, changeQuickRedirect, true, 35224,
                new Class[]{ShelfContainerFragment.class, List.class}, void.class).isSupported) {
            return;
        }
        fragment.showPermissionDialog(permissions);
    }

    public static BaseProjectActivity getPermissionRequestActivity(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseProjectActivity getUpdateReminderActivity(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseProjectActivity getGridMenuActivity(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseProjectActivity getListMenuActivity(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseProjectActivity getPermissionDialogActivity(ShelfContainerFragment fragment) {
        return fragment.mActivity;
    }

    public static void fadeInTopToolbarOf(ShelfContainerFragment fragment, View view) {
        if (PatchProxy.proxy(new Object[]{fragment, view}, null, changeQuickRedirect, true, 35225,
                new Class[]{ShelfContainerFragment.class, View.class}, void.class).isSupported) {
            return;
        }
        fragment.fadeInTopToolbar(view);
    }

    /**
     * Static bridge to getCurrentPageTitle; a supporting patch supplies the string instead.
     */
    public static String getPageTitleOf(ShelfContainerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 35220,
                new Class[]{ShelfContainerFragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return fragment.getCurrentPageTitle();
    }

    /**
     * Static bridge to getCurrentPageId, used when building general click reports.
     */
    public static String getPageIdOf(ShelfContainerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 35221,
                new Class[]{ShelfContainerFragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return fragment.getCurrentPageId();
    }

    /**
     * Static bridge to getCurrentPageClickEvent; its result decides whether reportClickEvent sends
     * anything.
     */
    public static String getPageClickEventOf(ShelfContainerFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 35222,
                new Class[]{ShelfContainerFragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return fragment.getCurrentPageClickEvent();
    }

    /**
     * Static bridge used by the search click and TabClickListener; it forwards the four strings
     * unchanged to reportClickEvent.
     */
    public static void reportTabEvent(ShelfContainerFragment fragment, String content, String tab, String page, String eventId) {
        if (PatchProxy.proxy(new Object[]{fragment, content, tab, page, eventId}, null, changeQuickRedirect, true, 35223,
                new Class[]{ShelfContainerFragment.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        fragment.reportClickEvent(content, tab, page, eventId);
    }

    /**
     * Maps the pager's current item to a tracking page id: 0 gives browsinghistory, 1 shelf, 2
     * downloading; any other index, or a pager not yet created, gives an empty string.
     */
    private String getCurrentPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35203, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.viewPager == null) {
            return "";
        } else {
            switch (this.viewPager.getCurrentItem()) {
                case 0:
                    return "browsinghistory";
                case 1:
                    return "shelf";
                case 2:
                    return "downloading";
                default:
                    return "";
            }
        }
    }

    /**
     * Same index mapping as getCurrentPageId but returns the tab title used as the tab parameter
     * of click reports, and an empty string before initViews.
     */
    private String getCurrentPageTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.viewPager == null) {
            return "";
        } else {
            switch (this.viewPager.getCurrentItem()) {
                case 0:
                    return "听过";
                case 1:
                    return "收藏";
                case 2:
                    return "下载";
                default:
                    return "";
            }
        }
    }

    /**
     * Only pages 0 and 1 have a click event id; on the downloads page, index 2, this returns an
     * empty string, and reportClickEvent then sends nothing.
     */
    private String getCurrentPageClickEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35204, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.viewPager == null) {
            return "";
        } else {
            switch (this.viewPager.getCurrentItem()) {
                case 0:
                    return "browsinghistory_head_#_click";
                case 1:
                    return "shelf_head_#_click";
                default:
                    return "";
            }
        }
    }

    /**
     * Public wrappers that expose the private page-info getters under shorter names.
     */
    public String getPageId() {
        return getCurrentPageId();
    }

    public String getPageTitle() {
        return getCurrentPageTitle();
    }

    public String getPageClickEvent() {
        return getCurrentPageClickEvent();
    }

    /**
     * Public entry that runs initViews on an already inflated content view.
     */
    public void setupViews(@NonNull View contentView) {
        initViews(contentView);
    }

    private void initViews(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 35201, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The preference picks which popup variant exists first; onMoreClick reads the same key
        // again each time the menu opens.
        boolean isMulticolumnStyle = LocalPrefsStore.getInstance().getBoolean("KEY_SHELF_GRID_MODE", false);
        moreMenu = isMulticolumnStyle ? new BookshelfGridMenuPopup(getActivity()) : new BookshelfMenuPopup(getActivity());

        // init ui
        if (getChildFragmentAt(0) != null) {
            // Reuses a child the child FragmentManager already holds, such as one restored from
            // saved state, instead of creating a second instance; either way the child gets this
            // fragment as its edit-action listener.
            browseHistoryFragment = (BrowseHistoryFragmentV2) getChildFragmentAt(0);
            if (browseHistoryFragment != null) {
                browseHistoryFragment.setEditActionListener(ShelfContainerFragment.this);
            }
        } else {
            // No existing child of this type, so a new one is built here; BookShelfPagerAdapter
            // later returns this exact instance from createFragment.
            browseHistoryFragment = new BrowseHistoryFragmentV2();
            browseHistoryFragment.setEditActionListener(ShelfContainerFragment.this);
        }

        if (getChildFragmentAt(1) != null) {
            bookshelfFragment = (BookshelfFragment) getChildFragmentAt(1);
            if (bookshelfFragment != null) {
                bookshelfFragment.setEditActionListener(ShelfContainerFragment.this);
            }
        } else {
            bookshelfFragment = new BookshelfFragment();
            bookshelfFragment.setEditActionListener(ShelfContainerFragment.this);
        }

        if (getChildFragmentAt(2) != null) {
            voiceDownloadFragment = (VoiceDownloadFragment) getChildFragmentAt(2);
            if (voiceDownloadFragment != null) {
                voiceDownloadFragment.setEditActionListener(ShelfContainerFragment.this);
            }
        } else {
            voiceDownloadFragment = new VoiceDownloadFragment();
            voiceDownloadFragment.setEditActionListener(ShelfContainerFragment.this);
        }

        // The indicator is taken from the title bar after onInit, and the right text starts as
        // bookshelf_menu_manage_cancel.
        titleBar = contentView.findViewById(R.id.book_shelf_title_bar);
        titleBar.onInit(mActivity);
        titleBar.initRightText(R.string.bookshelf_menu_manage_cancel);
        magicIndicator = titleBar.getSlidingTab();
        viewPager = contentView.findViewById(R.id.book_shelf_view_pager);
        // With saving disabled the pager does not save or restore its own view state, including
        // its current item, when the view is recreated.
        if (HomeDialogManager.getInstance().viewPager2SaveDisable()) {
            viewPager.setSaveEnabled(false);
        }

        // The order of adds fixes the page indices used across this class and its listeners;
        // capacity 4 only sizes the backing array for the three entries.
        fragments = new ArrayList<>(4);
        fragments.add(browseHistoryFragment);
        fragments.add(bookshelfFragment);
        fragments.add(voiceDownloadFragment);
        final BookShelfPagerAdapter pagerAdapter = new BookShelfPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);

        //指示器
        navigator = new CommonNavigator(getActivity());

        // Tab labels are added in the same order as fragments, so tab index and page index stay
        // equal.
        final List<TabEntity> items = new ArrayList<>(4);
        items.add(new TabEntity(mActivity.getString(R.string.bookshelf_shelf_recording), ""));
        items.add(new TabEntity(mActivity.getString(R.string.bookshelf_shelf_title), ""));
        items.add(new TabEntity(mActivity.getString(R.string.bookshelf_shelf_download), ""));

        navigatorAdapter = new QmNavigatorAdapter(mActivity, items);
        // The same pixel margin, converted from the dp_9_5 dimension, goes on both sides of each
        // tab.
        int tabMargin = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_9_5);
        navigatorAdapter.setTabMarginStart(tabMargin);
        navigatorAdapter.setTabMarginEnd(tabMargin);
        //设置tab点击事件
        navigatorAdapter.setTabClickListener(new TabClickListener(ShelfContainerFragment.this));
        viewPager.registerOnPageChangeCallback(new ShelfPageChangeCallback(ShelfContainerFragment.this));
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPager2Helper.bind(magicIndicator, viewPager);

        // 等待初始化后再设置默认页面
        if (pendingPage > 0 && pendingPage < fragments.size()) {
            // Applies a page asked for before the pager existed: setCurrentPage(2) before
            // createSuccessView stores 2, and the pager moves to downloads here; 0 and values of 3
            // or more are ignored.
            viewPager.setCurrentItem(pendingPage);
        }
    }

    /**
     * Sends a Shelf_GeneralElement_Click event with position fixed to head and report info
     * wlb,SENSORS; an empty eventId, as on the downloads page, returns before anything is built.
     */
    private void reportClickEvent(String content, String tab, String page, String eventId) {
        if (PatchProxy.proxy(new Object[]{content, tab, page, eventId}, this, changeQuickRedirect, false, 35205, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtil.isEmpty(eventId)) {
            return;
        }
        TrackEvent.create("Shelf_GeneralElement_Click").addParam("content", content).addParam("page", page).addParam("position", "head").addParam("tab", tab).setEventId(eventId).setReportInfo("wlb,SENSORS").send();
    }

    /**
     * Builds a dialog whose text comes from PermissionHelper.getPermissionTip for the given
     * permissions; confirm opens the settings via SettingsDialogClickListener and cancel goes to
     * EmptyDialogClickListener.
     */
    private void showPermissionDialog(final List<String> permissionStores) {
        if (PatchProxy.proxy(new Object[]{permissionStores}, this, changeQuickRedirect, false, 35209, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String permissionText = PermissionHelper.getPermissionTip(ShelfContainerFragment.this.getContext(), permissionStores);
        PermissionHelper.DialogInfo dialogTitleInfo = new PermissionHelper.DialogInfo(-1, permissionText, "去设置", false, false);
        new PermissionDialog.Builder(getActivity()).setInfo(dialogTitleInfo).setConfirmListener(new SettingsDialogClickListener(ShelfContainerFragment.this))
                .setCancelListener(new EmptyDialogClickListener(ShelfContainerFragment.this)).build().show();
    }

    /**
     * Serves pages from the prebuilt fragments list instead of creating new ones, so
     * createFragment returns the same instance for a position each time it is called, and the item
     * count is the list size, three here.
     */
    public static class BookShelfPagerAdapter extends FragmentStateAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final List<Fragment> fragments;

        public BookShelfPagerAdapter(@NonNull Fragment fragment, @NonNull List<Fragment> fragments) {
            super(fragment);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 35196, new Class[]{int.class}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35197, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return fragments.size();
        }
    }

    /**
     * With isSelectMode true, tells the child at selectedPage that its tab is shown, tracks an
     * open event for pages 1 and 0, and notifies ShelfTabVisitTracker; with false, tells that
     * child its tab is hidden.
     */
    @Override
    public void onSelectStateChange(boolean isSelectMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35217, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }
        // Returns early until initViews has assigned the history and bookshelf children.
        if (bookshelfFragment == null || browseHistoryFragment == null) {
            return;
        }
        // When selectedPage is still -1, no child gets onTabShow, but
        // ShelfTabVisitTracker.onShelfShown still runs.
        if (isSelectMode) {
            if (selectedPage == 1) {
                bookshelfFragment.onTabShow();
                TrackEvent.create("shelf_#_#_open").setReferrer(mActivity.referrerSnapshot()).report();
                LogCat.d("alex-->VP3 shelf_#_#_open");
            } else if (selectedPage == 0) {
                browseHistoryFragment.onTabShow();
                EventTracker.trackClick("shelf_#_readhistory_open");
                LogCat.d("alex-->VP3 shelf_#_readhistory_open");
            } else if (selectedPage == 2) {
                voiceDownloadFragment.onTabShow();
            }
            ShelfTabVisitTracker.getInstance().onShelfShown();
        } else {
            // On hide, any selectedPage other than 1 or 2, including -1, falls through to the
            // history page.
            if (selectedPage == 1) {
                bookshelfFragment.onTabHide();
            } else if (selectedPage == 2) {
                voiceDownloadFragment.onTabHide();
            } else {
                browseHistoryFragment.onTabHide();
            }
        }
    }

    /**
     * Public wrapper around reportClickEvent with the same argument order: content, tab, page,
     * event id.
     */
    public void reportGeneralClick(String clickContent, String clickTab, String clickPage, String clickEvent) {
        reportClickEvent(clickContent, clickTab, clickPage, clickEvent);
    }

    /**
     * Finds an existing child by type, not by tag or position: index 0 matches
     * BrowseHistoryFragmentV2, 1 BookshelfFragment, 2 VoiceDownloadFragment; the first match in
     * the child manager's list wins, and any other index or an empty list gives null.
     */
    @Nullable
    public Fragment getChildFragmentAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 35206, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        List<Fragment> childFragmentList = getChildFragmentManager().getFragments();
        if (TextUtil.isNotEmpty(childFragmentList)) {
            for (Fragment fragment : childFragmentList) {
                if (index == 0 && fragment instanceof BrowseHistoryFragmentV2) {
                    return fragment;
                } else if (index == 1 && fragment instanceof BookshelfFragment) {
                    return fragment;
                } else if (index == 2 && fragment instanceof VoiceDownloadFragment) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Locks or unlocks page switching in three places together: tab clicks in the navigator
     * adapter, swiping in the pager and clicks on the indicator; does nothing before initViews has
     * created viewPager and navigator.
     */
    public void setTabsEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35210, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (viewPager == null || navigator == null) {
            return;
        }

        navigatorAdapter.setTabClickEnable(enable);
        viewPager.setUserInputEnabled(enable);
        magicIndicator.setClickable(enable);
    }

    /**
     * Public wrapper that shows the permission dialog for the given permissions.
     */
    public void requestPermissionDialog(final List<String> permissionStores) {
        showPermissionDialog(permissionStores);
    }

    /**
     * Animates the toolbar's layout height between 0 and toolbarHeight: showing grows from 0 over
     * 200 ms, hiding shrinks to 0 over 300 ms; the toolbar is made visible at the start, and after
     * the animation a show fades in alpha while a hide applies the requested visibility.
     */
    public void animateToolbarVisibility(int toolbarVisibility, final int toolbarHeight, final View toolbar) {
        if (PatchProxy.proxy(new Object[]{new Integer(toolbarVisibility), new Integer(toolbarHeight), toolbar}, this, changeQuickRedirect, false, 35212,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: VISIBLE with toolbarHeight 120 gives start 0 and target 120; GONE with the same
        // height gives start 120 and target 0.
        final int finalWantedHeight = toolbarVisibility == View.VISIBLE ? toolbarHeight : 0;
        final int startHeight = toolbarVisibility == View.VISIBLE ? 0 : toolbarHeight;
        final boolean willShow = toolbarVisibility == View.VISIBLE;
        // With no height to animate, the visibility is set directly and no animator or listener is
        // created.
        if (toolbarHeight == 0) {
            toolbar.setVisibility(toolbarVisibility);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35192,
                        new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Height moves linearly with the animated fraction: hiding 120 px at fraction 0.25
                // gives 120 + (0 - 120) * 0.25 = 90.
                float value = animation.getAnimatedFraction();
                int height = (int) (startHeight + (finalWantedHeight - startHeight) * value);
                // The toolbar's existing LayoutParams are changed and set back, so the view lays
                // out again with the new height.
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                params.height = height;
                toolbar.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Cancel finishes the toolbar the same way as a normal end: a show fades it in, a hide
            // applies the requested visibility.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35194, new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationCancel(animation);
                if (willShow) {
                    fadeInTopToolbarOf(ShelfContainerFragment.this, toolbar);
                } else {
                    toolbar.setVisibility(toolbarVisibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35193, new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                if (willShow) {
                    fadeInTopToolbarOf(ShelfContainerFragment.this, toolbar);
                } else {
                    toolbar.setVisibility(toolbarVisibility);
                }
            }

            // Alpha is set to 0 before the height starts changing, so during a show the content
            // stays transparent until fadeInTopToolbar raises it at the end; a hide also starts at
            // alpha 0.
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                if (PatchProxy.proxy(new Object[]{animation, new Byte(isReverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35195,
                        new Class[]{Animator.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                toolbar.setAlpha(0);
                // A hidden toolbar is made VISIBLE first, because otherwise its changing height
                // would not be drawn.
                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animation, isReverse);
            }
        });
        animator.setDuration(willShow ? 200 : 300);
        animator.start();
    }

    /**
     * Public entry to the 200 ms alpha fade-in.
     */
    public void showTopToolbar(View toolbar) {
        fadeInTopToolbar(toolbar);
    }

    /**
     * Fades alpha from 0 to 1 over 200 ms; the start value is set explicitly, so the fade begins
     * at 0 whatever the current alpha is.
     */
    private void fadeInTopToolbar(View topToolbar) {
        if (PatchProxy.proxy(new Object[]{topToolbar}, this, changeQuickRedirect, false, 35213, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(topToolbar, "alpha", 0f, 1.0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Before initViews the page is only stored in pendingPage; afterwards the pager jumps without
     * smooth scrolling, directly on the main thread or through a post to the main handler from any
     * other thread, since views are changed only on the main thread.
     */
    public void setCurrentPage(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 35207, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        if (this.viewPager == null) {
            pendingPage = position;
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (this.viewPager != null) {
                this.viewPager.setCurrentItem(position, false);
            }
        } else {
            AppContext.getMainHandler().post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35179, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The field is read when the posted task runs on the main thread, not when it
                    // was posted.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, false);
                    }
                }
            });
        }
    }

    /**
     * Passes the status unchanged to the title bar; 2 is the value the page callback and the
     * right-button handler use when a page is not in edit mode.
     */
    public void switchTitleBarMode(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 35211, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        titleBar.switchRight(status);
    }

    @Override
    public void inject() {

    }

    /**
     * Returns false for the base-class isNeedLoadCreateView hook.
     */
    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    /**
     * Only the bookshelf page, index 1, supports scrolling to the top; on other pages or before
     * initViews nothing happens.
     */
    @Override
    public void clickToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35214, new Class[0], void.class).isSupported) {
            return;
        }
        if (viewPager == null || viewPager.getCurrentItem() != 1) {
            return;
        }
        if (bookshelfFragment != null) {
            bookshelfFragment.clickToTop();
        }
    }

    /**
     * Inflates without attaching to container, so the returned view is attached by the caller.
     * initTitleBar must follow initViews, because setTitleBtnListener skips wiring while titleBar
     * is null; EventBus registration is guarded because EventBus rejects registering the same
     * subscriber twice.
     */
    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 35200, new Class[]{ViewGroup.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bookshelf_container_fragment, container, false);
        initViews(view);
        initTitleBar();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public String getTitleBarName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35199, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The title bar name is the app name string resource.
        return getString(R.string.reader_app_name);
    }

    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * Runs the base-class createTitleBar, then setTitleBtnListener wires the more-menu items and
     * the title-bar buttons.
     */
    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35198, new Class[0], void.class).isSupported) {
            return;
        }
        createTitleBar();
        setTitleBtnListener();
    }

    /**
     * One BookshelfMenuClickListener is built here and set on each popup that onMoreClick creates;
     * the title-bar listener is attached only when titleBar exists.
     */
    @Override
    public void setTitleBtnListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35208, new Class[0], void.class).isSupported) {
            return;
        }
        final BookshelfMenuClickListener menuListener = new BookshelfMenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Enters bookshelf edit mode; if it is already on, the method returns before tracking
            // and before dismissing the menu.
            @Override
            public void onManageClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35183, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 进入编辑状态
                if (bookshelfFragment != null) {
                    if (bookshelfFragment.isEditMode()) {
                        // 已处于编辑状态
                        return;
                    }
                    bookshelfFragment.enterEditMode();
                    bookshelfFragment.updateEditMenu(0, 1, 0);
                }
                EventTracker.trackClick("shelf_top_manage_click");
                EventTracker.createReportEvent("Shelf_Morelist_Click").putString("btn_name", "管理").report();
                moreMenu.dismiss();
            }

            // The reported button name comes from KEY_SHELF_GRID_MODE as it reads after
            // switchDisplayMode, the same key initViews and onMoreClick use to choose the popup.
            @Override
            public void onDisplayModeClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35184, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (bookshelfFragment != null) {
                    bookshelfFragment.switchDisplayMode("more");
                }
                if (LocalPrefsStore.getInstance().getBoolean("KEY_SHELF_GRID_MODE", false)) {
                    EventTracker.createReportEvent("Shelf_Morelist_Click").putString("btn_name", "宫格").report();
                } else {
                    EventTracker.createReportEvent("Shelf_Morelist_Click").putString("btn_name", "列表").report();
                }
                moreMenu.dismiss();
            }

            // Repeated fast clicks are dropped. Without storage permission, write and read
            // external storage are requested: granting opens local import, while a denial or a
            // don't-ask-again answer shows the settings dialog.
            @Override
            public void onImportClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35185, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                EventTracker.trackClick("shelf_top_importbook_click");
                EventTracker.createReportEvent("Shelf_Morelist_Click").putString("btn_name", "导入书籍").report();

                if (!ReaderCommonUtil.hasStoragePermission(getActivity())) {
                    PermissionHelper.requestPermissions(new PermissionHelper.PermissionCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionsDenied(List<String> permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 35181,
                                    new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Shows no dialog when getActivity() returns null or the activity is
                            // destroyed.
                            Activity activity = (BaseProjectActivity) getActivity();
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            showPermissionDialogOf(ShelfContainerFragment.this, permissions);
                        }

                        @Override
                        public void onPermissionsDontAskAgain(List<String> permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 35182,
                                    new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same activity check as the denied case before showing the settings
                            // dialog.
                            Activity activity = (BaseProjectActivity) getActivity();
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            showPermissionDialogOf(ShelfContainerFragment.this, permissions);
                        }

                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 35180,
                                    new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ReaderLauncher.openLocalImport(getActivity());
                        }
                    }, getPermissionRequestActivity(ShelfContainerFragment.this),
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    ReaderLauncher.openLocalImport(getActivity());
                }
                // The menu is dismissed as soon as the request is started, not when the permission
                // result arrives.
                moreMenu.dismiss();
            }

            // Opens the update-reminder screen with the fragment's mActivity, after dropping fast
            // repeat clicks and tracking the click.
            @Override
            public void onUpdateReminderClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35186, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                EventTracker.trackClick("shelf_top_renew_click");
                EventTracker.createReportEvent("Shelf_Morelist_Click").putString("btn_name", "连载更新提醒").report();

                ReaderLauncher.openUpdateReminder(getUpdateReminderActivity(ShelfContainerFragment.this));
                if (moreMenu != null) {
                    moreMenu.dismiss();
                }
            }
        };

        if (titleBar != null) {
            titleBar.setOnClickListener(new BookshelfTitleBar.OnTitleBarClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // When the safe-mode switch keyed exception.safemode.bookshelfSearchClickCrash is
                // enabled, first asks HomeDialogManager for its test crash; then tracks the click,
                // opens search and reports a general click with the current page's title, id and
                // click event.
                @Override
                public void onSearchClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35189, new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (SafeModeConfig.isEnabled(AppContext.getContext(), "exception.safemode.bookshelfSearchClickCrash")) {
                        HomeDialogManager.getInstance().testSafeModeCrash("test crash: book shelf search click test");
                    }
                    EventTracker.trackClick("shelf_top_search_click");

                    ReaderLauncher.openSearch(getActivity());
                    // On the downloads page the click event id is empty, so reportClickEvent drops
                    // this report.
                    reportTabEvent(ShelfContainerFragment.this, "搜索", getPageTitleOf(ShelfContainerFragment.this), getPageIdOf(ShelfContainerFragment.this), getPageClickEventOf(ShelfContainerFragment.this));
                }

                // Toggles the popup: an open menu is dismissed; otherwise a new popup of the
                // current grid or list kind replaces moreMenu, gets the shared menuListener and is
                // shown at the title bar's right button.
                @Override
                public void onMoreClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35190, new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Checks the same safe-mode switch as the search click.
                    if (SafeModeConfig.isEnabled(AppContext.getContext(), "exception.safemode.bookshelfSearchClickCrash")) {
                        HomeDialogManager.getInstance().testSafeModeCrash("Verifier rejected class test by bob {模拟破解版异常}");
                    }
                    if (moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    } else {
                        EventTracker.trackClick("shelf_top_more_click");
                        if (LocalPrefsStore.getInstance().getBoolean("KEY_SHELF_GRID_MODE", false)) {
                            moreMenu = new BookshelfGridMenuPopup(getGridMenuActivity(ShelfContainerFragment.this));
                        } else {
                            moreMenu = new BookshelfMenuPopup(getListMenuActivity(ShelfContainerFragment.this));
                        }
                        moreMenu.setOnBookshelfMenuClickListener(menuListener);
                        moreMenu.showAt(titleBar.getRightButton());
                    }
                }

                // The left button toggles select-all on the child for the current page; a null
                // child or an index outside 0 to 2 does nothing.
                @Override
                public void onLeftClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35187, new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            if (browseHistoryFragment == null) {
                                return;
                            }
                            browseHistoryFragment.toggleSelectAll();
                            break;
                        case 1:
                            if (bookshelfFragment == null) {
                                return;
                            }
                            bookshelfFragment.toggleSelectAll();
                            break;
                        case 2:
                            if (voiceDownloadFragment == null) {
                                return;
                            }
                            voiceDownloadFragment.toggleSelectAll();
                            break;
                    }
                }

                // The right button leaves edit mode on the current page's child; only the
                // bookshelf page also resets the title bar with switchRight(2), and the downloads
                // page leaves it through setEditMode(false).
                @Override
                public void onRightClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35188, new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            if (browseHistoryFragment == null) {
                                return;
                            }
                            browseHistoryFragment.exitEditMode();
                            break;
                        case 1:
                            if (bookshelfFragment == null) {
                                return;
                            }
                            titleBar.switchRight(2);
                            bookshelfFragment.exitEditMode();
                            break;
                        case 2:
                            if (voiceDownloadFragment == null) {
                                return;
                            }
                            voiceDownloadFragment.setEditMode(false);
                            break;
                    }
                }

                // The two-argument variant is left empty; only the single-argument onRightClick
                // acts.
                @Override
                public void onRightClick(View view, int duContentAbLogType) {

                }
            });
        }
    }

    /**
     * Sets the left title-bar text to the cancel-select-all string when every item is selected,
     * otherwise to the select-all string.
     */
    @Override
    public void onAllItemSelectedStateChange(boolean isAllItemSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAllItemSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35219, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isAllItemSelected) {
            titleBar.getLeftTextView().setText(getString(R.string.user_reading_record_cancel_select_all));
        } else {
            titleBar.getLeftTextView().setText(getString(R.string.user_reading_record_select_all));
        }
    }

    /**
     * Unregisters from EventBus, pairing with the registration in createSuccessView, so shelf
     * events stop reaching this fragment once its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35215, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subscribed with the default thread mode, so it runs on the thread that posted the event;
     * null messages are ignored, and only type 459010 is passed to ShelfEventHelper with the host
     * activity.
     */
    @Subscribe
    public void onEventReceive(BookShelfEventBusManager.BookShelfEvent msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 35216, new Class[]{BookShelfEventBusManager.BookShelfEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (msg.getType() == 459010) {
            ShelfEventHelper.getInstance().handle(mActivity);
        }
    }

    @Override
    public void onLoadData() {
    }

    /**
     * Shows the selection count in the title bar; selectNum 3 yields 已选择 3 本.
     */
    @Override
    public void onSelectItemAdd(int selectNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectNum)}, this, changeQuickRedirect, false, 35218, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        titleBar.setSelectTitle("已选择 " + selectNum + " 本");
    }

}
