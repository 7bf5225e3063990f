package com.torlebex.qmreader.album.captions;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The captions list's layout: a vertical list whose rows' heights the page can ask for. */
public class AlbumCaptionsLayoutManager extends LinearLayoutManager {
    public interface ItemHeightProvider {
        int getItemHeight(int itemPosition);
    }

    private final ItemHeightProvider heightProvider;

    public AlbumCaptionsLayoutManager(Context context, int orientation, boolean reverseLayout, ItemHeightProvider heightProvider) {
        super(context, orientation, reverseLayout);
        this.heightProvider = heightProvider;
    }

    public ItemHeightProvider getHeightProvider() {
        return heightProvider;
    }
}
