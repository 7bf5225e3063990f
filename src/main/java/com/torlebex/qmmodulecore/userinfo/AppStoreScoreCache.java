package com.torlebex.qmmodulecore.userinfo;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * One app-store rating prompt's history: how often it showed or was rated, when last, and whether
 * the user gave the five stars from it.
 */
public class AppStoreScoreCache implements INetEntity {
    private int times;
    private long date;
    private boolean clickScore;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isClickScore() {
        return clickScore;
    }

    public void setClickScore(boolean clickScore) {
        this.clickScore = clickScore;
    }
}
