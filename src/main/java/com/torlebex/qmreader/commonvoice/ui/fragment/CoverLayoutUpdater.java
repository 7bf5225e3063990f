/*
 * A Runnable that, when run, has the player page refresh its cover; it keeps the height and
 * animate flag it was given alongside the page.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

/** Lays the cover out again for the page's new height. */
public class CoverLayoutUpdater implements Runnable {
    private final VoicePlayerFragment fragment;
    private final int height;
    private final boolean animate;

    public CoverLayoutUpdater(VoicePlayerFragment fragment, int height, boolean animate) {
        this.fragment = fragment;
        this.height = height;
        this.animate = animate;
    }

    @Override
    public void run() {
        fragment.refreshCover();
    }
}
