/*
 * Span lookup for the bookshelf grid that gives six specific adapter view types a full row and
 * every other item a single cell. The width of a full row comes from BookshelfFragment.spanCount,
 * and the type is read from fragment.adapter for each position.
 */
package com.torlebex.qmreader.bookshelf.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

    public class ShelfSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public ShelfSpanSizeLookup(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getSpanSize(int position) {
            // The PatchProxy hook may supply the span; otherwise six listed types get spanCount
            // and all others 1, so if spanCount were 3 a book cell takes one third of a row and a
            // listed type takes all three.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 34781, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // 特定类型的条目占满整行
            return fragment.adapter.getItemViewType(position) == 273 || fragment.adapter.getItemViewType(position) == 546 || fragment.adapter.getItemViewType(position) == 1365 || fragment.adapter.getItemViewType(position) == 110 || fragment.adapter.getItemViewType(position) == 109 || fragment.adapter.getItemViewType(position) == 111 ? BookshelfFragment.spanCount : 1;
        }
    }
