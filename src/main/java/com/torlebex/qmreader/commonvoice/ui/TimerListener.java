/*
 * Forwards a timer choice to the caption panel and the fragment. The panel gets the type, and gets
 * the seconds only for type 14, while the fragment always gets both.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TimerSetListener;

/**
 * 定时器设置回调。
 *
 * <p>onTimerSet 时:</p>
 * <br>• 把定时类型同步给字幕面板，类型为 14 时同时传入秒数.
 * <br>• 更新 Fragment 的定时状态.
 */
public class TimerListener implements TimerSetListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;

    public TimerListener(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimerSet(int timerSeconds, int timerType) {
        if (PatchProxy.proxy(new Object[]{timerSeconds, timerType}, this, changeQuickRedirect, false, 3224,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        // Without a caption panel, only the fragment's timer state is updated.
        if (ListenVoicePlayerFragment.getCaptionShown(fragment) != null) {
            ListenVoicePlayerFragment.getCaptionShown(fragment).setTimerType(timerType);
            // For any type other than 14, the panel keeps whatever seconds it had before.
            if (timerType == 14) {
                ListenVoicePlayerFragment.getCaptionShown(fragment).setTimerSeconds(timerSeconds);
            }
        }
        ListenVoicePlayerFragment.setTimerState(fragment, timerSeconds, timerType);
    }
}
