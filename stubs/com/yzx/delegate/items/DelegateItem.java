/*
 * Stand-in for the yzx delegate-adapter library's item (see RecyclerDelegateAdapter): a run of getCount() rows,
 * each inflated from one layout and bound by the item.
 */
package com.yzx.delegate.items;

import androidx.annotation.NonNull;

import com.yzx.delegate.RecyclerDelegateAdapter;
import com.yzx.delegate.holder.ViewHolder;

public abstract class DelegateItem {
    private final int layoutId;
    private int count;
    private RecyclerDelegateAdapter adapter;

    public DelegateItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** The layout of this item's row at position; one layout for all unless an item has several. */
    public int getLayoutId(int position) {
        return layoutId;
    }

    public RecyclerDelegateAdapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The adapter this item was added to (RecyclerDelegateAdapter.p). */
    public void setAdapter(RecyclerDelegateAdapter adapter) {
        this.adapter = adapter;
    }

    /** Tells the adapter that this item's rows changed. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyRangeSetChanged() {
        notifyDataSetChanged();
    }

    /** Binds the row at position (within this item) that stands at positionAtTotal in the adapter. */
    public abstract void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal);
}
