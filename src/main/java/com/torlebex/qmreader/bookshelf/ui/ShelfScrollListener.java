/*
 * Scroll listener for the bookshelf RecyclerView. When scrolling stops outside edit mode it hides
 * the top bar through the fragment, and it calls the fragment's scroll helper, when present, on
 * every scroll-state change. On each scroll it records the view type of the last visible item in
 * the fragment's lastItemViewType field.
 */
package com.torlebex.qmreader.bookshelf.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

    // 书架列表滑动监听
    public class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ShelfScrollListener(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 34778, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state has a case; dragging and settling fall through with no action.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://0
                    // In edit mode the top bar is left as it is when scrolling stops.
                    if (!fragment.isEditMode()) {
                        BookshelfFragment.setTopBarVisible(fragment,  false);
                    }
                    break;
            }
            // Sits outside the switch, so onScrollIdle is called for dragging and settling as well
            // as idle.
            if (BookshelfFragment.getScrollHelper(fragment) != null) {
                BookshelfFragment.getScrollHelper(fragment).onScrollIdle();
            }
        }

        /**
         * @param dx           水平滑动距离
         * @param dy           垂直滑动距离
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 34779, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // 记录最后一个可见条目的类型
            RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
            // No layout manager means no positions to read, so the stored type is left unchanged.
            if (layoutManager == null) {
                return;
            }
            // GridLayoutManager extends LinearLayoutManager, so both list and grid layouts pass
            // this check.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            int lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // findLastVisibleItemPosition returns NO_POSITION (-1) when nothing is visible, such
            // as an empty list; the previous stored type is kept.
            if (lastPos < 0) {
                return;
            }

            // Looks the type up through fragment.adapter rather than recyclerView's own adapter,
            // so the adapter field must be set whenever scrolling happens.
            int itemViewType = fragment.adapter.getItemViewType(lastPos);
            fragment.lastItemViewType = itemViewType;

        }
    }
