/*
 * Handles the outcome of a rewarded video for TTS playback and hands it back to
 * VoicePlayerFragment through invokePlayWithConfigs. It follows the album listener but has no
 * lifecycle guard, so its callbacks act on the fragment whatever state it is in. On success,
 * returned configs are merged into the stored map before any other step. On error, the code is
 * logged, then -3 toasts and hands off like a success, -2 toasts a stop message, and any other
 * code toasts the error or a network message. The last two paths clear a pending dialog when a
 * player exists and then stop the player presenter.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.ad.IRewardVideoListener;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

import unnamed.NetworkUtil;
import unnamed.ReaderLogger;

public class TtsRewardVideoListener implements IRewardVideoListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final VoicePlayerFragment host;
    /**
     * Config map from the request; onSuccess merges returned entries into it, and every hand-off
     * passes this same map on.
     */
    public final HashMap configs;
    public final boolean fromFreeTimeDialog;
    public final int extraTime;
    public final boolean fromOnceMore;

    public TtsRewardVideoListener(VoicePlayerFragment host, HashMap configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        this.host = host;
        this.configs = configs;
        this.fromFreeTimeDialog = fromFreeTimeDialog;
        this.extraTime = extraTime;
        this.fromOnceMore = fromOnceMore;
    }

    @Override
    public void onSuccess(int rewardResult, HashMap<String, String> configs) {
        if (PatchProxy.proxy(new Object[]{rewardResult, configs}, this, changeQuickRedirect, false, 3153, new Class[]{int.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The merge comes first and does not depend on whether a voice player exists, unlike the
        // album flow; returned keys overwrite stored keys of the same name.
        if (TextUtil.isNotEmpty(configs)) {
            this.configs.putAll(configs);
        }
        // A result of 1 shows the toast and then continues to the same call as any other result.
        if (rewardResult == 1) {
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.book_detail_no_ad_twice_voice));
        }
        VoicePlayerFragment.invokePlayWithConfigs(host, rewardResult, this.configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 3154, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLogger.getLogger("reader")
                .tag("VoicePlayerFragment")
                .category("VoiceReward")
                .message("onTTSRewardVideoError: code = " + errorCode + ", msg = " + errorMsg);
        // Unlike the album listener, -3 hands off without checking that a voice player exists, and
        // the stored configs are passed on as they were.
        if (errorCode == -3) {//无广告
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.book_detail_no_ad_twice_voice));
            VoicePlayerFragment.invokePlayWithConfigs(host, errorCode, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
        } else if (errorCode == -2) {
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), ReaderApplicationLike.getContext().getString(R.string.ad_play_reward_video_stop));
            // Cleanup runs only when a player exists and a dialog is pending; the flag is cleared
            // first, then the player's ad close method runs if updateListHeightFixed returns
            // false.
            if (VoicePlayerFragment.getVoicePlayer(host) != null && VoicePlayerFragment.isDialogPending(host)) {
                VoicePlayerFragment.setDialogPending(host, false);
                if (!VoicePlayerFragment.getVoicePlayer(host).updateListHeightFixed()) {
                    VoicePlayerFragment.getVoicePlayer(host).closeAdOnHuawei();
                }
            }
            // The presenter is stopped on every -2 error, whether or not the cleanup ran.
            VoicePlayerFragment.getPlayerPresenter(host).stop();
        } else {
            // When connected, the callback's message is shown at long duration; when offline, the
            // network retry string is shown instead.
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
            // Any code other than -3 and -2 ends here, so the presenter is stopped for every such
            // error.
            VoicePlayerFragment.getPlayerPresenter(host).stop();
        }

    }
}
