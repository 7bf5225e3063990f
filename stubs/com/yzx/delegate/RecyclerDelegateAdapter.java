/*
 * Stand-in for the yzx delegate-adapter library (com.yzx.delegate, not served): one RecyclerView adapter made of
 * delegate items added in order with p(); each item owns getCount() rows that follow those of the items before it.
 */
package com.yzx.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

import java.util.ArrayList;
import java.util.List;

public class RecyclerDelegateAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<DelegateItem> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    /** Adds an item after those already added; returns this adapter for chaining. */
    public RecyclerDelegateAdapter p(DelegateItem item) {
        items.add(item);
        item.setAdapter(this);
        return this;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DelegateItem item : items) {
            count += item.getCount();
        }
        return count;
    }

    /** The view type is the layout of the row (its item's, for the row). */
    @Override
    public int getItemViewType(int position) {
        for (DelegateItem item : items) {
            int count = item.getCount();
            if (position < count) {
                return item.getLayoutId(position);
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int local = position;
        for (DelegateItem item : items) {
            if (local < item.getCount()) {
                item.onBindViewHolder(holder, local, position);
                return;
            }
            local -= item.getCount();
        }
    }
}
