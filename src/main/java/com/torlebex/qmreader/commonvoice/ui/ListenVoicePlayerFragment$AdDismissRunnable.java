/*
 * Restores the player views on the main thread after an ad is dismissed, undoing what
 * AdShowRunnable hid. AdViewStatusListener.onDismiss posts it, and it reaches the fragment through
 * the listener's fragment field. As its last step it posts a ResetTranslationRunnable on the
 * content layout, so the translation reset runs after the visibility changes made here.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;

import androidx.lifecycle.Lifecycle;

public class ListenVoicePlayerFragment$AdDismissRunnable implements Runnable {
    /**
     * Listener that posted this runnable; its fragment is the screen being restored, and
     * ResetTranslationRunnable reads the fragment back through this field.
     */
    public final ListenVoicePlayerFragment$AdViewStatusListener listener;

    public ListenVoicePlayerFragment$AdDismissRunnable(ListenVoicePlayerFragment$AdViewStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The runnable runs later than the callback that posted it, so all view work is skipped
        // once the lifecycle is below CREATED, as it is after the fragment is destroyed.
        if (listener.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            ListenVoicePlayerFragment.getCaptionRecyclerView(listener.fragment).setVisibility(View.VISIBLE);

            // The view changes split on updateCoverImage2, which is called again at each test.
            // True makes the root panel visible. False shows the cover, chapter name and detail
            // views and calls handleAdCallback with false.
            if (ListenVoicePlayerFragment.captionShown(listener.fragment).updateCoverImage2()) {
                ListenVoicePlayerFragment.getRootPanel(listener.fragment).setVisibility(View.VISIBLE);
            }
            listener.fragment.setFloatingVisibility(-1);

            if (!ListenVoicePlayerFragment.captionShown(listener.fragment).updateCoverImage2()) {
                listener.fragment.coverImage2.setVisibility(View.VISIBLE);
                listener.fragment.chapterNameText.setVisibility(View.VISIBLE);
                listener.fragment.bookDetail.setVisibility(View.VISIBLE);
                ListenVoicePlayerFragment.handleAdCallback(listener.fragment, false);
            }
            ListenVoicePlayerFragment.onAdHidden(listener.fragment);
            // When there is no voice presenter, false is passed, so a null presenter is never
            // dereferenced.
            ListenVoicePlayerFragment.updateCaptionButtonStatus(listener.fragment,ListenVoicePlayerFragment.getVoicePresenter(listener.fragment) != null && ListenVoicePlayerFragment.getVoicePresenter(listener.fragment).isCaptionEnabled());
            ListenVoicePlayerFragment.refreshFreeTime(listener.fragment);
            ListenVoicePlayerFragment.getContentLayout(listener.fragment).post(new ListenVoicePlayerFragment$ResetTranslationRunnable(this));
        }
    }
}
