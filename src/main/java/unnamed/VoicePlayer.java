package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.DailyPromptCallback;
import com.torlebex.qmreader.commonvoice.ui.fragment.FreeTimeListener;
import com.torlebex.qmreader.commonvoice.ui.fragment.HighQualityCallback;

import unnamed.VoiceSentenceWrapper;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;

import unnamed.VoiceStateListener;

import unnamed.ResultCallback;

import java.util.HashMap;

import io.reactivex.Observable;

import com.torlebex.qmservice.reader.entity.CommonBook;

import unnamed.PlayInfoEntity;

import java.util.List;

import com.torlebex.qmreader.voice.entity.VoiceRecommendBookInfo;

public class VoicePlayer {
    public Object getPlayingInfo() { return null; }

    public void setRecommendBooks(List<VoiceRecommendBookInfo> arg0) {}

    public void setRecommendPage(int arg0) {}

    public void cancelTiming() {}

    public void setAutoPlayNext(boolean arg0) {}

    public void startTiming(int arg0) {}

    public boolean checkPlaying(boolean arg0) { return false; }

    public boolean isCurrentBookPlaying() { return false; }

    public Object getCurrentChapter() { return null; }

    public Object getChapterIndex() { return null; }

    public void loadPlayInfo(int arg0, PlayInfoEntity arg1) {}

    public long getCurrentProgress() { return 0L; }

    public long getTotalProgress() { return 0L; }

    public boolean isPlaying() { return false; }

    public boolean b0() { return false; }

    public PlayInfoEntity getPlayInfo() { return null; }

    public boolean isInitialized() { return false; }

    public CommonBook getCurrentBook() { return null; }

    public Object getVipConfig() { return null; }

    public String getBookId() { return null; }

    public String getCurrentBookId() { return null; }

    public String getCurrentChapterId() { return null; }

    public CommonBook getCommonBook() { return null; }

    public void jumpToChapter(String arg0) {}

    public void resetPlayer() {}

    public Observable<Long> getProgressObservable() { return null; }

    public Object getConsumedFreeTime() { return null; }

    public int getAlbumRewardCount() { return 0; }

    public int getAlbumRewardLimit() { return 0; }

    public void resume() {}

    public void updatePlayState() {}

    public boolean isFirstChapter() { return false; }

    public boolean isLastChapter() { return false; }

    public Object getSentenceWrapper() { return null; }

    public String getChapterName() { return null; }

    public Object seekTo(int arg0) { return null; }

    public CommonBook getBook() { return null; }

    public String getVoiceId() { return null; }

    public long getCurrentPosition() { return 0L; }

    public long getDuration() { return 0L; }

    public boolean isPlayerActive() { return false; }

    public void switchVoice(int arg0, String arg1) {}

    public String getChapterId() { return null; }

    public boolean playChapter(String arg0) { return false; }

    public Object getPlayData() { return null; }

    public Object getPlayingBook() { return null; }

    public Object getSortOrder() { return null; }

    public boolean isPlaying(boolean arg0) { return false; }

    public long getPlayedTime() { return 0L; }

    public long getProgress() { return 0L; }

    public long getTotalDuration() { return 0L; }

    public String getId() { return null; }

    public long getNewUserPlayedTime() { return 0L; }

    public boolean isFreeTimeLimited() { return false; }

    public int getRewardDuration(HashMap<String,String> arg0) { return 0; }

    public boolean isStopped() { return false; }

    public void startPlay() {}

    public void reloadChapter() {}

    public boolean canGetFreeTime() { return false; }

    public void pause() {}

    public Object getVoiceType() { return null; }

    public void releaseByTag(String arg0) {}

    public int getCurrentPlayType() { return 0; }

    public Object addToBookshelf(ResultCallback arg0, boolean arg1, int arg2) { return null; }

    public boolean isActive() { return false; }

    public void reset() {}

    public void setBook(CommonBook arg0) {}

    public int getStatus() { return 0; }

    public int getTotalLength() { return 0; }

    public VoiceSentenceWrapper getSubtitleContent() { return null; }

    public String getSubtitleText() { return null; }

    public Object addListener(String arg0, VoiceStateListener arg1) { return null; }

    public void queryVoiceQuality(HighQualityCallback arg0) {}

    public void checkVoiceAccess(DailyPromptCallback arg0) {}

    public void refreshFreeTime(FreeTimeListener arg0) {}

    public Object play() { return null; }

    public void playNextChapter() {}

    public void playPreviousChapter() {}

    public Object getReaderModel() { return null; }

    public String getPlayingChapterId() { return null; }

    public Object stopPlay() { return null; }

    public boolean updateListHeightFixed() { return false; }

    public void closeAdOnHuawei() {}

    public Object jumpToPosition(String arg0, ZLTextFixedPosition arg1, boolean arg2) { return null; }

    public Object playChapterAtPosition(String arg0, ZLTextFixedPosition arg1, boolean arg2) { return null; }

    public Object changeVoice(String arg0, String arg1, int arg2, String arg3) { return null; }

}
