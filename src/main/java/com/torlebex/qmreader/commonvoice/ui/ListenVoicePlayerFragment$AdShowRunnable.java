/*
 * Hides the player views on the main thread while an ad is shown; AdViewStatusListener.onShow
 * posts it with the ad's orientation flag. It sets the ad container background and hides the
 * cover, caption list, duration and floating views. Depending on state, it also hides the text,
 * the settings panel or the root panel. It ends by calling handleAdCallback with true, and
 * AdDismissRunnable and AdTerminateRunnable make these views visible again.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Lifecycle;

public class ListenVoicePlayerFragment$AdShowRunnable implements Runnable {
    public final ListenVoicePlayerFragment$AdViewStatusListener listener;
    /**
     * Orientation flag from onShow. True selects a transparent ad background and, outside full
     * screen, hides the root panel.
     */
    public final boolean isVertical;

    public ListenVoicePlayerFragment$AdShowRunnable(ListenVoicePlayerFragment$AdViewStatusListener listener, boolean isVertical) {
        this.listener = listener;
        this.isVertical = isVertical;
    }

    @Override
    public void run() {
        // Skipped below CREATED, since the post may run after the fragment is gone.
        if (listener.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (isVertical) {
                // 隐藏背景色
                ListenVoicePlayerFragment.getAdContainer(listener.fragment).setShowAdBackgroundColor(Color.TRANSPARENT);
            } else {
                // Any exception from setting the background is swallowed, so the remaining views
                // are still hidden.
                try {
                    ListenVoicePlayerFragment.getAdContainer(listener.fragment).setShowAdBackgroundColor(ListenVoicePlayerFragment.getLastSentenceIndex(listener.fragment));
                } catch (Exception ignored) {// 设置背景色失败时忽略
                }
            }

            // INVISIBLE rather than GONE keeps the cover's space in the layout, so the surrounding
            // views do not shift.
            listener.fragment.coverImage2.setVisibility(View.INVISIBLE);
            // 隐藏文本
            if (ListenVoicePlayerFragment.isTextHidden(listener.fragment)) {
                listener.fragment.chapterNameText.setVisibility(View.INVISIBLE);
                listener.fragment.bookDetail.setVisibility(View.INVISIBLE);
            }
            // In the auto refresh state the settings panel is removed. Otherwise play progress is
            // updated instead.
            if (ListenVoicePlayerFragment.isAutoRefreshState(listener.fragment)) {
                ListenVoicePlayerFragment.getSettingsPanel(listener.fragment).setVisibility(View.GONE);
            } else {
                ListenVoicePlayerFragment.updatePlayProgress(listener.fragment);
            }
            ListenVoicePlayerFragment.getCaptionRecyclerView(listener.fragment).setVisibility(View.GONE);
            ListenVoicePlayerFragment.getDurationText(listener.fragment).setVisibility(View.GONE);
            listener.fragment.setFloatingVisibility(View.INVISIBLE);


            // Horizontal ads, and vertical ads in full screen, leave the root panel as it is.
            if (isVertical && !ListenVoicePlayerFragment.isFullScreen(listener.fragment)) {
                ListenVoicePlayerFragment.getRootPanel(listener.fragment).setVisibility(View.GONE);
            }
            ListenVoicePlayerFragment.handleAdCallback(listener.fragment, true);
        }
    }
}
