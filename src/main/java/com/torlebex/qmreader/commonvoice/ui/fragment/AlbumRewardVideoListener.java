/*
 * Handles the outcome of a rewarded video shown for album playback and hands it back to the owning
 * VoicePlayerFragment through its static helpers. The constructor stores the request's config map
 * and flags, and both callbacks pass them unchanged to invokeShowPlayType so the fragment can
 * resume the flow that started the video. On success, any returned configs are merged into the
 * stored map before the hand-off. On error, the code picks one of three paths: -3 hands off like a
 * success, -2 stops playback, and any other code stops playback after toasting the message or a
 * network error. Both callbacks return early once the fragment's lifecycle is below CREATED.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.ad.IRewardVideoListener;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

import unnamed.NetworkUtil;
import unnamed.ReaderLogger;

public class AlbumRewardVideoListener implements IRewardVideoListener {

    /**
     * Static hook passed to PatchProxy at the start of each callback; when the proxy reports the
     * call as supported, the callback returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VoicePlayerFragment host;
    /**
     * Config map from the request; onSuccess merges returned entries into it in place, and both
     * callbacks pass this same map to invokeShowPlayType.
     */
    public final HashMap configs;
    public final boolean fromFreeTimeDialog;
    public final int extraTime;
    public final boolean fromOnceMore;

    public AlbumRewardVideoListener(VoicePlayerFragment host, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        this.host = host;
        this.configs = configs;
        this.fromFreeTimeDialog = fromFreeTimeDialog;
        this.extraTime = extraTime;
        this.fromOnceMore = fromOnceMore;
    }

    @Override
    public void onSuccess(int rewardResult, HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{rewardResult, configs}, this, changeQuickRedirect, false, 3155, new Class[]{int.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result can arrive after the fragment is torn down; returning when its state is below
        // CREATED keeps the toasts and fragment calls from running on it.
        if (!host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        // A result of 1 does not end the method: it only adds the tracking event and the toast,
        // then reaches the same hand-off as any other result.
        if (rewardResult == 1) {
            EventTracker.trackEvent("reader_navibar_listen_nofilltwice");
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.book_detail_no_ad_twice_voice));
        }
        if (VoicePlayerFragment.getVoicePlayer(host) != null) {
            // The parameter shadows the field, so returned keys overwrite stored keys of the same
            // name, and an empty result leaves the stored map as it was.
            if (TextUtil.isNotEmpty(configs)) {
                this.configs.putAll(configs);
            }
            VoicePlayerFragment.invokeShowPlayType(host, rewardResult, this.configs, fromFreeTimeDialog, extraTime, fromOnceMore);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 3156, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error is logged before the lifecycle check, so it is recorded even when the fragment
        // is no longer created.
        ReaderLogger.getLogger("reader")
                .tag("VoicePlayerFragment")
                .category("VoiceReward")
                .message("onAlbumRewardVideoError: code = " + errorCode + ", msg = " + errorMsg);
        if (!host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        // Code -3 goes to the same hand-off as a success, with the error code as the result, but
        // only while a voice player exists.
        if (errorCode == -3) {//无广告
            if (VoicePlayerFragment.getVoicePlayer(host) != null) {
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.book_detail_no_ad_twice_voice));
                VoicePlayerFragment.invokeShowPlayType(host, errorCode, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
            }
        } else if (errorCode == -2) {
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.ad_play_reward_video_stop));
            // The pending flag is cleared before the cleanup so a later error does not repeat it;
            // if updateListHeightFixed returns false, the player's ad close method runs instead.
            if (VoicePlayerFragment.getVoicePlayer(host) != null && VoicePlayerFragment.isDialogPending(host)) {
                VoicePlayerFragment.setDialogPending(host, false);
                if (!VoicePlayerFragment.getVoicePlayer(host).updateListHeightFixed()) {
                    VoicePlayerFragment.getVoicePlayer(host).closeAdOnHuawei();
                }
            }
            // The presenter is stopped even when there is no voice player, unlike the cleanup
            // above.
            VoicePlayerFragment.getPlayerPresenter(host).stop();
        } else {
            // When connected, the callback's own message is shown; when offline, the network retry
            // string is shown instead.
            if (NetworkUtil.isNetworkConnected()) {
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), errorMsg);
            } else {
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.net_connect_error_retry));
            }
            if (VoicePlayerFragment.getVoicePlayer(host) != null && VoicePlayerFragment.isDialogPending(host)) {
                VoicePlayerFragment.setDialogPending(host, false);
                if (!VoicePlayerFragment.getVoicePlayer(host).updateListHeightFixed()) {
                    VoicePlayerFragment.getVoicePlayer(host).closeAdOnHuawei();
                }
            }
            VoicePlayerFragment.getPlayerPresenter(host).stop();
        }

    }
}
