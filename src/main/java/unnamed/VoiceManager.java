package unnamed;

import android.util.Pair;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The listening settings and free listening time, kept in the key-value store: the voices the backend offers
 * (the default first), the chosen voice and speed, the voice files' place, the guide flags, and the free-time
 * pools (new-user time, reward time of the day, extra and VIP time) with what has been used. The player pages
 * also call it PlayerPreferences.
 */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    static final String KEY_SPEED = "voice_speed";
    static final String KEY_VOICE_ID = "voice_selected_id";
    static final String KEY_VOICE_TYPE = "voice_type";
    static final String KEY_FREE_DURATION = "voice_free_duration";
    static final String KEY_FREE_USED = "voice_free_used";
    static final String KEY_FREE_DATE = "voice_free_date";
    static final String KEY_REWARD_TIME = "voice_reward_time";
    static final String KEY_EXTRA_TIME = "voice_extra_time";
    static final String KEY_LAST_GIVE = "voice_last_give_time";
    static final String KEY_GUIDE_SHOWN = "voice_guide_shown";
    static final String KEY_SOUND_UP = "voice_sound_up_guide_count";
    /** The free listening time a new user starts with (milliseconds, as the player pages count free time). */
    public static final long NEW_USER_FREE_MILLIS = 30 * 60 * 1000L;
    private List<VoiceListInfo> voiceList = new ArrayList<>();
    private String voiceBaseUrl = "";
    private String playingTitle = "";

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    KeyValueStore store() {
        return KeyValueStore.getInstance();
    }

    // ---- voices ----

    public List<VoiceListInfo> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<VoiceListInfo> voiceList, String voiceBaseUrl) {
        this.voiceList = voiceList != null ? voiceList : new ArrayList<>();
        this.voiceBaseUrl = voiceBaseUrl != null ? voiceBaseUrl : "";
    }

    public String getDefaultVoiceId() {
        return voiceList.isEmpty() ? "" : voiceList.get(0).getVoice_id();
    }

    /** The first free voice other than the default, for when the chosen one may not be used. */
    public String getAlternateVoiceId() {
        for (VoiceListInfo info : voiceList) {
            if (!info.isVip() && !info.getVoice_id().equals(getSelectedVoiceId())) {
                return info.getVoice_id();
            }
        }
        return getDefaultVoiceId();
    }

    public String getSelectedVoiceId() {
        return store().getString(KEY_VOICE_ID, getDefaultVoiceId());
    }

    public boolean hasSelectedVoice() {
        return store().contains(KEY_VOICE_ID);
    }

    public void setSelectedVoiceId(String voiceId) {
        store().putString(KEY_VOICE_ID, voiceId);
    }

    public String getVoiceKey() {
        return getSelectedVoiceId();
    }

    public void setVoiceType(int voiceType) {
        store().putInt(KEY_VOICE_TYPE, voiceType);
    }

    /** A voice id as the books keep it: "type:id", or the id alone without a type. */
    public String buildVoiceId(String current, int voiceType, String voiceId) {
        return voiceType <= 0 ? voiceId : voiceType + ":" + voiceId;
    }

    public String getVoiceName(List<VoiceListInfo> voices, String voiceId) {
        if (voices != null) {
            for (VoiceListInfo info : voices) {
                if (info.getVoice_id().equals(voiceId)) {
                    return info.getVoice_name();
                }
            }
        }
        return "";
    }

    public boolean isType7VoiceEnabled() {
        return true;
    }

    public String getVoiceBaseUrl() {
        return voiceBaseUrl;
    }

    public String getVoiceDirPath() {
        return new File(AppContext.getContext().getFilesDir(), "voices").getPath();
    }

    /** The voice's text-front-end file and its model file. */
    public Pair<String, String> getVoiceFilePaths(String voiceId) {
        return new Pair<>(getVoiceDirPath() + "/" + voiceId + "_text.dat", getVoiceDirPath() + "/" + voiceId + "_model.dat");
    }

    public boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /** The speech engine stand-in needs no voice files, so every voice counts as there. */
    public boolean isVoiceDownloaded(String voiceId) {
        return true;
    }

    public float getSpeed() {
        return store().getInt(KEY_SPEED, 100) / 100f;
    }

    public void setSpeed(float speed) {
        store().putInt(KEY_SPEED, Math.round(speed * 100));
    }

    public void setPlayingTitle(String title) {
        this.playingTitle = title;
    }

    public String getPlayingTitle() {
        return playingTitle;
    }

    // ---- guides ----

    public boolean isGuideShown() {
        return store().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown() {
        store().putBoolean(KEY_GUIDE_SHOWN, true);
    }

    public String getGuideVoiceId() {
        return getDefaultVoiceId();
    }

    public int getSoundUpGuideCount() {
        return store().getInt(KEY_SOUND_UP, 0);
    }

    public void setSoundUpGuideCount(int count) {
        store().putInt(KEY_SOUND_UP, count);
    }

    // ---- free listening time (milliseconds) ----

    /** The new-user time not yet set up starts at NEW_USER_FREE_MILLIS. */
    public long getNewUserFreeTime() {
        return store().getLong(KEY_FREE_DURATION, NEW_USER_FREE_MILLIS);
    }

    public void setFreeDuration(long millis) {
        store().putLong(KEY_FREE_DURATION, millis);
    }

    /** The reward time of the day. */
    public int getRewardTime() {
        return (int) store().getLong(KEY_REWARD_TIME, 0L);
    }

    public void addRewardTime(long millis) {
        store().putLong(KEY_REWARD_TIME, getRewardTime() + millis);
    }

    public long getTodayRewardTime() {
        return getRewardTime();
    }

    public long getExtraFreeTime() {
        return store().getLong(KEY_EXTRA_TIME, 0L);
    }

    public long getVipFreeTime() {
        return 0L;
    }

    public long getIncentiveTtsTime() {
        return getRewardTime();
    }

    public long getFreeTimeDate() {
        return store().getLong(KEY_FREE_DATE, 0L);
    }

    public long getUsedFreeTime() {
        return store().getLong(KEY_FREE_USED, 0L);
    }

    /** Counts seconds of listening against the free time (kept in milliseconds like the rest). */
    public void consumeFreeTime(long seconds) {
        store().putLong(KEY_FREE_USED, getUsedFreeTime() + seconds * 1000);
    }

    /** All the free time there is, less what has been used (never below zero). */
    public long getRemainingFreeTime() {
        long total = getNewUserFreeTime() + getRewardTime() + getExtraFreeTime() + getVipFreeTime();
        return Math.max(0, total - getUsedFreeTime());
    }

    public long getLastGiveTime() {
        return store().getLong(KEY_LAST_GIVE, 0L);
    }

    public void setLastGiveTime(long time) {
        store().putLong(KEY_LAST_GIVE, time);
    }

    public long getLastPromptTime() {
        return getLastGiveTime();
    }
}
