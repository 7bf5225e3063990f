/*
 * Posted on the content layout by AdDismissRunnable. Once the ad is gone, it clears the vertical
 * translation of the content layout, the cover and each child view.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;

public class ListenVoicePlayerFragment$ResetTranslationRunnable implements Runnable {
    public final ListenVoicePlayerFragment$AdDismissRunnable dismissRunnable;

    public ListenVoicePlayerFragment$ResetTranslationRunnable(ListenVoicePlayerFragment$AdDismissRunnable dismissRunnable) {
        this.dismissRunnable = dismissRunnable;
    }

    @Override
    public void run() {
        // Translations are reset only when the settings panel is GONE, as it is after
        // AdShowRunnable hid it in the auto refresh state; otherwise they are kept.
        if (ListenVoicePlayerFragment.getSettingsPanel(dismissRunnable.listener.fragment).getVisibility() == View.GONE) {
            ListenVoicePlayerFragment.getContentLayout(dismissRunnable.listener.fragment).setTranslationY(0);
            dismissRunnable.listener.fragment.coverImage2.setTranslationY(0);
            for (View view : ListenVoicePlayerFragment.getChildViews(dismissRunnable.listener.fragment)) {
                view.setTranslationY(0);
            }
        }
    }
}
