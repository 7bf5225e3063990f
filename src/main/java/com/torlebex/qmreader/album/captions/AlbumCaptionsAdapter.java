/*
 * Shows caption paragraphs as text rows and tracks which paragraph and line the playback position
 * falls in. r and s map a position in ms to paragraph and line indexes, and updateHighlight takes
 * those indexes and redraws only the old and the new highlighted rows. Each row's layout change
 * stores its paragraph's height and recomputes every paragraph's vertical offset in list order. E
 * swaps the list without telling RecyclerView, while setCaptionsData swaps it and redraws every
 * row.
 */
package com.torlebex.qmreader.album.captions;

import com.yzx.delegate.holder.ViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CaptionLine;
import unnamed.CaptionParagraph;

/**
 * The captions list of the player: one row per paragraph, the paragraph being spoken highlighted; a tap on a row
 * seeks to it. Load status: 1 loading, 2 failed, 4 shown.
 */
public class AlbumCaptionsAdapter extends RecyclerView.Adapter<AlbumCaptionsAdapter.Holder> {
    /**
     * A tap on a row calls onParagraphClick with that paragraph's start time.
     */
    public interface OnCaptionsClickListener {
        void onParagraphClick(long position);

        void onParagraphSeek(long position);

        void onRetryClick();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final Context context;
    private final OnCaptionsClickListener listener;
    /**
     * Never null, because E puts an empty list in place of null. The list passed in is kept, not
     * copied, so changes made through getData reach the rows.
     */
    private List<CaptionParagraph> data = new ArrayList<>();
    /**
     * -1 means no paragraph is highlighted, so no row is drawn white.
     */
    private int currentParagraph = -1;
    private int currentLine = -1;
    private int status;
    private String chapterId;

    public AlbumCaptionsAdapter(Context context, OnCaptionsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code, full width and wrapping their text, so a row's height is its
        // paragraph's text height.
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(view);
        // A laid-out row gives its paragraph's height, and so where each paragraph starts (CaptionParagraph.c()).
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The position is read at layout time because the holder may have been rebound to
            // another paragraph. NO_POSITION and indexes past the list's end are skipped.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < data.size()) {
                data.get(position).setHeight(bottom - top);
                // Offsets are rebuilt from the top after each height change, so each paragraph
                // starts where the one before it ends. For example, heights 40, 60 and 50 give
                // offsets 0, 40 and 100.
                int offsetY = 0;
                for (CaptionParagraph paragraph : data) {
                    paragraph.setOffsetY(offsetY);
                    offsetY += paragraph.getHeight();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        CaptionParagraph paragraph = data.get(position);
        view.setText(paragraph.getText());
        // The highlighted paragraph is white and selected, and the others are light grey, so each
        // rebind shows the current highlight.
        view.setTextColor(position == currentParagraph ? Color.WHITE : Color.LTGRAY);
        view.setSelected(position == currentParagraph);
        // The lambda captures this paragraph object, so a tap sends its start even if the list is
        // swapped before the next bind.
        view.setOnClickListener(v -> listener.onParagraphClick(paragraph.getStart()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<CaptionParagraph> getData() {
        return data;
    }

    /** Takes the new paragraphs (the diff callback tells the rows that changed). */
    public void E(List<CaptionParagraph> paragraphs) {
        // RecyclerView is not told here, so rows stay stale until a notify call or a DiffUtil
        // result follows.
        this.data = paragraphs != null ? paragraphs : new ArrayList<>();
    }

    public void setCaptionsData(List<CaptionParagraph> paragraphs) {
        E(paragraphs);
        notifyDataSetChanged();
    }

    public void setCaptions(List<CaptionParagraph> paragraphs) {
        setCaptionsData(paragraphs);
    }

    /** The paragraph spoken at position (ms): the last that starts at or before it. */
    public int r(long position) {
        // found starts at 0, so a position before the first start still maps to the first
        // paragraph; it is -1 only when the list is empty. The scan does not stop early, so the
        // last paragraph with start <= position wins. For example, starts 0, 5000 and 12000 with
        // position 7000 give 1.
        int found = data.isEmpty() ? -1 : 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStart() <= position) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Same result as r: a paragraph index, not a line.
     */
    public int findLine(long position) {
        return r(position);
    }

    /** The line of paragraph index spoken at position (ms). */
    public int s(long position, int paragraph) {
        // An out-of-range paragraph, including the -1 that r gives for an empty list, returns -1.
        if (paragraph < 0 || paragraph >= data.size()) {
            return -1;
        }
        List<CaptionLine> lines = data.get(paragraph).getLines();
        int found = lines.isEmpty() ? -1 : 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getStart() <= position) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Same result as s: a line index within the paragraph.
     */
    public int findWord(long position, int paragraph) {
        return s(position, paragraph);
    }

    /** Highlights the paragraph and its line. */
    public void F(int paragraph, int line) {
        // Sets the indexes without notifying, so rows keep their old colours until they are
        // rebound.
        currentParagraph = paragraph;
        currentLine = line;
    }

    /** Moves the highlight; answers whether it moved. */
    public boolean updateHighlight(int paragraph, int line) {
        // An unchanged pair causes no redraw and returns false.
        if (paragraph == currentParagraph && line == currentLine) {
            return false;
        }
        // Saved before F overwrites it, so the row that was white can be redrawn grey.
        int old = currentParagraph;
        F(paragraph, line);
        // The range checks skip -1 and any index beyond a list that has shrunk.
        if (old >= 0 && old < data.size()) {
            notifyItemChanged(old);
        }
        if (paragraph >= 0 && paragraph < data.size()) {
            notifyItemChanged(paragraph);
        }
        return true;
    }

    public int getCurrentParagraph() {
        return currentParagraph;
    }

    public int getCurrentLine() {
        return currentLine;
    }

    /**
     * Returns the highlighted paragraph's index, the same as getHighlightPosition.
     */
    public int getHighlightLine() {
        return currentParagraph;
    }

    /** The highlighted paragraph's row. */
    public int getHighlightPosition() {
        return currentParagraph;
    }

    /**
     * H and the three setters below all write the same field, which only getStatus reads in this
     * adapter.
     */
    public void H(int status) {
        this.status = status;
    }

    public void setLoadStatus(int status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCaptionsState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
