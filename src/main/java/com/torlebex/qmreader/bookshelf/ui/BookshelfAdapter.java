/*
 * Displays the list given to setBooks, picking each layout from the view type getItemViewType
 * derives from gridMode, or the empty layout when the list is empty. Selection lives on each
 * BookshelfEntity, not in the adapter: setEditMode, setAllSelected and taps flip those flags, then
 * report counts through OnBookClickListener.onSelectionChanged, which getSelectedBooks recomputes
 * by a full scan.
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
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf list: one row (list mode) or cell (grid mode) per book with a tick box in edit mode, or one
 * full-width empty view (VIEW_TYPE_EMPTY) when there is no book. A tap ticks a book in edit mode and opens it
 * otherwise.
 */
public class BookshelfAdapter extends RecyclerView.Adapter<BookshelfAdapter.Holder> {
    public static final int VIEW_TYPE_LIST = 0;
    public static final int VIEW_TYPE_GRID = 1;
    /** The view type of the empty view, one of the full-width types of ShelfSpanSizeLookup. */
    public static final int VIEW_TYPE_EMPTY = 1365;

    /**
     * Implemented by the hosting page; onSelectionChanged receives the ticked count and the count
     * of all books in the adapter after each change.
     */
    public interface OnBookClickListener {
        void onBookClick(BookshelfEntity entity);

        void onSelectionChanged(int selectedCount, int totalCount);
    }

    /**
     * The list is the adapter's own, but the entities in it are the caller's objects, so selection
     * flags set here are seen by anyone else holding them.
     */
    private final List<BookshelfEntity> books = new ArrayList<>();
    private final OnBookClickListener listener;
    private boolean gridMode;
    private boolean editMode;

    public BookshelfAdapter(OnBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and rebinds every row; selection flags on the new entities are kept
     * as they are.
     */
    public void setBooks(List<BookshelfEntity> newBooks) {
        books.clear();
        books.addAll(newBooks);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<BookshelfEntity> getBooks() {
        return books;
    }

    public boolean hasBooks() {
        return !books.isEmpty();
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears every tick, so the next entry starts with none selected; entering
     * keeps the flags as they are.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (BookshelfEntity book : books) {
                book.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<CommonBook> getSelectedBooks() {
        List<CommonBook> selected = new ArrayList<>();
        for (BookshelfEntity book : books) {
            if (book.isSelected()) {
                selected.add(book.getCommonBook());
            }
        }
        return selected;
    }

    public void setAllSelected(boolean selected) {
        for (BookshelfEntity book : books) {
            book.setSelected(selected);
        }
        notifyDataSetChanged();
        // Reported after the rebind; with 4 books and selected true this sends (4, 4).
        listener.onSelectionChanged(getSelectedBooks().size(), books.size());
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, the empty view, so position 0 exists and
        // onBindViewHolder must guard against it.
        return books.isEmpty() ? 1 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (books.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        return gridMode ? VIEW_TYPE_GRID : VIEW_TYPE_LIST;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_EMPTY ? R.layout.bookshelf_empty_item
                : viewType == VIEW_TYPE_GRID ? R.layout.bookshelf_book_grid_item : R.layout.bookshelf_book_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Position 0 of an empty list is the empty view, which has nothing to bind.
        if (books.isEmpty()) {
            return;
        }
        final BookshelfEntity entity = books.get(position);
        CommonBook book = entity.getCommonBook();
        holder.name.setText(book.getBookName());
        holder.cover.setBackgroundResource(book.isAudioBook() ? R.drawable.bookshelf_audio_cover_placeholder
                : R.drawable.bookshelf_cover_placeholder);
        // info is null in any layout without shelf_book_info; otherwise it shows the audio label,
        // the chapter name, or the not-started text when the chapter name is null.
        if (holder.info != null) {
            String chapter = book.getBookChapterName();
            holder.info.setText(book.isAudioBook() ? holder.itemView.getContext().getString(R.string.bookshelf_audio_book)
                    : chapter == null ? holder.itemView.getContext().getString(R.string.bookshelf_not_started) : chapter);
        }
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(entity.isSelected());
        // Each bind sets a new listener capturing this entity, so a recycled holder never acts on
        // its earlier book.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    entity.setSelected(!entity.isSelected());
                    // Uses the holder's current position rather than the bind-time one, which may
                    // have shifted since.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    listener.onSelectionChanged(getSelectedBooks().size(), books.size());
                } else {
                    listener.onBookClick(entity);
                }
            }
        });
    }

    /**
     * Views are looked up once per holder; info may be null, as onBindViewHolder allows.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final CheckBox check;
        final View cover;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.shelf_book_cover);
            name = itemView.findViewById(R.id.shelf_book_name);
            info = itemView.findViewById(R.id.shelf_book_info);
            check = itemView.findViewById(R.id.shelf_book_check);
        }
    }
}
