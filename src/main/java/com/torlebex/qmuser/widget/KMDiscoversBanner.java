/*
 * Shows discover entries as a paged banner: four fixed slots per page and at most two pages, in a
 * RecyclerView that snaps one page at a time, with a row of dots added after it.
 * setDiscoverBannerData copies the list into entities, decides whether paging and dots are used,
 * and rebuilds the dots. The adapter maps page 0 to entries 0–3 and page 1 to entries 4–7, binds
 * each entry into a slot and sends exposure reports. A scroll listener moves currentPage when a
 * swipe settles, and dispatchTouchEvent keeps the parent and the swipe layout from taking drags
 * along the banner. Slot clicks route by jump type to a deep link, a web URL, an installed app or
 * a download with an optional confirmation dialog.
 */
package com.torlebex.qmuser.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.entity.DiscoverEntity;
import com.torlebex.qmuser.view.dialog.DiscoverPrivacyDialog;
import com.torlebex.qmuser.view.dialog.DiscoverTipsDialog;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppJumpUtil;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.NetworkUtil;
import unnamed.PackageUtil;
import unnamed.StatParamsHolder;
import unnamed.StatisticsReporter;

public class KMDiscoversBanner extends LinearLayout {
    /**
     * Static hook passed to each PatchProxy.proxy call below; when a call is reported as
     * supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DOT_SIZE_DP = 2;//底部小圆点宽
    public static final int DOT_LENGTH_DP = 12;//底部小圆点长
    public static final int DOT_RADIUS_DP = 2;//底部小圆点圆角半径
    public static final int ACTIVE_COLOR = 0xFFFCC800;//激活时圆点颜色

    public static final int INACTIVE_COLOR = 0x80CCCCCC;//未激活时圆点颜色

    /**
     * 类型字符常量
     */
    public static final String ENABLED_FLAG = "1";
    public static final String DISABLED_FLAG = "0";
    public static final String ZERO_CODE = "0";
    public static final String ONE_CODE = "1";
    public static final String ZERO_TYPE = "0";
    public static final String ONE_TYPE = "1";
    public static final String TWO_TYPE = "2";
    public static final String THREE_TYPE = "3";

    /**
     * Number of slots on one page. The adapter fills entries 0–3 on page 0 and 4–7 on page 1, and
     * refreshIndicators adds one dot for every index that is a multiple of this value.
     */
    public static final int ITEMS_PER_PAGE = 4;

    /**
     * Upper bound on the entries that can appear: indices from this value on are never bound and
     * never get a dot. With 10 entries, page 1 shows indices 4–7 and the dots come from indices 0
     * and 4 only.
     */
    public static final int MAX_INDICATOR_ITEMS = 8;

    /**
     * Paged list created in rebuildViews; each adapter item is one page of four slots.
     */
    public RecyclerView recyclerView;

    /**
     * Row of dot views rebuilt by refreshIndicators; its child order matches page order, which
     * updateIndicators relies on.
     */
    public LinearLayout indicatorContainer;

    /**
     * List owned by the banner. setDiscoverBannerData clears and refills it in place instead of
     * replacing it, so the adapter always reads this same instance.
     */
    public List<DiscoverEntity> entities = new ArrayList<>();

    /**
     * The DiscoverBannerAdapter instance also set on recyclerView; setDiscoverBannerData notifies
     * it after each content change.
     */
    public RecyclerView.Adapter adapter;

    /**
     * Built once in initialize; every dot view is given one of these two shared instances.
     */
    public Drawable activeDot;
    public Drawable inactiveDot;

    /**
     * Index of the page snapped into view, 0 or 1 given getItemCount; reset to 0 for each new data
     * set and moved by the scroll listener.
     */
    public int currentPage;

    /**
     * Constructor context, used to start activities and to get a dialog helper; the click paths
     * that cast it to Activity need it to be one.
     */
    public Context context;

