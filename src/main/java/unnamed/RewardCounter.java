package unnamed;

/** Counts the reward videos watched today against the daily limit, and the extra minutes they gave. */
public class RewardCounter {
    private int rewardCount;
    private int rewardLimit;
    private int rewardTime;
    private int onceMoreTime;

    public void addRewardTime(int minutes) {
        rewardCount++;
        rewardTime += minutes;
    }

    public void addOnceMoreTime(int minutes) {
        onceMoreTime += minutes;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getRewardLimit() {
        return rewardLimit;
    }

    public int getOnceMoreTime() {
        return onceMoreTime;
    }
}
