/*
 * Handles two caption-panel actions against the fragment's voice presenter: a toggle of playback
 * and a seek to a progress value. Both read the presenter fresh on each call and do nothing when
 * it is null. A seek keeps the presenter, the fragment's progress record, the seek bar and the
 * gift duration in step, then reports an event.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.bridge.BridgeManager;

/**
 * 字幕面板进度和播放状态监听器。
 *
 * <p>onPlayerStateToggle(): 按当前播放状态开始、暂停或恢复播放.</p>
 * <p>onProgressSeek(progress): 播放中时跳转进度，否则在非基础模式下给出提示.</p>
 */
public class CaptionsProgressListener implements AlbumCaptionsAdapter.OnCaptionActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;

    public CaptionsProgressListener(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressSeek(long progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 3180,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }

        // The seek is ignored entirely while the seek bar has no range, that is, a max of 0.
        if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null && fragment.seekBar.getMax() > 0L) {
            if (ListenVoicePlayerFragment.getVoicePresenter(fragment).getPlayState() != 2) {
                // 非播放状态, 不能切换进度
                if (!BridgeManager.getAppUserBridge().isBasicModel()) {
                    // The prompt appears only outside basic mode; in basic mode the request is
                    // dropped silently.
                    ListenVoicePlayerFragment.showBasicModelPrompt(fragment);
                }
                return;
            }
            // The progress is narrowed to int for the presenter, while the fragment and seek bar
            // below receive the full long value.
            ListenVoicePlayerFragment.getVoicePresenter(fragment).seekTo((int) progress);
            // The seek may leave the presenter not playing, so playback is started again here.
            if (!ListenVoicePlayerFragment.getVoicePresenter(fragment).isPlaying()) {
                ListenVoicePlayerFragment.getVoicePresenter(fragment).play();
            }
            ListenVoicePlayerFragment.updatePlaybackProgress(fragment, progress);
            fragment.seekBar.setProgress(progress);
            ListenVoicePlayerFragment.refreshGiftDuration(fragment);
            ListenVoicePlayerFragment.reportEvent(fragment, "切换进度");
        }
    }

    /**
     * 响应播放状态切换.
     */
    @Override
    public void onPlayerStateToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3181, new Class[0], void.class).isSupported) {
            return;
        }

        if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null) {
            // State 1 starts the caption model with the fragment's timer seconds, state 2 pauses
            // and states 4 and 6 resume. Each of these paths refreshes the caption model first,
            // and any other state does nothing.
            switch (ListenVoicePlayerFragment.getVoicePresenter(fragment).getPlayState()) {
                case 1:
                    ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel().refresh();
                    ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel().startPlay(ListenVoicePlayerFragment.getTimerSeconds(fragment));
                    break;
                case 2:
                    ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel().refresh();
                    ListenVoicePlayerFragment.getVoicePresenter(fragment).pause();
                    break;
                case 4:
                case 6:
                    ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel().refresh();
                    ListenVoicePlayerFragment.getVoicePresenter(fragment).resume();
                    break;
                default:
                    break;
            }

        }
    }

}
