/*
 * Builds and serves the book store's pages for a ViewPager. The tab entries come from the
 * repository's tab configs, or from two default listen/read tabs when no config yields an entry.
 * Each page is a BaseBookStoreTab that is created lazily and cached in tabMap under its tab type.
 * Pager selection events go to the fragment, update currentPosition and schedule a delayed
 * statistics report through SlideRunnable, while the fragment-facing methods mostly act on the
 * cached tab at currentPosition. Most methods first offer the call to PatchProxy and return the
 * proxy's result instead when it reports the call as supported.
 */
package com.torlebex.qmbook.store.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreTabConfig;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmbook.store.view.tab.BaseBookStoreTab;
import com.torlebex.qmbook.store.view.tab.BsAudioTab;
import com.torlebex.qmbook.store.view.tab.BsChannelTab;
import com.torlebex.qmbook.store.view.tab.BsRecommendTab;
import com.torlebex.qmbook.store.view.widget.BookStoreStripTitleBar;
import com.torlebex.qmres.customtab.TabEntity;
import com.torlebex.qmres.fastviewpager.FastPageView;
import com.torlebex.qmres.fastviewpager.FastViewPagerAdapter;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BookStoreTabRepository;
import unnamed.EventStatistic;
import unnamed.KvStorage;

public class BsPagerAdapter extends FastViewPagerAdapter {
    /**
     * Patch redirect handed to each PatchProxy call made by this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    /**
     * Besides paging, the pager queues the posted runnables and carries the click_tab tag that
     * scheduleSlide reads and then clears.
     */
    public final ViewPager viewPager;
    /**
     * Ordered tab descriptors whose index equals the pager position; initTabs clears and refills
     * this same list object instead of replacing it.
     */
    public List<TabEntity> tabEntities;
    /**
     * Tabs are cached by tab type, not by position, so two entries with the same type share one
     * tab object; initTabs swaps in a fresh empty map.
     */
    public Map<String, BaseBookStoreTab> tabMap;
    /**
     * Moves only in onPageSelected; starts at 0, so the first tab counts as current before any
     * selection event arrives.
     */
    public int currentPosition = 0;
    public BookStoreFragment fragment;
    /**
     * Stays -1 until the pager reports a scroll state; after that every value, idle (0) included,
     * makes scheduleSlide treat a selection as a drag unless the click_tab tag is set.
     */
    public int scrollState = -1;
    /**
     * The runnable most recently posted by scheduleSlide, kept so the next selection can cancel it
     * before it fires.
     */
    public BsPagerAdapter.SlideRunnable pendingSlide;

