/*
 * Routes the two buttons of a confirm dialog back to the player fragment. Confirm passes the
 * config map captured at construction to one of two fragment dispatchers, chosen by the dialog
 * type. Close stops voice playback and finishes the player.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import unnamed.ConfirmDialogListener;

/**
 * 弹窗点击监听器。
 *
 * <p>两个回调:</p>
 * <br>• onConfirmClick() — 确认按钮，按类型分发配置.
 * <br>• onCloseClick() — 关闭按钮.
 */
public class DialogClickListener implements ConfirmDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;
    /**
     * Only 1, 2 and 3 select dispatchSetConfigs; any other value, including 0 or a negative,
     * selects dispatchDialogConfigs.
     */
    public final int type;
    /**
     * Raw map, handed unchanged to whichever dispatcher runs.
     */
    public final HashMap configs;

    public DialogClickListener(ListenVoicePlayerFragment fragment, int type, HashMap configs) {
        this.fragment = fragment;
        this.type = type;
        this.configs = configs;
    }

    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230, new Class[0], void.class).isSupported) {
            return;
        }

        // 类型 1、2、3 走同一分发
        if (type == 1 || type == 2 || type == 3) {
            ListenVoicePlayerFragment.dispatchSetConfigs(fragment, configs);
        } else {
            ListenVoicePlayerFragment.dispatchDialogConfigs(fragment, configs);
        }
    }

    /**
     * 处理弹窗关闭按钮点击回调。
     *
     * <p>停止语音并更新其数据状态，然后结束播放器。
     */
    @Override
    public void onCloseClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], void.class).isSupported) {
            return;
        }

        if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null) {
            // Stop comes before the data state is set to 1.
            ListenVoicePlayerFragment.getVoicePresenter(fragment).stop();
            ListenVoicePlayerFragment.getVoicePresenter(fragment).setDataState(1);
        }
        // Finish runs even when there is no presenter to stop.
        ListenVoicePlayerFragment.getVoicePlayer(fragment).finish();
    }
}
