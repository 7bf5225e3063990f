/*
 * Defines the callback base class that VoicePlayer notifies by tag; every method has an empty or
 * false default, so a listener overrides only what it needs. VoicePlayer calls these methods on
 * the main thread for status, chapter, progress, sentence, caption, timer and error events.
 */
package unnamed;

import unnamed.PlayInfoEntity;

import unnamed.VoiceSentenceWrapper;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;

import unnamed.VoicePlayErrors;

public class VoiceStateListener {
    public void onPlay() {}

    public void onPause() {}

    /**
     * VoicePlayer passes 1 when playing and 0 for any other status.
     */
    public void onPlayStatusChanged( int statusPlay) {}

    public void onPlayError(VoicePlayErrors.ErrorInfo error) {}

    /**
     * Called with STATUS_COMPLETE at a chapter's end and with STATUS_STOPPED on a stop.
     */
    public void onPlayStop(int playStatus) {}

    public void onPlayComplete(int status) {}

    /**
     * Data is null when the chapter has no captions or their address failed to load.
     */
    public void onCaptionsLoaded(String albumId, String chapterId, CaptionsUrlInfo data) {}

    public void onVoiceDownloadComplete(String voiceId) {}

    public void onCaptionsLoading(String albumId, String chapterId) {}

    public void onVoiceDownloadProgress(String voiceId, int progress) {}

    public void onVoiceDownloadStart(String voiceId) {}

    public void onSeekProgress(long currentSeekBarProgress) {}

    public void onTotalTimeReady(long totalTime) {}

    public boolean isActive() { return false; }

    public void onPlayStart() {}

    /**
     * VoicePlayer ignores the returned value.
     */
    public boolean onChapterChange( CommonChapter commonChapter) { return false; }

    /**
     * VoicePlayer passes the position and the chapter length, both in ms.
     */
    public void onProgressUpdate(long playingTextIndex, long speechingLoadDataPosition) {}

    /**
     * Gets the ms left on the sleep timer, which reaches 0 when playback pauses.
     */
    public void onTimerTick(long time) {}

    public boolean shouldIntercept() { return false; }

    public void onSpeakRangeChanged( ZLTextPosition from, ZLTextPosition to, String content) {}

    public void onParagraphProgress(int processTotalLength, int totalLength, boolean isTestStartOffset) {}

    public void onTextProgress(int processIndex) {}

    public void onSentenceChanged(VoiceSentenceWrapper entity) {}

    public void onPlayEntityChanged( PlayInfoEntity entity, boolean tts, boolean showToast) {}

}