    /**
     * When false, dispatchTouchEvent passes touches straight through without involving the parent
     * or swipeLayout. It starts true, so touch handling is active before any data arrives;
     * setDiscoverBannerData sets it to whether there are more than four entries.
     */
    public boolean pagingEnabled = true;

    /**
     * Set to whether the dot row is in use (more than four entries); guards the scroll listener's
     * call to updateIndicators.
     */
    public boolean bannerVisible = true;

    /**
     * Gap between dots in pixels (4 dp); each dot gets half of it as its left and right margin.
     */
    public int itemSpacing;

    /**
     * Pull-to-refresh container given through setMineFragmentSwipeLayout. While pagingEnabled is
     * true, dispatchTouchEvent calls setEnabled on it on move, up and cancel, so it must be set
     * before touches reach the banner in that state.
     */
    public BaseSwipeRefreshLayoutV2 swipeLayout;

    /**
     * Touch-down position in view pixels, truncated to int; the move branch measures drag deltas
     * from it.
     */
    public int touchStartX;

    public int touchStartY;

    /**
     * Called once from every constructor. The dot drawables and spacing are made here, before any
     * data arrives, because refreshIndicators uses them, and the context is kept for the adapter's
     * activity starts.
     */
    private void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33692, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context;
        this.activeDot = newDotDrawable(ACTIVE_COLOR);
        this.inactiveDot = newDotDrawable(INACTIVE_COLOR);
        this.itemSpacing = dpToPixels(4);

