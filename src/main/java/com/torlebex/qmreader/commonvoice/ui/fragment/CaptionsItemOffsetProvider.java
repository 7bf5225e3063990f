/*
 * Gives the captions layout manager the height of each item, read from the captions adapter's
 * paragraph data.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.album.captions.AlbumCaptionsLayoutManager;

import unnamed.CaptionParagraph;

public class CaptionsItemOffsetProvider implements AlbumCaptionsLayoutManager.ItemHeightProvider {
    private final VoicePlayerFragment fragment;

    public CaptionsItemOffsetProvider(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemHeight(int itemPosition) {

        // Null data, empty data, or a position at or past the end of the list gives a height of 0
        // instead of an index exception.
        if (fragment.getCaptionsAdapter().getData() == null || fragment.getCaptionsAdapter().getData().isEmpty()
                || itemPosition >= fragment.getCaptionsAdapter().getData().size()) {
            return 0;
        }
        CaptionParagraph capitalBean = fragment.getCaptionsAdapter().getData().get(itemPosition);
        // The paragraph's stored height is narrowed to int for the layout manager.
        return (int) capitalBean.getHeight();
    }
}
