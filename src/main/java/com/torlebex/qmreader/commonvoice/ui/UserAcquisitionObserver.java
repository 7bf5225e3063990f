/*
 * Receives an encrypted acquisition duration from an Rx stream and, when it exceeds the configured
 * new-user free time, adds the excess to the new user's available listening time. Each item passes
 * from doOnNext to applyAcquisitionDuration. That method decrypts and parses the value, converts
 * it to milliseconds using the fragment's unit setting and updates VoiceManager. When the ball
 * view exists, it also redraws the floating ball from the presenter's lock and play state. onStart
 * stores this observer on the fragment, and errors are only logged.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.album.model.entity.SendDurationEntity;
import com.torlebex.qmsdk.tools.encryption.EncryptionUtil;
import com.torlebex.qmutil.TextUtil;

import unnamed.DefaultObserver;
import unnamed.Logger2;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.VoiceManager;

/**
 * Observer for user acquisition duration.
 */
public class UserAcquisitionObserver extends DefaultObserver<SendDurationEntity> {
    public final ListenVoicePlayerFragment owner;
    public final VoiceManager voiceManager;

    public UserAcquisitionObserver(ListenVoicePlayerFragment owner, VoiceManager voiceManager) {
        this.owner = owner;
        this.voiceManager = voiceManager;
    }

    // Registers this observer with the fragment.
    @Override
    public void onStart() {
        ListenVoicePlayerFragment.setAcquisitionObserver(owner, this);
    }

    public void applyAcquisitionDuration(SendDurationEntity sendDurationEntity) {
        // A null entity or an empty duration returns before anything changes, including the timer.
        if (sendDurationEntity == null || TextUtil.isEmpty(sendDurationEntity.getDuration())) {
            return;
        }
        // The timer is stopped before both times are read; nothing in this method restarts it,
        // even when no time is granted.
        voiceManager.stopTiming();
        long newUserFreeTime = voiceManager.getNewUserFreeTime();
        long oldNewUserAvailableTime = voiceManager.getNewUserAvailableTime();
        long userAcquisitionSendDuration = 0;
        try {
            userAcquisitionSendDuration = Long.parseLong(EncryptionUtil.decrypt(sendDurationEntity.getDuration()));
        } catch (Exception e) {
            Logger2.info("VoicePlayerFragment", "loadUserAcquisitionInfo, 解密失败: duration " + sendDurationEntity.getDuration());
        }
        // 转换成毫秒
        userAcquisitionSendDuration = ListenVoicePlayerFragment.isMinuteUnit(owner) ? userAcquisitionSendDuration * 60 : userAcquisitionSendDuration * 60 * 60;
        // In minute units, 30 becomes 1,800 s and then 1,800,000 ms; in hour units, 2 becomes
        // 7,200 s and then 7,200,000 ms.
        userAcquisitionSendDuration = userAcquisitionSendDuration * 1000;
        Logger2.info("VoicePlayerFragment", "loadUserAcquisitionInfo: userAcquisitionSendDuration="
            + userAcquisitionSendDuration
            + ", configNewUserFreeTime="
            + newUserFreeTime
            + ", newUserAvailableTime="
            + oldNewUserAvailableTime);
        // Time is granted only when the sent time exceeds the free time and the available time
        // does not exceed the free time. E.g. sent 7,200,000, free 1,800,000 and available
        // 1,000,000 give a new available time of 6,400,000 and a toast of 7,200 seconds.
        if (userAcquisitionSendDuration > newUserFreeTime
            && newUserFreeTime >= oldNewUserAvailableTime) {
            long diff = userAcquisitionSendDuration - newUserFreeTime;// 多送的时间
            long newNewUserAvailableTime = oldNewUserAvailableTime + diff;
            voiceManager.setNewUserAvailableTime(newNewUserAvailableTime);
            ToastUtil.showToast("分渠道送时长", userAcquisitionSendDuration / 1000);
            Logger2.info("VoicePlayerFragment", "loadUserAcquisitionInfo: newNewUserAvailableTime=" + newNewUserAvailableTime);
            if (ListenVoicePlayerFragment.getBallHelper(owner) != null && ListenVoicePlayerFragment.getBallHelper(owner).getBallView() != null) {
                boolean canPlay = false;
                boolean playing = false;
                if (ListenVoicePlayerFragment.getVoicePresenter(owner) != null) {
                    canPlay = !ListenVoicePlayerFragment.getVoicePresenter(owner).isLocked();
                    playing = ListenVoicePlayerFragment.getVoicePresenter(owner).isPlaying();
                }
                // Without a presenter, canPlay and playing both stay false and are passed on that
                // way.
                long availTime = TimeUtils.toTimeSlot(canPlay);
                ListenVoicePlayerFragment.getBallHelper(owner).showBall(ListenVoicePlayerFragment.getPageHost(owner).getActivity(), availTime, ListenVoicePlayerFragment.getBallCallback(owner));
                ListenVoicePlayerFragment.getBallHelper(owner).updateBall(availTime, playing);
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.error("VoicePlayerFragment", "loadUserAcquisitionInfo: error=" + e.getMessage());
    }

    @Override
    public void doOnNext(SendDurationEntity sendDurationEntity) {
        applyAcquisitionDuration(sendDurationEntity);
    }
}