    public BsPagerAdapter(final Activity mActivity, @NonNull final BookStoreFragment fragment, ViewPager mViewPager, BookStoreStripTitleBar mNavigation) {
        this.viewPager = mViewPager;
        this.activity = mActivity;
        this.fragment = fragment;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 28965, new Class[]{int.class, float.class, int.class}, void.class).isSupported) {
                    // During a scroll, position is the page at the left edge, so the fragment
                    // hears of the type being scrolled through with false, whereas onPageSelected
                    // passes true for the settled page.
                    fragment.onTabTypeChanged(BsPagerAdapter.this.getType(position), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Recorded without going through the patch proxy.
                BsPagerAdapter.this.scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28966, new Class[]{int.class}, Void.TYPE).isSupported) {
                    fragment.onPageChanged();
                    // The fragment is told of the new type before currentPosition changes, so
                    // getCurrentType called from inside these callbacks still returns the previous
                    // tab's type.
                    fragment.onTabTypeChanged(BsPagerAdapter.this.getType(position), true);
                    BsPagerAdapter.this.currentPosition = position;
                    // Schedules the delayed slide report for the newly selected page through the
                    // static helper.
                    BsPagerAdapter.notifyPositionSelected(BsPagerAdapter.this, position);
                    // Every page selection resets this stored flag to false.
                    KvStorage.getDefault().putBoolean("KEY_BS_SHORT_STORY_SELECTED", false);
                }
            }
        });
        // Builds tabEntities and tabMap and queues creation of the first tab; a null activity
        // leaves both fields null.
        this.initWithContext(mActivity);
        // Bound last, so the title bar receives an adapter whose tab list is already built.
        mNavigation.bindAdapter(this);
    }

    /**
     * Accepts only the keys listen and read, and any other key in a fixed config adds nothing. The
     * stored type is the literal string rather than config.getKey(), so it matches exactly the
     * strings that getType, createTab and trackTabOpen compare against.
     */
    private void addFixedTab(@NonNull List<TabEntity> tabEntities, BookStoreTabConfig config) {
        if (!PatchProxy.proxy(new Object[]{tabEntities, config}, this, changeQuickRedirect, false, 28976, new Class[]{List.class, BookStoreTabConfig.class}, Void.TYPE).isSupported) {
            if ("listen".equals(config.getKey())) {
                tabEntities.add(new TabEntity(config.getTitle(), "listen", "fixed"));
            } else if ("read".equals(config.getKey())) {
                tabEntities.add(new TabEntity(config.getTitle(), "read", "fixed"));
            }
        }
    }

    /**
     * Chooses the tab class. An entry whose config type is channel gets a BsChannelTab carrying
     * its index, type read gets a BsRecommendTab, and anything else falls back to BsAudioTab,
     * including an out-of-range position or a null entry. Example: with a channel entry at
     * position 2, createTab(2, its type) gives a BsChannelTab indexed 2, while createTab(9,
     * "listen") gives a BsAudioTab.
     */
    private BaseBookStoreTab createTab(int position, String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, type}, this, changeQuickRedirect, false, 28980, new Class[]{Integer.TYPE, String.class}, BaseBookStoreTab.class);
        if (proxy.isSupported) {
            return (BaseBookStoreTab) proxy.result;
        } else if (position >= 0 && position < this.tabEntities.size() && this.tabEntities.get(position) != null) {
            if ("channel".equals(this.tabEntities.get(position).getConfigType())) {
                BsChannelTab tab = new BsChannelTab(this.activity, this.fragment, type);
                tab.setIndex(position);
                return tab;
            } else if ("read".equals(type)) {
                return new BsRecommendTab(this.activity, this.fragment, type);
            } else {
                return new BsAudioTab(this.activity, this.fragment, type);
            }
        } else {
            return new BsAudioTab(this.activity, this.fragment, type);
        }
    }

    /**
     * Returns the cached tab for the type at this position and creates and caches one on a miss.
     * Because the key is the type, a position whose type repeats an earlier entry gets that
     * earlier tab. An out-of-range position maps to listen, so it returns or creates the listen
     * tab.
     */
    private BaseBookStoreTab getOrCreateTab(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28978, new Class[]{Integer.TYPE}, BaseBookStoreTab.class);
        if (proxy.isSupported) {
            return (BaseBookStoreTab) proxy.result;
        }
        String type = this.getType(position);
        if (this.tabMap != null && this.tabMap.containsKey(type)) {
            return this.tabMap.get(type);
        } else {
            BaseBookStoreTab tab = this.createTab(position, type);
            if (this.tabMap == null) {
                // Lazily creates the cache when it is still null, sizing it from the tab count, or
                // from 3 when tabEntities is null.
                int capacity = this.tabEntities == null ? 3 : this.tabEntities.size();
                this.tabMap = new HashMap<>(HashMapUtils.getMinCapacity(capacity));
            }

            this.tabMap.put(type, tab);
            return tab;
        }
    }

    /**
     * Rebuilds tabEntities from the repository. Null configs are skipped, fixed configs go through
     * addFixedTab, channel configs keep their own key as the tab type, and any other config type
     * is ignored.
     */
    private void initTabs(@NonNull Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28975, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (this.tabEntities != null) {
                this.tabEntities.clear();
            } else {
                this.tabEntities = new ArrayList<>();
            }

            // Falls back to system resources when the context returns none, so the default-title
            // lookup below still has an object to call.
            Resources resources = context.getResources();
            if (resources == null) {
                resources = Resources.getSystem();
            }

            List<BookStoreTabConfig> configs = BookStoreTabRepository.getInstance().getTabConfigs();
            if (TextUtil.isNotEmpty(configs)) {
                for (BookStoreTabConfig config : configs) {
                    if (config == null) {
                        continue;
                    }

                    if ("fixed".equals(config.getType())) {
                        this.addFixedTab(this.tabEntities, config);
                    } else if ("channel".equals(config.getType())) {
                        this.tabEntities.add(new TabEntity(config.getTitle(), config.getKey(), "channel"));
                    }
                }
            }

            // 没有配置时使用默认的听书、读书两个tab
            if (TextUtil.isEmpty(this.tabEntities)) {
                // This also covers configs that exist but yield no entries, such as only unknown
                // fixed keys. Listen is added first, so position 0 and getType's out-of-range
                // fallback both mean listen.
                this.tabEntities.add(new TabEntity(resources.getString(R.string.tab_audio), "listen", "fixed"));
                this.tabEntities.add(new TabEntity(resources.getString(R.string.tab_book), "read", "fixed"));
            }

            // Replacing the map drops every cached tab without pausing it, so pages built after a
            // reload get new tab objects from getOrCreateTab.
            this.tabMap = new HashMap<>(HashMapUtils.getMinCapacity(this.tabEntities.size()));
        }
    }

    /**
     * A null context makes this a no-op. Otherwise the first tab is created through a post on the
     * pager's queue, after the current UI work finishes, not inside the constructor.
     */
    public void initWithContext(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28970, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (context == null) {
                return;
            }
            this.initTabs(context);
            if (this.viewPager != null && this.tabEntities.size() > 0) {
                this.viewPager.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28967, new Class[0], Void.TYPE).isSupported) {
                            // The return value is ignored; the call only fills tabMap with the tab
                            // at position 0.
                            BsPagerAdapter.getTabAt(BsPagerAdapter.this, 0);
                        }
                    }
                });
            }

        }
    }

    /**
     * Delegates to addFixedTab, so it appends into whatever list is passed. Passing
     * getTabEntities() changes the adapter's own list without touching tabMap or notifying the
     * pager.
     */
    public void addTab(@NonNull List<TabEntity> TabEntities, BookStoreTabConfig config) {
        this.addFixedTab(TabEntities, config);
    }

    /**
     * Selects the first entry whose type matches. An empty type, a missing pager or no entries do
     * nothing, and an unknown type leaves the selection unchanged.
     */
    public void selectTabByType(String type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 28988, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (this.viewPager != null && TextUtil.isNotEmpty(this.tabEntities)) {
                for (int i = 0; i < this.tabEntities.size(); ++i) {
                    TabEntity entity = this.tabEntities.get(i);
                    if (entity != null && type.equals(entity.getTabType())) {
                        // When the index is at or past the number of cached tabs, the page is
                        // instantiated on the pager before switching to it. Example: with only the
                        // listen tab cached (size 1), index 1 is instantiated first, while index 0
                        // is not.
                        if (i >= this.tabMap.size()) {
                            this.instantiateItem(this.viewPager, i);
                        }

                        this.viewPager.setCurrentItem(i);
                        return;
                    }
                }
            }

        }
    }

    /**
     * False for a negative position, a null or empty list, or a null entry at that position.
     */
    private boolean checkTabAvailable(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28990, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (position < 0 || TextUtil.isEmpty(this.tabEntities) || this.tabEntities.get(position) == null) {
            return false;
        }
        return true;
    }

    /**
     * Static entry used by the page-change listener; it passes straight to scheduleSlide unless
     * the patch proxy handles the call.
     */
    public static void notifyPositionSelected(BsPagerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, position}, null, changeQuickRedirect, true, 28997, new Class[]{BsPagerAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.scheduleSlide(position);
    }

    /**
     * Public route to the same delayed report, for callers outside the pager listener.
     */
    public void onPagerSelected(int position) {
        this.scheduleSlide(position);
    }

    /**
     * Debounces the selection report by cancelling any posted SlideRunnable and posting a new one
     * 100 ms later, so rapid selections report only the last page. userDrag is false when the
     * pager's tag is click_tab or when no scroll state has been seen yet. Example: a tab click
     * sets the tag, the selection arrives, userDrag is false, and the runnable later logs nothing.
     */
    private void scheduleSlide(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                boolean userDrag = !"click_tab".equals(this.viewPager.getTag()) && this.scrollState >= 0;
                if (this.checkTabAvailable(position)) {
                    if (this.pendingSlide != null) {
                        this.viewPager.removeCallbacks(this.pendingSlide);
                    }

                    // buildStatParams runs now, at scheduling time, and may create and cache the
                    // tab for this position as a side effect.
                    this.pendingSlide = new BsPagerAdapter.SlideRunnable(this.tabEntities.get(position).getTabType(), userDrag, this.buildStatParams(position));
                    this.viewPager.postDelayed(this.pendingSlide, 100L);
                }

                // The tag is cleared on every call, even when the position is rejected, so one
                // click_tab marker affects only one selection.
                this.viewPager.setTag(null);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Resumes only the current tab and creates it if it is absent; nothing happens when the
     * adapter was built without an activity.
     */
    public void resumeCurrentTab() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28994, new Class[0], Void.TYPE).isSupported) {
            if (this.activity != null) {
                BaseBookStoreTab tab = this.getOrCreateTab(this.currentPosition);
                if (tab != null) {
                    tab.resumeTab();
                }
            }

        }
    }

    /**
     * Pauses every cached tab in the map's iteration order; tabs never created are not touched,
     * and a null or empty map returns at once.
     */
    public void pauseAllTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28971, new Class[0], Void.TYPE).isSupported) {
            Iterator iterator;
            Map.Entry entry;
            BaseBookStoreTab baseBookStoreTab;
            if (this.tabMap != null && this.tabMap.size() > 0) {
                iterator = this.tabMap.entrySet().iterator();

                while (true) {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        entry = (Map.Entry) iterator.next();
                    } while (entry == null);

                    baseBookStoreTab = (BaseBookStoreTab) entry.getValue();
                    if (baseBookStoreTab != null) {
                        baseBookStoreTab.pauseTab();
                    }
                }
            }

        }
    }

    /**
     * Always builds a new tab without caching it, so the result is a separate object from the one
     * getTab returns for that type.
     */
    public BaseBookStoreTab obtainTab(int position, String type) {
        return this.createTab(position, type);
    }

    public void refreshCurrentTab() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28991, new Class[0], Void.TYPE).isSupported) {
            this.getOrCreateTab(this.currentPosition).refreshTab();
        }
    }

    /**
     * The tag passed to haveLazyData is the current tab's type. The tab is looked up twice, but
     * the cache returns the same instance both times.
     */
    public void loadLazyData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28992, new Class[0], Void.TYPE).isSupported) {
            if (this.getOrCreateTab(this.currentPosition).haveLazyData(this.getItemTag(this.currentPosition))) {
                this.getOrCreateTab(this.currentPosition).loadLazyData();
            }
        }
    }

    /**
     * The boolean is boxed as a Byte 1 or 0 for the patch proxy. Only the current tab hears of
     * visibility changes, so the other cached tabs keep their last state.
     */
    public void notifyVisibility(boolean isVisibleToUser) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28993, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isVisibleToUser) {
                this.getOrCreateTab(this.currentPosition).onTabVisible();
            } else {
                this.getOrCreateTab(this.currentPosition).onTabInvisible();
            }

        }
    }

    /**
     * Refreshes the data of every cached BsRecommendTab and BsAudioTab; tabs of neither class are
     * left alone.
     */
    public void refreshTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28974, new Class[0], Void.TYPE).isSupported) {
            Iterator iterator;
            Map.Entry entry;
            BaseBookStoreTab baseBookStoreTab;
            if (this.tabMap != null && this.tabMap.size() > 0) {
                iterator = this.tabMap.entrySet().iterator();

                while (true) {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        entry = (Map.Entry) iterator.next();
                    } while (entry == null);

                    baseBookStoreTab = (BaseBookStoreTab) entry.getValue();
                    if (baseBookStoreTab instanceof BsRecommendTab) {
                        ((BsRecommendTab) baseBookStoreTab).refreshRecommendData();
                    } else if (baseBookStoreTab instanceof BsAudioTab) {
                        ((BsAudioTab) baseBookStoreTab).refreshAudioData();
                    }
                }
            }

        }
    }

    /**
     * Refreshes the first BsAudioTab met in the map's iteration order and stops. HashMap order
     * does not follow tab position, so with several audio-class tabs the chosen one need not be
     * the leftmost.
     */
    public void refreshFirstAudioTab() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28973, new Class[0], Void.TYPE).isSupported) {
            Iterator iterator;
            Map.Entry entry;
            BaseBookStoreTab baseBookStoreTab;
            if (this.tabMap != null && this.tabMap.size() > 0) {
                iterator = this.tabMap.entrySet().iterator();

                while (true) {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        entry = (Map.Entry) iterator.next();
                    } while (entry == null);

                    baseBookStoreTab = (BaseBookStoreTab) entry.getValue();
                    if (baseBookStoreTab instanceof BsAudioTab) {
                        ((BsAudioTab) baseBookStoreTab).refreshAudioData();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Refreshes the first BsRecommendTab met in the map's iteration order and stops there.
     */
    public void refreshRecommend(long delay) {
        if (!PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 28972, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            Iterator iterator;
            Map.Entry entry;
            BaseBookStoreTab baseBookStoreTab;
            if (this.tabMap != null && this.tabMap.size() > 0) {
                iterator = this.tabMap.entrySet().iterator();

                while (true) {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        entry = (Map.Entry) iterator.next();
                    } while (entry == null);

                    baseBookStoreTab = (BaseBookStoreTab) entry.getValue();
                    if (baseBookStoreTab instanceof BsRecommendTab) {
                        ((BsRecommendTab) baseBookStoreTab).refreshRecommendData();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Besides removing the page view, this recycles and hides the FastPageView that the base
     * adapter's pageViewMap holds under this position's tag, then drops it from that map. The tab
     * object stays in tabMap, so getItem for the same type returns it again.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 28985, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            if (pageViewMap != null) {
                String tag = this.getItemTag(position);
                FastPageView pageView = (FastPageView) pageViewMap.get(tag);
                if (pageView != null) {
                    pageView.recycle();
                    pageView.setVisibility(View.GONE);
                }

                pageViewMap.remove(tag);
            }

            container.removeView((View) object);
        }
    }

    /**
     * Returns an empty string for an out-of-range position, a null entry or an empty title, so the
     * result is never null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28986, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        if (!TextUtil.isEmpty(this.tabEntities) && this.tabEntities.size() > position) {
            TabEntity entity = this.tabEntities.get(position);
            return entity != null && !TextUtil.isEmpty(entity.getTitle()) ? entity.getTitle() : "";
        } else {
            return "";
        }
    }

    /**
     * Zero until initTabs has created the list.
     */
    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28984, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return this.tabEntities != null ? this.tabEntities.size() : 0;
    }

    /**
     * POSITION_NONE: on notifyDataSetChanged the pager treats every page as gone and instantiates
     * them again, which is how a changed tab set from reloadTabs reaches the screen.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return -2;
    }

    /**
     * 获取标识：这里以tab类型为标识区分
     */
    @Override
    @NonNull
    public String getItemTag(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28983, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.getType(position);
    }

    @Override
    @NonNull
    public FastPageView getItem(int position) {
        // The page object is the cached tab for the position's type, so positions sharing a type
        // share one page.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28996, new Class[]{Integer.TYPE}, FastPageView.class);
        if (proxy.isSupported) {
            return (FastPageView) proxy.result;
        }
        return this.getTabForPosition(position);
    }

    @Override
    public boolean itemDestroy() {
        return false;
    }

    /**
     * Delayed statistics report for a page selection. It carries the selected tab's type, whether
     * the change came from a drag, and the stat params built when it was scheduled.
     */
    public static class SlideRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String type;
        public final boolean userDrag;
        public final HashMap<String, Object> params;

        public SlideRunnable(String type, boolean userDrag, HashMap<String, Object> params) {
            this.type = type;
            this.userDrag = userDrag;
            this.params = params;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28968, new Class[0], Void.TYPE).isSupported) {
                // Selections that did not come from a drag report nothing.
                if (this.userDrag) {
                    // Type listen keeps the first event name, and every other type, channel types
                    // included, switches to the second.
                    String eventName = "bs-album_#_#_slideto";
                    if (!this.type.equals("listen")) {
                        eventName = "bs-sel_#_#_slideto";
                    }

                    if (TextUtil.isNotEmpty(eventName)) {
                        EventStatistic.logClick(eventName);
                    }
                    // The general click report is sent only when buildStatParams filled the map,
                    // and it is tagged with the same event name as the click log.
                    if (TextUtil.isNotEmpty(this.params))
                        EventStatistic.reportRongHeClick("Bs_GeneralButton_Click", this.params, eventName);
                }

            }
        }
    }

    /**
     * 获取对应位置tab的类型，越界或为空时返回听书类型
     */
    public String getType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28987, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: with entries [listen, read], position 1 gives read, and positions -1 or 2 give
        // listen. tabEntities must already exist.
        return position >= 0 && position < this.tabEntities.size() && this.tabEntities.get(position) != null ? this.tabEntities.get(position).getTabType() : "listen";
    }

    /**
     * 当前选中位置的类型
     */
    public String getCurrentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                28969, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Before any selection this reports the type at position 0, because currentPosition starts
        // at 0.
        return this.getType(this.currentPosition);
    }

    /**
     * Tab打开上报
     */
    public void trackTabOpen(int position) {
        // Channel types match neither branch and send no open event.
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String tabType = this.getType(position);
            if (tabType.equals("listen")) {
                EventStatistic.trackClick("bs-album_#_#_open");
            } else if (tabType.equals("read")) {
                EventStatistic.trackClick("bs-sel_#_#_open");
            }
        }

    }

    /**
     * 直接获取BaseBookStoreTab
     */
    public static BaseBookStoreTab getTabAt(BsPagerAdapter adapter, int position) {
        // Static form used by the runnable that initWithContext queues; it does the same
        // lookup-or-create as getTab.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapter, position}, (Object) null, changeQuickRedirect
                , true, 28998, new Class[]{BsPagerAdapter.class, Integer.TYPE}, BaseBookStoreTab.class);
        if (proxy.isSupported) {
            return (BaseBookStoreTab) proxy.result;
        }
        return adapter.getOrCreateTab(position);
    }

    /**
     * 获取对应位置的tab，不存在时创建
     */
    public BaseBookStoreTab getTab(int position) {
        // Skips the patch proxy itself, though getOrCreateTab still consults it.
        return this.getOrCreateTab(position);
    }

    /**
     * 通过type获取position(即在哪个tab)
     */
    public int indexOfType(String type) {
        // Returns the first matching index, or -1 for an empty type or no match. Example: with
        // entries of types [listen, read], read gives 1 and any other string gives -1.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                28981, new Class[]{String.class},
                Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (TextUtil.isEmpty(type)) {
            return -1;
        } else {
            for (int i = 0; i < this.tabEntities.size(); ++i) {
                if (type.equals(this.tabEntities.get(i).getTabType())) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * 获取对应位置的tab视图，不存在时创建
     */
    @NonNull
    public BaseBookStoreTab getTabForPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 28982, new Class[]{Integer.TYPE}, BaseBookStoreTab.class);
        if (proxy.isSupported) {
            return (BaseBookStoreTab) proxy.result;
        }
        // Never null, because getOrCreateTab returns either a cached tab or a newly created one,
        // and createTab always builds an instance.
        return this.getOrCreateTab(position);
    }

    /**
     * 根据type获取已经创建的tab
     */
    public BaseBookStoreTab getTabByType(String type) {
        // Looks up by type without creating anything. It returns null when the map is missing or
        // that type was never created, so unlike getTab it has no side effect.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false
                , 28979, new Class[]{String.class},
                BaseBookStoreTab.class);
        if (proxy.isSupported) {
            return (BaseBookStoreTab) proxy.result;
        }
        return this.tabMap != null ? this.tabMap.get(type) : null;
    }

    /**
     * 统计埋点
     *
     * @param position 当前位置
     */
    public HashMap<String, Object> buildStatParams(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false
                , 28995,
                new Class[]{Integer.TYPE}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // When the pager or the list is missing, the map comes back empty, which makes
        // SlideRunnable skip the general click report.
        HashMap<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(3));
        if (this.viewPager != null && this.tabEntities != null && position <= this.tabEntities.size()) {
            params.put("page", "bs");
            // Reading the tab position may create and cache the tab for this position.
            params.put("position", this.getOrCreateTab(position).getTabPosition());
            params.put("btn_name", this.tabEntities.get(position).getTitle());
        }
        return params;
    }

    /**
     * 返回所有的tabEntity
     */
    public List<TabEntity> getTabEntities() {
        // Returns the live list, not a copy, and initTabs clears and refills this same object.
        return this.tabEntities;
    }

    /**
     * 重新加载Tab，新加或减少Tab
     */
    public void reloadTabs(@NonNull Context context) {
        // Rebuilds the entries and drops the cached tabs. The pager shows the change only after
        // notifyDataSetChanged, when getItemPosition makes it discard every page.
        this.initTabs(context);
    }

    /**
     * 当前Tab合法
     */
    public boolean isTabAvailable(int position) {
        // Public form of checkTabAvailable with the same checks.
        return this.checkTabAvailable(position);
    }
}
