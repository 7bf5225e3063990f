/*
 * Restores the player views on the main thread when an ad is terminated;
 * AdViewStatusListener.onTerminate posts it. It follows the same steps as AdDismissRunnable, with
 * three differences. It also requires the fragment not to be released. It leaves the floating view
 * and handleAdCallback untouched. It posts no translation reset.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;

import androidx.lifecycle.Lifecycle;

public class ListenVoicePlayerFragment$AdTerminateRunnable implements Runnable {
    public final ListenVoicePlayerFragment$AdViewStatusListener listener;

    public ListenVoicePlayerFragment$AdTerminateRunnable(ListenVoicePlayerFragment$AdViewStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both checks are needed, because the post may run after the fragment drops below CREATED
        // or after isReleased turns true.
        if (listener.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && !ListenVoicePlayerFragment.isReleased(listener.fragment)) {
            ListenVoicePlayerFragment.getCaptionRecyclerView(listener.fragment).setVisibility(View.VISIBLE);
            // The root panel is shown when updateCoverImage2 is true; the cover and text views are
            // shown when it is false.
            if (ListenVoicePlayerFragment.captionShown(listener.fragment).updateCoverImage2()) {
                ListenVoicePlayerFragment.getRootPanel(listener.fragment).setVisibility(View.VISIBLE);
            }
            if (!ListenVoicePlayerFragment.captionShown(listener.fragment).updateCoverImage2()) {
                listener.fragment.coverImage2.setVisibility(View.VISIBLE);
                listener.fragment.chapterNameText.setVisibility(View.VISIBLE);
                listener.fragment.bookDetail.setVisibility(View.VISIBLE);
            }
            ListenVoicePlayerFragment.onAdHidden(listener.fragment);
            // False is passed when the voice presenter is null.
            ListenVoicePlayerFragment.updateCaptionButtonStatus(listener.fragment,ListenVoicePlayerFragment.getVoicePresenter(listener.fragment) != null && ListenVoicePlayerFragment.getVoicePresenter(listener.fragment).isCaptionEnabled());
            ListenVoicePlayerFragment.refreshFreeTime(listener.fragment);
        }
    }
}