        rebuildViews(context);
    }

    /**
     * Adds two children in this order: the paged list first, then the dot row. Only initialize
     * calls it; each call adds another pair of children.
     */
    private void rebuildViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33693, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        recyclerView = new RecyclerView(context);
        // PagerSnapHelper makes a drag or fling come to rest with one page item aligned, not
        // partway between two pages.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // Reads the orientation field, which is already HORIZONTAL here because field initializers
        // run before the constructor body calls initialize; changing orientation later does not
        // reach this layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, this.orientation, false);
        recyclerView.setLayoutManager(layoutManager);

        DiscoverBannerAdapter discoverPageAdapter = new DiscoverBannerAdapter();
        adapter = discoverPageAdapter;
        recyclerView.setAdapter(discoverPageAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 33671, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // The page is read only once scrolling stops, and only when exactly one item
                    // is visible. Example: after a swipe from page 0 settles on page 1, first and
                    // last are both 1, so currentPage becomes 1 and the dots update.
                    if (firstVisibleItemPosition == lastVisibleItemPosition && currentPage != lastVisibleItemPosition) {
                        currentPage = lastVisibleItemPosition;
                        // bannerVisible is false with four or fewer entries, when the dot row is
                        // hidden and there is nothing to highlight.
                        if (bannerVisible) {
                            updateIndicators();
                        }
                    }
                }
            }
        });

        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setFocusable(false);
        addView(recyclerView, recyclerParams);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Side margins are 4 dp; the bottom margin adds a further 4 dp from KMScreenUtil.dpToPx,
        // so the row sits about 8 dp above the bottom edge.
        int indicatorMargin = dpToPixels(4);
        indicatorParams.setMargins(
                indicatorMargin,
                0,
                indicatorMargin,
                indicatorMargin + KMScreenUtil.dpToPx(getContext(), 4.0F)
        );
        addView(indicatorContainer, indicatorParams);
    }

    /**
     * 拖动方向与横幅方向一致时，禁止父布局拦截并暂停下拉刷新
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 33699, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // With four or fewer entries there is nothing to page, so events go straight to the normal
        // dispatch.
        if (!pagingEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start point for this gesture. The parent is told not to intercept from the first
                // event, before the drag direction is known.
                touchStartX = (int) ev.getX();
                touchStartY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) ev.getX() - touchStartX;
                int deltaY = (int) ev.getY() - touchStartY;
                // A drag counts as along the banner when movement on the banner's axis is more
                // than half the cross-axis movement. Example, horizontal: deltaX 30 and deltaY 50
                // give 60 > 50, so the banner keeps the gesture; deltaX 20 and deltaY 50 give 40 <
                // 50, so the parent may intercept.
                boolean alongBanner = orientation == LinearLayout.HORIZONTAL && Math.abs(deltaX) * 2 > Math.abs(deltaY);
                if (orientation == LinearLayout.VERTICAL) {
                    alongBanner = Math.abs(deltaY) * 2 > Math.abs(deltaX);
                }
                // Pull-to-refresh is off only while the drag runs along the banner; a mostly
                // cross-axis drag turns it back on and lets the parent intercept again.
                swipeLayout.setEnabled(!alongBanner);
                getParent().requestDisallowInterceptTouchEvent(alongBanner);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Turns pull-to-refresh back on at the end of every gesture, so a swipe on the
                // banner does not leave it off afterwards.
                swipeLayout.setEnabled(true);
                break;

            default:
                break;
        }
        // Every branch leaves consumption to the normal dispatch; this method only adjusts the
        // parent and swipeLayout.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Synchronized on the banner. Returns early when the new list has the same size and is equal
     * element by element (List.equals, so it depends on DiscoverEntity.equals), which avoids
     * rebinding and repeat exposure reports for unchanged data. A null list clears the banner.
     */
    public synchronized void setDiscoverBannerData(List<DiscoverEntity> discoverEntityList) {
        if (PatchProxy.proxy(new Object[]{discoverEntityList}, this, changeQuickRedirect, false, 33697, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (entities != null && discoverEntityList != null && entities.size() == discoverEntityList.size()) {
            if (entities.equals(discoverEntityList)) {
                return;
            }
        }

        if (entities == null) {
            return;
        }
        // Copies the caller's elements into the owned list, so later adds or removes on the
        // caller's list do not change the banner until the next call.
        entities.clear();

        if (discoverEntityList != null) {
            entities.addAll(discoverEntityList);
        }

        // More than four entries need the second page. Example: 6 entries turn paging on, show the
        // dots and return to page 0; 4 entries turn it off, leave one page and hide the dots.
        if (entities.size() > ITEMS_PER_PAGE) {
            pagingEnabled = true;
            indicatorContainer.setVisibility(VISIBLE);
            currentPage = 0;
            adapter.notifyDataSetChanged();
            // Scrolls back to the first page because currentPage was reset, so the visible page
            // and the highlighted dot agree.
            recyclerView.scrollToPosition(currentPage);
        } else {
            pagingEnabled = false;
            currentPage = 0;
            adapter.notifyDataSetChanged();
            indicatorContainer.setVisibility(GONE);
        }

        // Same condition as the branch above; refreshIndicators then rebuilds the dots with the
        // first one active, matching currentPage 0.
        bannerVisible = entities.size() > ITEMS_PER_PAGE;
        if (bannerVisible) {
            refreshIndicators();
        }
    }

    /**
     * Must be called before touches reach the banner while pagingEnabled is true; see swipeLayout.
     */
    public void setMineFragmentSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    /**
     * Highlights the dot at index currentPage % 2 and dims the others. With at most two dots and
     * pages 0 and 1, the modulo equals the page: page 1 makes dot 1 active and dot 0 inactive.
     */
    private void updateIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33696, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (indicatorContainer != null && indicatorContainer.getChildCount() > 0) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                AppCompatImageView dot = (AppCompatImageView) indicatorContainer.getChildAt(i);

                dot.setImageDrawable(i == currentPage % 2 ? activeDot : inactiveDot);
            }
        }
    }

    /**
     * Rebuilds the dot row from scratch: one dot for each index below 8 that is a multiple of 4,
     * so one per page. Example: 6 entries give two dots (indices 0 and 4); 12 entries still give
     * two, because index 8 is excluded.
     */
    private void refreshIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33698, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        indicatorContainer.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            if (i < MAX_INDICATOR_ITEMS && i % ITEMS_PER_PAGE == 0) {
                AppCompatImageView dot = new AppCompatImageView(getContext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.leftMargin = itemSpacing / 2;
                params.rightMargin = itemSpacing / 2;
                // These are minimums only; with WRAP_CONTENT the view also takes the drawable's
                // intrinsic 12 x 2 dp size.
                dot.setMinimumWidth(dpToPixels(DOT_SIZE_DP));
                dot.setMinimumHeight(dpToPixels(DOT_SIZE_DP));

                // The first dot starts active to match currentPage 0.
                dot.setImageDrawable(i == 0 ? activeDot : inactiveDot);
                indicatorContainer.addView(dot, params);
            }
        }
    }

    /**
     * Converts with Resources.getSystem() display metrics, not the view's context, and truncates
     * toward zero. Example: at density 3.0, 4 dp gives 12 px; at 1.5, 3 dp gives 4.5, returned as
     * 4.
     */
    private int dpToPixels(int dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(dp)}, this, changeQuickRedirect, false, 33695, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * Builds a bar DOT_LENGTH_DP wide and DOT_SIZE_DP tall (12 x 2 dp) with a 2 dp corner radius
     * in the given ARGB color; initialize calls it once for each dot state.
     */
    private GradientDrawable newDotDrawable(int color) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 33694, new Class[]{Integer.TYPE}, GradientDrawable.class);
        if (patchProxyResult.isSupported) {
            return (GradientDrawable) patchProxyResult.result;
        }

        GradientDrawable dot = new GradientDrawable();
        dot.setSize(dpToPixels(DOT_LENGTH_DP), dpToPixels(DOT_SIZE_DP));
        dot.setCornerRadius(dpToPixels(DOT_RADIUS_DP));
        dot.setColor(color);
        return dot;
    }

    /**
     * Direction flag read when the layout manager is created during construction and by the drag
     * test in dispatchTouchEvent. It is separate from LinearLayout's own orientation, so
     * setOrientation does not change it.
     */
    public int orientation = LinearLayout.HORIZONTAL;

    /**
     * All three constructors call initialize after super, so a banner built in code or inflated
     * with attributes gets the same children.
     */
    public KMDiscoversBanner(Context context) {
        super(context);
        initialize(context);
    }

    public KMDiscoversBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public KMDiscoversBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }


    /**
     * Adapter over the outer banner's entities with one item per page: page 0 carries entries 0–3
     * and page 1 carries entries 4–7, each in one of the four fixed slots of the inflated page
     * view.
     */
    public class DiscoverBannerAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DiscoverBannerAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 33688, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (patchProxyResult.isSupported) {
                return (RecyclerView.ViewHolder) patchProxyResult.result;
            }

            return createBannerViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 33687, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The cast holds because onCreateViewHolder only produces BannerViewHolder instances.
            bindHolder((BannerViewHolder) holder, position);
        }

        public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 33675, new Class[]{ViewGroup.class, Integer.TYPE}, BannerViewHolder.class);
            if (patchProxyResult.isSupported) {
                return (BannerViewHolder) patchProxyResult.result;
            }

            // Inflated with the parent for its layout params but not attached; RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_discover_banner_view, parent, false);
            return new BannerViewHolder(view);
        }

        public void bindHolder(@NonNull BannerViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 33676, new Class[]{BannerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // With no entries the holder keeps whatever it already shows, though getItemCount
            // still reports one page in that case.
            if (entities == null || entities.size() == 0) {
                return;
            }

            // All four slots are hidden first so a reused holder shows no leftover entries; if
            // resetting throws, the bind stops here.
            try {
                resetItemVisibility(holder);
            } catch (Exception e) {
                return;
            }

            // Page 0 binds entries 0 up to min(size, 4) - 1; page 1, which exists only with more
            // than four entries, binds 4 up to min(size, 8) - 1. Example: 6 entries fill all four
            // slots on page 0 and slots 1–2 on page 1, leaving slots 3–4 invisible.
            if (position == 0) {
                if (entities.size() <= ITEMS_PER_PAGE) {
                    for (int i = 0; i < entities.size(); i++) {
                        dispatchItemBind(i, holder, position);
                    }
                } else {
                    for (int i = 0; i < ITEMS_PER_PAGE; i++) {
                        dispatchItemBind(i, holder, position);
                    }
                }
            } else if (entities.size() > ITEMS_PER_PAGE && position == 1) {
                if (entities.size() <= MAX_INDICATOR_ITEMS) {
                    for (int i = ITEMS_PER_PAGE; i < entities.size(); i++) {
                        dispatchItemBind(i, holder, position);
                    }
                } else {
                    for (int i = ITEMS_PER_PAGE; i < MAX_INDICATOR_ITEMS; i++) {
                        dispatchItemBind(i, holder, position);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33686, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }

            // One page for up to four entries (size < 5) and two pages otherwise, however long the
            // list is; an empty list still gives one page.
            return entities == null ? 0 : (entities.size() < 5 ? 1 : 2);
        }

        /**
         * INVISIBLE, not GONE, keeps empty slots holding their space, so a partly filled page
         * keeps the same slot positions as a full one.
         */
        private void resetItemVisibility(@NonNull BannerViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 33677, new Class[]{BannerViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }

            holder.getGroupLayout().setVisibility(VISIBLE);
            holder.getItem1Layout().setVisibility(INVISIBLE);
            holder.getItem2Layout().setVisibility(INVISIBLE);
            holder.getItem3Layout().setVisibility(INVISIBLE);
            holder.getItem4Layout().setVisibility(INVISIBLE);
        }

        private void dispatchItemBind(int itemIndex, @NonNull BannerViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{itemIndex, holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 33678, new Class[]{Integer.TYPE, BannerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Paired cases pick the slot as itemIndex % 4, and startIndex (0 on page 0, 4 on page
            // 1) plus the slot gives the entry read. Example: itemIndex 5 on page 1 uses slot 2
            // and entity 4 + 1 = 5. Callers pass an itemIndex from the range that belongs to
            // position.
            int startIndex = position != 0 ? ITEMS_PER_PAGE : 0;

            switch (itemIndex) {
                case 0:
                case 4:
                    holder.getGroupLayout().setVisibility(VISIBLE);
                    bindItemView(holder.getItem1Layout(), holder.getImage1(), holder.getTitle1(), startIndex);
                    break;

                case 1:
                case 5:
                    bindItemView(holder.getItem2Layout(), holder.getImage2(), holder.getTitle2(), startIndex + 1);
                    break;

                case 2:
                case 6:
                    bindItemView(holder.getItem3Layout(), holder.getImage3(), holder.getTitle3(), startIndex + 2);
                    break;

                case 3:
                case 7:
                    bindItemView(holder.getItem4Layout(), holder.getImage4(), holder.getTitle4(), startIndex + 3);
                    break;
            }
        }

        /**
         * Fills one slot from entity itemIndex and, on every bind, sends exposure monitoring for
         * both feedback URLs plus an expose statistic when isNetData is true. Because binding
         * repeats after recycling or notifyDataSetChanged, these reports repeat too. Callers keep
         * itemIndex below entities.size().
         */
        private void bindItemView(LinearLayout layout, KMImageView imageView, TextView textView, final int itemIndex) {
            if (PatchProxy.proxy(new Object[]{layout, imageView, textView, Integer.valueOf(itemIndex)}, this, changeQuickRedirect, false, 33679, new Class[]{LinearLayout.class, KMImageView.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (entities.get(itemIndex) == null) {
                return;
            }

            final DiscoverEntity entity = entities.get(itemIndex);
            if (entity == null) {
                return;
            }

            layout.setVisibility(VISIBLE);
            imageView.setImageURI(entity.getIcon_url());
            textView.setText(entity.getDiscover_name());

            HomeDialogManager.getAdMonitor().adMonitorRequest(entity.getExpose_feedback_url(), entity.getAid(), entity.getCid());
            HomeDialogManager.getAdMonitor().adMonitorRequest(entity.getThird_expose_feedback_url(), entity.getAid(), entity.getCid());
            // The listener captures this entity, so a rebound slot gets a new listener for its new
            // entry.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33673, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A click that FastClickUtil reports as a fast repeat is dropped; no
                    // navigation or statistics are sent for it.
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // jump_type "0" opens a link, after a privacy dialog when show_privacy is "1";
                    // "1" opens or downloads an app; any other or empty value skips navigation but
                    // still sends the click reports below.
                    if (TextUtil.isNotEmpty(entity.getJump_type())) {
                        if ("0".equals(entity.getJump_type())) {
                            if ("1".equals(entity.isShow_privacy())) {
                                // Uses the activity's own dialog helper when there is one,
                                // otherwise creates one; in that second case context must be an
                                // Activity for the cast to succeed.
                                KMDialogHelper kmDialogHelper = context instanceof BaseProjectActivity ? ((BaseProjectActivity) context).getDialogHelper() : KMDialogHelper.create((Activity) context);
                                kmDialogHelper.addDialog(DiscoverPrivacyDialog.class);

                                DiscoverPrivacyDialog discoverPrivacyDialog = (DiscoverPrivacyDialog) kmDialogHelper.getDialog(DiscoverPrivacyDialog.class);
                                if (discoverPrivacyDialog != null) {
                                    discoverPrivacyDialog.setData(entity);
                                    // Only the confirm button goes on to the link; the cancel
                                    // listener is empty.
                                    discoverPrivacyDialog.setSureButtonListener(new DiscoverPrivacyDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33672, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            handleLinkClick(entity);
                                        }
                                    });

                                    discoverPrivacyDialog.setCancelButtonListener(new DiscoverPrivacyDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }

                                // The show runs even when getDialog returned null, and the show
                                // event is reported at once, before the user chooses.
                                kmDialogHelper.showDialog(DiscoverPrivacyDialog.class);
                                StatisticsReporter.reportEvent("my_confirmwin_#_show", entity.getStat_params());
                            } else if ("0".equals(entity.isShow_privacy())) {
                                handleLinkClick(entity);
                            } else {
                                // A show_privacy value other than "0" or "1" only shows a toast;
                                // no navigation happens.
                                SetToast.setToastStrShort(AppContext.getContext(), "服务器返回参数异常");
                            }
                        } else if ("1".equals(entity.getJump_type())) {
                            handleAppClick(entity);
                        }
                    }

                    // Click monitoring and statistics go out after the branch above, even while a
                    // dialog still waits for a choice or when no navigation happened.
                    HomeDialogManager.getAdMonitor().adMonitorRequest(entity.getClick_feedback_url(), entity.getAid(), entity.getCid());
                    HomeDialogManager.getAdMonitor().adMonitorRequest(entity.getThird_click_feedback_url(), entity.getAid(), entity.getCid());

                    HashMap<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(1));
                    params.put("btn_name", entity.getDiscover_name());
                    StatisticsReporter.reportEventMap("My_Mypage_Click", params);
                    // The "[action]" placeholder in the stat code is replaced per event: "_click"
                    // here, "_expose" on bind and "_download" before a download; for example
                    // "abc[action]" becomes "abc_click".
                    StatisticsReporter.reportEvent(entity.getStatCode().replace("[action]", "_click"), entity.getStat_params());
                }
            });

            if (entity.isNetData()) {
                StatisticsReporter.reportEvent(entity.getStatCode().replace("[action]", "_expose"), entity.getStat_params());
            }
        }

        /**
         * Prefers the deep link when it is non-empty and AppJumpUtil.canOpenDeepLink accepts it;
         * if starting it throws, falls back to the web URL without stat params. Without a usable
         * deep link, opens the web URL with the entry's stat params.
         */
        private void handleLinkClick(DiscoverEntity discoverEntity) {
            if (PatchProxy.proxy(new Object[]{discoverEntity}, this, changeQuickRedirect, false, 33682, new Class[]{DiscoverEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            if (TextUtil.isNotEmpty(discoverEntity.getDeep_link_url()) && AppJumpUtil.canOpenDeepLink(context, discoverEntity.getDeep_link_url())) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(discoverEntity.getDeep_link_url()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    openH5Url(discoverEntity.getWeb_link_url(), null);
                }
            } else {
                openH5Url(discoverEntity.getWeb_link_url(), discoverEntity.getStat_params());
            }
        }

        /**
         * Branch order: an empty package name shows an error toast; an installed app opens its
         * deep link or, without one, its launch intent; otherwise a download path runs only when
         * mobile_traffic_dialog is non-empty and the network is up. An empty mobile_traffic_dialog
         * for an app that is not installed does nothing.
         */
        private void handleAppClick(final DiscoverEntity discoverEntity) {
            if (PatchProxy.proxy(new Object[]{discoverEntity}, this, changeQuickRedirect, false, 33680, new Class[]{DiscoverEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            if (TextUtil.isNotEmpty(discoverEntity.getPackage_name())) {
                if (PackageUtil.isAppInstalled(AppContext.getContext(), discoverEntity.getPackage_name())) {
                    if (TextUtil.isNotEmpty(discoverEntity.getDeep_link_url())) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(discoverEntity.getDeep_link_url()));
                            // Exceptions from the start are swallowed, so a deep link that cannot
                            // open ends the click with no visible effect.
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        launchApp(discoverEntity.getPackage_name());
                    }
                } else if (TextUtil.isNotEmpty(discoverEntity.getMobile_traffic_dialog())) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        SetToast.setToastStrShort(AppContext.getContext(), context.getString(R.string.net_request_error_retry));
                        return;
                    }

                    // The mode decides whether a confirmation dialog comes first: "0" never, "1"
                    // always, "2" only off Wi-Fi, "3" only on Wi-Fi; any other value does nothing.
                    // Example: mode "2" on mobile data shows the dialog, while on Wi-Fi it
                    // downloads at once.
                    switch (discoverEntity.getMobile_traffic_dialog()) {
                        case "0":
                            requestDownload(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            return;

                        case "1":
                            requestDownloadDialog(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            return;

                        case "2":
                            if (!NetworkUtil.isWifiConnected()) {
                                requestDownloadDialog(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            } else {
                                requestDownload(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            }
                            return;

                        case "3":
                            if (NetworkUtil.isWifiConnected()) {
                                requestDownloadDialog(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            } else {
                                requestDownload(discoverEntity.getApp_name(), discoverEntity.getDownload_url(), discoverEntity.getStatistical_code(), discoverEntity.getStatCode(), discoverEntity.getStat_params());
                            }
                            return;

                        default:
                            return;
                    }
                }
            } else {
                SetToast.setToastIntShort(AppContext.getContext(), R.string.net_work_param_error, 80);
            }
        }

        /**
         * Starts the package's launch intent; any exception is swallowed, so a failed launch
         * leaves the click with no effect.
         */
        private void launchApp(String packageName) {
            if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 33684, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (TextUtil.isNotEmpty(packageName)) {
                PackageManager packageManager;
                try {
                    packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                    context.startActivity(intent);
                } catch (Exception exception) {
                }
            }
        }

        /**
         * Sets the shared static StatParamsHolder.webStatParams before routing, so it holds the
         * params of the latest call, or null when none were given. '#' is sent as "%23" so it
         * reaches the router percent-encoded instead of starting a fragment. An empty url does
         * nothing and leaves webStatParams unchanged.
         */
        private void openH5Url(String url, @Nullable String statParams) {
            if (PatchProxy.proxy(new Object[]{url, statParams}, this, changeQuickRedirect, false, 33685, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (TextUtil.isNotEmpty(url)) {
                StatParamsHolder.webStatParams = statParams;
                HomeDialogManager.getUriRouter().handUri(context, url.replace("#", "%23"));
            }
        }

        /**
         * Works only when context is a BaseProjectActivity with a dialog helper; otherwise the
         * click has no effect. The dialog is shown before its data and listener are set, and
         * choosing continue calls requestDownload with the same arguments.
         */
        private void requestDownloadDialog(String appName, String downloadUrl, String statisticalCode, String statCode, String statParams) {
            if (PatchProxy.proxy(new Object[]{appName, downloadUrl, statisticalCode, statCode, statParams}, this, changeQuickRedirect, false, 33681, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (context instanceof BaseProjectActivity) {
                KMDialogHelper kmDialogHelper = ((BaseProjectActivity) context).getDialogHelper();
                if (kmDialogHelper != null) {
                    kmDialogHelper.addAndShowDialog(DiscoverTipsDialog.class);
                    DiscoverTipsDialog discoverTipsDialog = (DiscoverTipsDialog) kmDialogHelper.getDialog(DiscoverTipsDialog.class);
                    if (discoverTipsDialog != null) {
                        discoverTipsDialog.setData(appName);
                        discoverTipsDialog.setOnClickListener(new DiscoverTipsDialog.OnBtnClickListener() {
                            @Override
                            public void onContinue() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33674, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                requestDownload(appName, downloadUrl, statisticalCode, statCode, statParams);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Reports the download statistic first, then hands the app name and URL to
         * AppJumpUtil.downloadApp.
         */
        private void requestDownload(String appName, String downloadUrl, String statisticalCode, String statCode, String statParams) {
            if (PatchProxy.proxy(new Object[]{appName, downloadUrl, statisticalCode, statCode, statParams}, this, changeQuickRedirect, false, 33683, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            StatisticsReporter.reportEvent(statCode.replace("[action]", "_download"), statParams);
            AppJumpUtil.downloadApp(context, appName, downloadUrl, false, true, false);
        }

        /**
         * Holds the page view's group layout and its four slots, each a layout with an image and a
         * title; slot n uses the views whose ids end in n.
         */
        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            public LinearLayout groupLayout;

            public LinearLayout item1Layout;

            public LinearLayout item2Layout;

            public LinearLayout item3Layout;

            public LinearLayout item4Layout;

            public KMImageView image1;

            public TextView title1;

            public KMImageView image2;

            public TextView title2;

            public KMImageView image3;

            public TextView title3;

            public KMImageView image4;

            public TextView title4;

            private BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                // Each view is looked up once here and reused on every later bind of this holder.
                groupLayout = (LinearLayout) itemView.findViewById(R.id.layout1);
                item1Layout = (LinearLayout) itemView.findViewById(R.id.item1);

                item2Layout = (LinearLayout) itemView.findViewById(R.id.item2);
                item3Layout = (LinearLayout) itemView.findViewById(R.id.item3);
                item4Layout = (LinearLayout) itemView.findViewById(R.id.item4);
                image1 = (KMImageView) itemView.findViewById(R.id.image1);
                image2 = (KMImageView) itemView.findViewById(R.id.image2);
                image3 = (KMImageView) itemView.findViewById(R.id.image3);
                image4 = (KMImageView) itemView.findViewById(R.id.image4);
                title1 = (TextView) itemView.findViewById(R.id.title1);
                title2 = (TextView) itemView.findViewById(R.id.title2);
                title3 = (TextView) itemView.findViewById(R.id.title3);
                title4 = (TextView) itemView.findViewById(R.id.title4);
            }

            private LinearLayout getGroupLayout() {
                return groupLayout;
            }

            private LinearLayout getItem1Layout() {
                return item1Layout;
            }

            private LinearLayout getItem2Layout() {
                return item2Layout;
            }

            private LinearLayout getItem3Layout() {
                return item3Layout;
            }

            private LinearLayout getItem4Layout() {
                return item4Layout;
            }

            private KMImageView getImage1() {
                return image1;
            }

            private TextView getTitle1() {
                return title1;
            }

            private KMImageView getImage2() {
                return image2;
            }

            private TextView getTitle2() {
                return title2;
            }

            private KMImageView getImage3() {
                return image3;
            }

            private TextView getTitle3() {
                return title3;
            }

            private KMImageView getImage4() {
                return image4;
            }

            private TextView getTitle4() {
                return title4;
            }
        }
    }
}
