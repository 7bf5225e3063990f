/*
 * RxJava Function that tests whether a remaining time in milliseconds lies in the range greater
 * than 0 and at most 30 minutes.
 */
package com.torlebex.qmreader.commonvoice.ui;

import io.reactivex.functions.Function;

/**
 * 计数区间 （0分钟-30分钟 ）
 */
public class ListenVoicePlayerFragment$RemainTimeFilter implements Function<Long, Boolean> {
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$RemainTimeFilter(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean apply(Long remainTime) throws Exception {
        return isRemainTimeInRange(remainTime);
    }

    public Boolean isRemainTimeInRange(Long remainTime) {
        // 1000 * 60 * 30 = 1,800,000 ms. An input of 1,800,000 gives true, while 0 and 1,800,001
        // give false. A null argument throws NullPointerException on unboxing.
        if (0L < remainTime && remainTime <= 1000L * 60 * 30) {
            return true;
        }
        return false;
    }
}
