package unnamed;

import com.torlebex.qmreader.ListenUtils;

/**
 * The free-time ball's figures, in milliseconds: the time left after a reward video or the day's gift, and the
 * time to show when the free time changes. Where the time is not limited (no more reward videos to watch, or
 * free time still to be had), the ball shows at least the time until the free-listening period ends.
 */
public class FreeTimeCalculator {
    /**
     * The time left after a reward video: what was left before it, plus the reward (the config's give time, in
     * milliseconds, from the free-time dialog; else the player's reward time).
     */
    public static long calculateFreeTime(boolean rewardLimitReached, boolean fromFreeTimeDialog, String giveTime, long remainTime) {
        long reward = fromFreeTimeDialog ? parseMillis(giveTime) : PlayerPreferences.getInstance().getRewardTime();
        return atLeastFreeListenEnd(rewardLimitReached, Math.max(0, remainTime) + reward);
    }

    /**
     * The countdown after the day's gift of freeMinutes: the gift, less what the chapter still playing has used
     * of it, and no further than the end of the server's day (the gift is valid today).
     */
    public static long calculate(boolean chapterFinished, long freeMinutes, long serverTime, long playedDuration) {
        long gift = freeMinutes * 60 * 1000L - (chapterFinished ? 0 : Math.max(0, playedDuration));
        if (serverTime > 0) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTimeInMillis(serverTime);
            calendar.add(java.util.Calendar.DAY_OF_YEAR, 1);
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            gift = Math.min(gift, calendar.getTimeInMillis() - serverTime);
        }
        return Math.max(0, gift);
    }

    /** The free time left when it changes; limited when the user can get no more of it. */
    public static long getFreeTime(boolean limited) {
        return atLeastFreeListenEnd(!limited, PlayerPreferences.getInstance().getRemainingFreeTime());
    }

    private static long atLeastFreeListenEnd(boolean unlimited, long time) {
        return unlimited ? Math.max(ListenUtils.getFreeListenEndTime() - System.currentTimeMillis(), time) : time;
    }

    /** A config time in milliseconds; a missing or non-numeric value is none. */
    static long parseMillis(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }
}
