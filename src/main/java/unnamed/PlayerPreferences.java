package unnamed;

import unnamed.PlayerPreferences;

public class PlayerPreferences {
    public static PlayerPreferences getInstance() { return null; }

    public void setFreeDuration(long arg0) {}

    public long getNewUserFreeTime() { return 0L; }

    public boolean hasReceivedFreeTime() { return false; }

    public long getFreeTimeMinutes() { return 0L; }

    public long getFreeTimeStartTime() { return 0L; }

    public int getFreeTimeCount() { return 0; }

    public void setFreeTimeStartTime(long arg0) {}

    public void setFreeTimeCount(int arg0) {}

    public void setVoiceType(int arg0) {}

    public long getRemainingFreeTime() { return 0L; }

    public int getRewardTime() { return 0; }

    public boolean getLastPromptTime() { return false; }

    public String getVoiceName(Object arg0, String arg1) { return null; }

    public CharSequence getGuideVoiceId() { return null; }

    public boolean isGuideShown() { return false; }

    public void setGuideShown() {}

    public boolean getLastGiveTime() { return false; }

    public void setLastGiveTime(long arg0) {}

    public CharSequence getSelectedVoiceId() { return null; }

    public CharSequence hasSelectedVoice() { return null; }

    public int getSoundUpGuideCount() { return 0; }

    public void setSoundUpGuideCount(int arg0) {}

    public long getFreeTimeDate() { return 0L; }

    public Object getTodayRewardTime() { return null; }

    public long getIncentiveTtsTime() { return 0L; }

    public long getVipFreeTime() { return 0L; }

    public long getExtraFreeTime() { return 0L; }

    public String buildVoiceId(Object arg0, int arg1, Object arg2) { return null; }

}
