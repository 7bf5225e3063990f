/*
 * Gives DiffUtil the changes between a copied snapshot of the old paragraphs and the new list.
 * Rows are matched by start time. A matched row counts as changed when its text differs or when it
 * is the highlighted paragraph in the new list, so the highlighted row is redrawn on every diff.
 */
package com.torlebex.qmreader.album.captions;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CaptionParagraph;

/** Tells the captions list which rows changed between the old paragraphs and the new, and the highlight's. */
public class AlbumCaptionsDiffCallback extends DiffUtil.Callback {
    private List<CaptionParagraph> oldList = new ArrayList<>();
    private List<CaptionParagraph> newList = new ArrayList<>();
    private int highlightParagraph = -1;

    public void setOldList(List<CaptionParagraph> oldList) {
        // Copied, so later edits to the adapter's list do not change the old side of the diff.
        this.oldList = new ArrayList<>(oldList);
    }

    public void a(List<CaptionParagraph> newList) {
        // Kept as passed, not copied.
        this.newList = newList;
    }

    public void setHighlight(int paragraph, int line) {
        this.highlightParagraph = paragraph;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An equal start time means the same paragraph, even if its text changed.
        return oldList.get(oldItemPosition).getStart() == newList.get(newItemPosition).getStart();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Checked first, so the highlighted index (for example 3) reports a change even when the
        // text is the same. A highlight of -1 matches no row.
        return newItemPosition != highlightParagraph
                && oldList.get(oldItemPosition).getText().equals(newList.get(newItemPosition).getText());
    }
}
