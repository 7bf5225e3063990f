/*
 * Receives ad view events for the player fragment through IAdViewStatusBridge and turns them into
 * fragment updates. onShow, onDismiss and onTerminate change some state at once and then post
 * AdShowRunnable, AdDismissRunnable or AdTerminateRunnable to the main thread handler, which do
 * the view work. updatePlayStatus acts at once, resuming or enabling playback. Every callback
 * shares the one fragment field, which the posted runnables read back through this listener.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Lifecycle;

import com.torlebex.qmreader.bridge.ad.IAdViewStatusBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.LogCat;

public class ListenVoicePlayerFragment$AdViewStatusListener implements IAdViewStatusBridge {
    /**
     * Fragment that all callbacks and posted runnables act on.
     */
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$AdViewStatusListener(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 广告显示回调
     */
    @Override
    public void onShow(final boolean isVertical) {
        // In the full screen state the show event is ignored entirely, so no state changes and no
        // runnable is posted.
        if (ListenVoicePlayerFragment.isFullScreenState(fragment)) {
            return;
        }
        // These state changes happen before the post, so they stay set even if the runnable later
        // finds the fragment below CREATED and does nothing.
        ListenVoicePlayerFragment.setCaptionPanelOpen(fragment, isVertical);

        ListenVoicePlayerFragment.captionShown(fragment).showCatalogDialog(true);

        ListenVoicePlayerFragment.setRewardPending(fragment, true);

        LogCat.d("xiaoming-->PlayerAd onShow isVertical: " + isVertical);
        // Android views must be changed on the main thread, so the view work is posted to its
        // handler rather than done here.
        ReaderApplicationLike.getMainThreadHandler().post(new ListenVoicePlayerFragment$AdShowRunnable(this,isVertical));
    }


    /**
     * 广告关闭回调
     */
    @Override
    public void onDismiss() {
        // showCatalogDialog(false) runs at once, while restoring the views waits for the posted
        // AdDismissRunnable.
        ListenVoicePlayerFragment.captionShown(fragment).showCatalogDialog(false);

        LogCat.d("xiaoming-->PlayerAd onDismiss");
        ReaderApplicationLike.getMainThreadHandler().post(new ListenVoicePlayerFragment$AdDismissRunnable(this));
    }


    /**
     * 广告更新播放状态
     *
     * @param isEnablePlayCallback 是否允许播放
     */
    @Override
    public void updatePlayStatus(final boolean isEnablePlayCallback) {

        // All work is skipped below CREATED or when there is no voice presenter, and
        // refreshFreeTime is skipped with it.
        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) && ListenVoicePlayerFragment.getVoicePresenter(fragment) != null) {
            LogCat.d("xiaoming-->PlayerAd isEnablePlayCallback: " + isEnablePlayCallback);

            // With a pending resume, the pending flag is cleared before resumePlay. When play is
            // enabled without a pending resume, only the enable flag is set. In both branches
            // startPlay runs only if captions are enabled, no menu is open and no dialog shows;
            // captions enabled is then reset to false and play status refreshed. A false argument
            // changes nothing except refreshFreeTime.
            if (isEnablePlayCallback && ListenVoicePlayerFragment.getVoicePresenter(fragment).isPendingResume()) {
                ListenVoicePlayerFragment.getVoicePresenter(fragment).setEnablePlay(isEnablePlayCallback);
                ListenVoicePlayerFragment.getVoicePresenter(fragment).setPendingResume(false);
                ListenVoicePlayerFragment.getVoicePresenter(fragment).resumePlay();
                if (ListenVoicePlayerFragment.isCaptionsEnabled(fragment) && !ListenVoicePlayerFragment.isMenuOpen(fragment) && !ListenVoicePlayerFragment.getDialogHelper(fragment).isDialogShow()) {
                    ListenVoicePlayerFragment.getPlayController(fragment).startPlay();
                }
                ListenVoicePlayerFragment.setCaptionsEnabled(fragment, false);
                ListenVoicePlayerFragment.getPlayController(fragment).refreshPlayStatus();
            } else if (isEnablePlayCallback) {
                ListenVoicePlayerFragment.getVoicePresenter(fragment).setEnablePlay(true);
                if (ListenVoicePlayerFragment.isCaptionsEnabled(fragment) && !ListenVoicePlayerFragment.isMenuOpen(fragment) && !ListenVoicePlayerFragment.getDialogHelper(fragment).isDialogShow()) {
                    ListenVoicePlayerFragment.getPlayController(fragment).startPlay();
                }
                ListenVoicePlayerFragment.setCaptionsEnabled(fragment, false);
                ListenVoicePlayerFragment.getPlayController(fragment).refreshPlayStatus();
            }
            ListenVoicePlayerFragment.refreshFreeTime(fragment);
        }

    }

    @Override
    public void onTerminate() {
        ListenVoicePlayerFragment.captionShown(fragment).showCatalogDialog(false);

        LogCat.d("xiaoming-->PlayerAd terminate");
        // As in onDismiss, restoring the views is posted. AdTerminateRunnable also checks that the
        // fragment is not released.
        ReaderApplicationLike.getMainThreadHandler().post(new ListenVoicePlayerFragment$AdTerminateRunnable(this));
    }

}
