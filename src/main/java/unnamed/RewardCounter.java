package unnamed;

public class RewardCounter {
    public void addRewardTime(int arg0) {}

    public void addOnceMoreTime(int arg0) {}

    public long getRewardCount() { return 0L; }

    public long getRewardLimit() { return 0L; }

    public Object getOnceMoreTime() { return null; }

}
