/*
 * Keeps a flat list of Item entries for a RecyclerView, each with its own tick, and reports the
 * ticked and total counts to a SelectionListener whenever a tap or select-all changes the ticks.
 * An empty list is reported as one row of a separate view type that shows only the empty text.
 * Edit mode shows the checkboxes and makes a tap toggle the tick, and leaving edit mode clears
 * every tick.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries with a title and a line of detail that can be ticked in edit mode (the history and the
 * download pages), or one empty view when there is none.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_EMPTY = 1365;

    /** One entry: what it stands for (a history record, a downloaded book), its two lines and its tick. */
    public static class Item {
        public final Object source;
        public final String title;
        public final String detail;
        /**
         * Changed in place by taps, setAllSelected and setEditMode(false).
         */
        public boolean selected;
        /** When the entry last changed (milliseconds), for ordering. */
        public long time;

        /**
         * time is not set here and stays 0 unless the caller assigns it, which puts the entry last
         * in a newest-first sort.
         */
        public Item(Object source, String title, String detail) {
            this.source = source;
            this.title = title;
            this.detail = detail;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, int totalCount);
    }

    private final List<Item> items = new ArrayList<>();
    private final SelectionListener listener;
    private final int emptyText;
    private boolean editMode;

    public HistoryAdapter(int emptyText, SelectionListener listener) {
        this.emptyText = emptyText;
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is not kept. Passing
     * getItems() itself would empty the list, because clear() runs before addAll.
     */
    public void setItems(List<Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly skips the notify calls.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Ticks are cleared on leaving, so the next edit session starts with none ticked, which
        // the zero count reported by enterEditMode relies on.
        if (!editMode) {
            for (Item item : items) {
                item.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    public List<Item> getSelectedItems() {
        List<Item> selected = new ArrayList<>();
        for (Item item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void setAllSelected(boolean selected) {
        for (Item item : items) {
            item.selected = selected;
        }
        notifyDataSetChanged();
        // With no entries this reports 0 of 0.
        listener.onSelectionChanged(getSelectedItems().size(), items.size());
    }

    @Override
    public int getItemCount() {
        // An empty list still counts one row so that the empty view is drawn; code that needs the
        // number of entries uses getItems().size().
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == VIEW_TYPE_EMPTY ? R.layout.bookshelf_empty_item : R.layout.bookshelf_book_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        if (items.isEmpty()) {
            holder.name.setText(emptyText);
            return;
        }
        final Item item = items.get(position);
        holder.name.setText(item.title);
        holder.info.setText(item.detail);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps outside edit mode do nothing.
                if (editMode) {
                    item.selected = !item.selected;
                    // Uses getBindingAdapterPosition rather than the bound position, which can be
                    // stale once the list has changed since binding.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    listener.onSelectionChanged(getSelectedItems().size(), items.size());
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shelf_book_name);
            info = itemView.findViewById(R.id.shelf_book_info);
            check = itemView.findViewById(R.id.shelf_book_check);
        }
    }
}
