/*
 * Tells the captions smooth scroller how far to offset its target. The offset is the top of the
 * currently playing caption line plus the dp_8 dimension resolved in pixels. It is 0 when no
 * captions are loaded or the adapter has no current paragraph or line.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.CaptionParagraph;
import unnamed.CaptionLine;

public class CaptionsScrollOffsetCalculator implements CaptionsLinearSmoothScroller.ScrollOffsetProvider {
    private final VoicePlayerFragment fragment;

    public CaptionsScrollOffsetCalculator(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getScrollOffset() {
        // A value of -1 for either index means nothing is current. Checking for it here keeps the
        // list lookups below from ever receiving -1.
        if (fragment.getCaptionsAdapter().getData() == null || fragment.getCaptionsAdapter().getData().isEmpty()
                || fragment.getCaptionsAdapter().getCurrentParagraph() == -1 || fragment.getCaptionsAdapter().getCurrentLine() == -1) {
            return 0;
        }
        CaptionParagraph capitalBean = fragment.getCaptionsAdapter().getData().get(fragment.getCaptionsAdapter().getCurrentParagraph());
        CaptionLine line = (CaptionLine) capitalBean.getLines().get(fragment.getCaptionsAdapter().getCurrentLine());
        // For example, a line whose top is 120 px, on a device where dp_8 resolves to 24 px, gives
        // an offset of 144.
        return line.getTop() + KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_8);
    }
}
