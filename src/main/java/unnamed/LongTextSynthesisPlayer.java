/*
 * Plays a chapter's synthesized long-text audio through the inherited ExoPlayer and keeps the
 * reader's highlighted text in step with it, using caption data that splits the chapter into
 * paragraphs, sentences and character spans with begin/end times. Starting play goes through
 * startPlayAt or play into loadAndPlayParagraph. That asks playInfoLoader for the media and
 * captions, and its onLoaded callback stores captionParagraphs, prepares the player and seeks to
 * the requested text position through seekToElement. While audio runs, onProgressUpdate maps the
 * current time back to paragraphIndex, sentenceIndex and charIndex using findParagraphIndex and
 * findSentenceIndex, and reports ranges and progress to the VoiceService. Those index fields,
 * startPosition/endPosition, and the pending and saved fields are shared by every path, so seeks,
 * chapter switches and voice switches reset or reuse them. When captions are absent, positions
 * fall back to a ratio of time over the chapter's paragraph count.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.VoiceCaptionLoadStatus;
import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionParagraph;
import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionSentence;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;

/**
 * 长文本合成音频源
 */
public class LongTextSynthesisPlayer extends VoicePlayerBase implements PlayerEventListener, ListenVoiceSettings.ChapterPlayerListener {

    public static final String LOG_TAG = "LongTextSynthesisPlayer";
    /**
     * 字幕断句段落
     */
    public List<VoiceCaptionParagraph> captionParagraphs;
    /**
     * 段落序号
     */
    public int paragraphIndex;
    /**
     * 断句id
     */
    public int sentenceIndex;
    /**
     * 当前断句内的字序号
     */
    public int charIndex;
    /**
     * Paragraph of a jump target in another chapter, stored by jumpToChapterPosition when it is
     * asked not to play; resumePlayback reads it together with pendingChapterId.
     */
    public int pendingParagraphIndex;
    /**
     * Element index of that pending jump, already reduced by one by jumpToChapterPosition before
     * it is stored.
     */
    public int pendingElementIndex;
    /**
     * Loads the voice media and captions, and also supplies the playback speed, the loading state,
     * the half-way preload and error handling that several overrides forward to.
     */
    public LongTextVoicePlayerModel playInfoLoader;
    /**
     * Start of the text range being spoken, set to the sentence's wsp + 1 within the current
     * paragraph; getStartPosition exposes it.
     */
    public ZLTextPosition startPosition;
    /**
     * End of the spoken range, set to the sentence's wep + 2, so it lies one element past the
     * sentence's first-character-based numbering used for startPosition.
     */
    public ZLTextPosition endPosition;
    /**
     * Set by reportError just before the cache is cleared and captions reload; seekToElement
     * applies it after the next relocation and then sets it back to 0, so 0 means nothing pending.
     */
    public long pendingSeekTime = 0L; // 待恢复的播放位置（毫秒）
    /**
     * Written only when an ad is shown instead of starting playback, so playFromCurrentPosition
     * can later seek to where the load was aimed.
     */
    public int savedParagraphIndex = 0; // 用于恢复播放的段落索引
    public int savedElementIndex = 0; // 用于恢复播放的段内元素索引
    /**
     * Guards the once-per-chapter preload in onProgressUpdate; every chapter change, voice switch,
     * jump and fresh load sets it back to false so the next chapter preloads again.
     */
    public boolean halfReported; // 当前章节是否已播放过半

    /**
     * Registers this player with the listen settings as a chapter player listener as soon as it is
     * built, so settings changes reach it for its whole lifetime.
     */
    public LongTextSynthesisPlayer(VoiceService voiceService) {
        super(voiceService);
        playInfoLoader = new LongTextVoicePlayerModel(voiceService);
        voiceService.getListenSettings().addChapterPlayerListener(this);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public Cache getCache() {
        return CacheProvider.getCache();
    }

    @Override
    public float getSpeed() {
        return playInfoLoader.getPlaybackSpeed();
    }

    @Override
    public boolean isVoiceLoading() {
        return playInfoLoader.isLoading();
    }

    @Override
    public void onPlayCompleted() {
        playInfoLoader.resetErrorCount();
    }

    @Override
    public void onPlaybackPaused() {
        playInfoLoader.prepareCurrentVoice();
    }

    @Override
    public void onPlayReady() {
        playInfoLoader.resumeCurrentVoice();
    }

    /**
     * Used to continue after the ad branch of onLoaded, which prepared the media without playing;
     * it seeks to the saved paragraph and element and notifies the range before starting playback.
     */
    @Override
    public void playFromCurrentPosition(boolean continuePlay) {
        seekAndNotify(savedParagraphIndex, savedElementIndex);
        Player player = exoPlayer;
        if (player != null) {
            player.play();
        }
    }

    @Override
    public VoicePlayerDelegate getDelegate() {
        return null;
    }

    public void playParagraph(int paragraphIdx, int charIdx, boolean isFromStart) {
        startPlayAt(paragraphIdx, charIdx, isFromStart);
    }

    private void startPlayAt(int paragraphIdx, int charIdx) {
        startPlayAt(paragraphIdx, charIdx, false);
    }

    /**
     * Clears queued media and resets the retry count before the time-over check, so a refused
     * start leaves the player empty and not still playing the old item. isFromStart is also the
     * auto-next flag for that check; when it is true the service is told that this start is an
     * automatic continuation.
     */
    private void startPlayAt(int paragraphIdx, int charIdx, boolean isFromStart) {
        stopProgressUpdate();
        setRetryCount(0);
        exoPlayer.clearMediaItems();
        // The play info is dereferenced on the next line without a null check, so it must already
        // exist when playback is started.
        PlayInfoEntity playInfoEntity = getReaderSession();
        if (!canPlayChapterNow(getKmBookId(playInfoEntity), playInfoEntity.getCommonChapter(), isFromStart)) {
            return;
        }
        if (isFromStart) {
            voiceService.onAutoPlayNext();
        }
        loadAndPlayParagraph(paragraphIdx, charIdx);

    }

    private PlayInfoEntity getReaderSession() {
        return voiceService.getPlayController().getPlayInfo();
    }

    /**
     * Handles generic playback errors: the player state becomes 7 and the service receives a
     * PlayError of code 18 whose sub code carries the original errCode.
     */
    private void reportOtherError(int errCode) {
        updatePlayState(7);
        PlaybackEvents.PlayError error = new PlaybackEvents.PlayError(18);
        error.setSubCode(errCode);
        voiceService.notifyPlayError(error);
        voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "onOtherError code:" + errCode);
    }

    /**
     * Returns true when playback must stop because the controller reports busy; it then sets state
     * 2, sends a non-retryable PlayError 20 with stop reason 102 and reports the stop. An
     * automatic next-chapter start while the network is disabled returns false before the busy
     * check, so it is never blocked here.
     */
    private boolean stopAndCheckTimeOver(boolean isAutoNextPlay) {
        setRetryCount(0);
        boolean enabled = NetworkStateHolder.getInstance().isEnabled(false);
        if (isAutoNextPlay && !enabled) {
            return false;
        }
        if (isVoiceServiceBusy()) {
            updatePlayState(2);
            PlaybackEvents.PlayError error = new PlaybackEvents.PlayError(20);
            error.setMessage("stopAndCheckTimeOver-长文本免费时长用完");
            error.setRetryable(false);
            voiceService.notifyPlayError(error);
            notifyStopReason(102);
            voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "stopAndCheckTimeOver：免费时长用完");
            voiceService.getBuryHelper().reportPlayStop(false);

            return true;
        }
        return false;
    }


    private boolean isVoiceServiceBusy() {
        if (voiceService != null) {
            return voiceService.getPlayController().isBusy();
        }
        return false;
    }


    private boolean canPlayChapter(String bookId, CommonChapter chapter) {
        return canPlayChapterNow(bookId, chapter, false);
    }

    /**
     * Gives true when playback may go on, the inverse of stopAndCheckTimeOver; the auto-next flag
     * passes straight through to it.
     */
    private boolean canPlayChapterNow(String bookId, CommonChapter chapter, boolean isAutoNextPlay) {
        return !stopAndCheckTimeOver(isAutoNextPlay);
    }



    /**
     * Resets the displayed time to 0/0 and writes a timestamp position at paragraph 0, element 0
     * with the current clock and book identity, then starts loading from the chapter's first
     * paragraph.
     */
    @Override
    public void restartFromBeginning(boolean isAutoNextPlay) {
        voiceService.updateTime(0L, 0L);
        getReaderSession().setTimestampPosition(new ZLTextPositionWithTimestamp(0, 0, 0, 0,
                System.currentTimeMillis(), getReaderSession().getBook().getBookId(), getReaderSession().getBook().getBookType()));
        startPlayAt(0, 0, isAutoNextPlay);
    }

    @Override
    public void restartChapter() {
        halfReported = false;
        startChapter(false);
    }

    /**
     * Error codes in the configured delete list clear the downloaded audio first, on the main
     * thread. On success the current time is kept in pendingSeekTime and captions reload through
     * stopAndReset, so playback returns to the same moment; if deletion fails, or for any other
     * code, the generic error path runs.
     */
    @Override
    public void reportError(int errorCode) {
        Logger2.debug(LOG_TAG, "onOtherError:" + errorCode);
        if (playerConfig.getAudioCacheDeleteEnableList().contains(errorCode)) {
            // 先删除已下载的音频缓存，成功后从当前进度重新加载
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    voiceService.getPlayController().deleteDownloadVoiceTask(emitter);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        public void doOnNext(Boolean aBoolean) {
                            Logger2.log(LOG_TAG, "onOtherError", "deleteDownloadVoiceTask, ret:" + aBoolean);
                            if (aBoolean) {
                                pendingSeekTime = getCurrentTime();
                                stopAndReset();
                            } else {
                                reportOtherError(errorCode);
                            }
                        }
                    });
            return;
        }
        reportOtherError(errorCode);
    }

    /**
     * Network failures set state 7, send PlayError 22 and stop reason 103, and log the chapter
     * name with the live network flag.
     */
    @Override
    public void onNetworkError() {
        updatePlayState(7);
        voiceService.notifyPlayError(new PlaybackEvents.PlayError(22));
        notifyStopReason(103);
        voiceService.getBuryHelper().logInfo(LOG_TAG, "voice",
                "网络异常:" + voiceService.getPlayingChapter().getChapterName() + ", isNetworkEnabled = " + NetworkUtils.isNetworkEnabled());
    }

    /**
     * Clears all three position indices and the half-way flag, restarts the current chapter from
     * its beginning, and then notifies the service. The chapter-switch report pairs the current
     * chapter with the one at the index just before it, unlike switchToNextChapter, which uses the
     * index after.
     */
    private void startChapter(boolean isFromStart) {
        halfReported = false;
        voiceService.getBuryHelper().setStartTime(ReaderCommonUtil.getServerTimeMillis());
        paragraphIndex = 0;
        sentenceIndex = 0;
        charIndex = 0;
        CommonChapter currentChapter = getCurrentChapter();
        restartFromBeginning(isFromStart);
        voiceService.onChapterChanged(currentChapter);
        voiceService.refreshNotification(true);

        int indexOfNext = voiceService.getChapterIndex(currentChapter.getChapterId());
        CommonChapter nextReaderCommonChapter = voiceService.getPlayController().getChapter(indexOfNext - 1);
        VoiceBuryHelper voiceBuryHelper = voiceService.getBuryHelper();
        voiceBuryHelper.reportChapterSwitch(nextReaderCommonChapter, currentChapter);


    }

    /**
     * Runs when a chapter's audio ends. It does nothing in state 9 or without book info. With
     * auto-next on it either finishes the book, when the next index is -1, or moves the play info
     * to the next chapter at position 0 and restarts through startChapter(true). With auto-next
     * off it parks the player at the end of this chapter and stores where reading stopped.
     */
    @Override
    public void playNextChapter(boolean isUserOperation) {
        halfReported = false;
        if (playState == 9) {
            return;
        }
        if (voiceService.getPlayController().getBookInfo() == null) {
            return;
        }
        if (voiceService.isAutoPlayNext()) {
            int nextChapterIndex = voiceService.getPlayController().getNextChapterIndex();
            if (nextChapterIndex == -1) {
                pause();
                // Seeking to totalDuration also runs seekTo, which recomputes the last paragraph
                // and sentence and writes them into the play info.
                seekTo(totalDuration);
                if (isUserOperation) {//点击全屏播放
                    // Progress is stored as whole seconds in a string; a totalDuration of 125000
                    // ms becomes "125".
                    voiceService.getPlayController().getPlayInfo().getBook().setProgress(totalDuration / 1000 + "");
                    voiceService.refreshNotification(true);
                    voiceService.updateTime(getTotalTime(), getTotalTime());
                } else {
                    voiceService.refreshNotification(true);
                    voiceService.updateTime(getCurrentTime(), getTotalTime());
                }
                KMBook kmBook = voiceService.getPlayController().getBookInfo().getKmBook();
                if (kmBook != null) {
                    // The stop reason depends on the book's over type: 100 when it equals 1 and
                    // 101 otherwise.
                    notifyStopReason(kmBook.getBookOverType() == 1 ? 100 : 101);
                    voiceService.getListenSettings().setPlayFinished(false, false);
                }
                voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "playNextAuto：全书播完");

            } else {
                voiceService.onChapterCompleted();
                voiceService.getBuryHelper().reportPlayStop(true);
                stop();
                CommonChapter chapter = voiceService.getPlayController().getChapter(nextChapterIndex);

                PlayInfoEntity playInfoEntity = voiceService.getPlayController().getPlayInfo();
                if (chapter != null) {
                    playInfoEntity.getBook().setChapterId(chapter.getChapterId());
                    playInfoEntity.getBook().setBookChapterName(chapter.getChapterName());
                    playInfoEntity.getBook().setProgress("0");
                    playInfoEntity.setCommonChapter(chapter);
                }
                // The new chapter always starts at paragraph 0, element 0, even when the next
                // chapter could not be fetched and the chapter fields stayed unchanged.
                playInfoEntity.setFixedPosition(new ZLTextFixedPosition(0, 0, 0));

                ReaderEventBusManager.postEvent(393504, playInfoEntity);
                startChapter(true);

            }
        } else {
            pause();
            seekTo(totalDuration);
            voiceService.notifyPlayState(4);
            if (isUserOperation) {//点击全屏播放
                voiceService.getPlayController().getPlayInfo().getBook().setProgress(totalDuration / 1000 + "");
                voiceService.updateTime(totalDuration, totalDuration);

            }
            voiceService.refreshNotification(true);
            voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "playNextAuto：本章播完");
            voiceService.getListenSettings().setPlaying(false);

            ZLTextPosition position = voiceService.getPlayController().getPlayInfo().getFixedPosition();
            if (position != null) {
                // With captions loaded, the saved element index is the end character (wep) of the
                // current sentence; without them it keeps the fixed position's element index.
                voiceService.getPlayController().getPlayInfo().setTimestampPosition(new ZLTextPositionWithTimestamp(position.getParagraphIndex(),
                        captionParagraphs == null ? position.getElementIndex() : captionParagraphs.get(paragraphIndex).getSs().get(sentenceIndex).getWep(),
                        1, 0,
                        System.currentTimeMillis(), voiceService.getPlayController().getPlayInfo().getBook().getBookId(), voiceService.getPlayController().getPlayInfo().getBook().getBookType()));
            }
        }
    }

    /**
     * Fetches media and captions for the play info's chapter and selected voice and then positions
     * playback at paragraphIdx/charIdx. If the chapter or voice is null it returns after
     * prepareLoad and onStartLoad have already run, and caption status stays untouched. The
     * caption data is cleared before the async load so observers do not keep showing the previous
     * chapter.
     */
    @Override
    public void loadAndPlayParagraph(int paragraphIdx, int charIdx) {
        // 加载文本信息
        voiceService.getPlayController().prepareLoad();
        PlayInfoEntity playInfoEntity = voiceService.getPlayController().getPlayInfo();
        voiceService.onStartLoad();
        KMChapter playingChapter = playInfoEntity.getCommonChapter().getChapter();
        VoiceListInfo voiceInfo = playInfoEntity.getSelectedVoice();
        if (playingChapter == null || voiceInfo == null) {
            return;
        }
        voiceService.setCaptionLoadStatus(VoiceCaptionLoadStatus.LOADING);
        playInfoEntity.getCaptionData().postValue(null);

        playInfoLoader.playDownloadedVoice(playInfoEntity.getBook().getBookId(), playingChapter.getChapterId(), voiceInfo.getVoice_id(), new VoicePlayerListener() {
            @Override
            public void onLoadError(PlaybackEvents.PlayError error) {
                Logger2.log(LOG_TAG, "voice", "loadPlayInfo onError code = " + error);

                int code = error.getCode();
                if (code == 22) {
                    onNetworkError();
                } else {
                    updatePlayState(7);
                    voiceService.notifyPlayError(error);
                    voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "非网络问题异常回调：" + error);
                }
                if (getReaderSession() != null) {
                    getReaderSession().getCaptionData().postValue(voiceService.getCaptionErrorResult(code));
                }
                handleLoadError(code);
            }

            @Override
            public void onLoaded(MediaItem mediaItem, CaptionParagraphs captionParagraphs) {


                if (playState == 10) return;


                if (isNetworkUnavailable()) {
                    PlaybackEvents.PlayError error = new PlaybackEvents.PlayError(21);
                    voiceService.notifyPlayError(error);
                    return;
                }
                VoiceChapterCacheDownloadManager.getInstance().cacheChapter(playInfoEntity);
                VoiceManager.getInstance().setFromAppStart(false);

                // currentChapterId is set only once media is actually loaded; play and
                // jumpToChapterPosition compare against it to decide whether they can resume or
                // seek in place or must reload.
                currentChapterId = playingChapter.getChapterId();
                LongTextSynthesisPlayer.this.captionParagraphs = captionParagraphs.getParagraphs();
                if (getReaderSession() != null) {
                    getReaderSession().getCaptionData().postValue(captionParagraphs);
                }
                exoPlayer.setMediaItem(mediaItem);
                exoPlayer.prepare();

                BridgeManager.getHomeService().breakAppStartVoice();
                startProgressUpdate();

                // When an ad is due, the flag is consumed here so it shows once; the player stays
                // prepared but paused and the target position is saved for playFromCurrentPosition
                // instead of being sought now.
                if (voiceService.getPlayController().shouldShowAd()) {
                    // 播放广告，播放器准备但不播放
                    voiceService.getPlayController().setShowAd(false);
                    exoPlayer.setPlayWhenReady(false);
                    sendAdMessage(104, true);
                    // 保存恢复参数
                    savedParagraphIndex = paragraphIdx;
                    savedElementIndex = charIdx;

                    voiceService.getBuryHelper().setAdPlaying(true);
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    seekAndNotify(paragraphIdx, charIdx);
                }

            }

            @Override
            public void onNoVoice() {
                PlayInfoEntity playInfoEntity = voiceService.getPlayController().getPlayInfo();
                CommonChapter playingChapter = playInfoEntity.getCommonChapter();
                if (playingChapter != null) {
                    playInfoEntity.getBook().setChapterId(playingChapter.getChapterId());
                    playInfoEntity.getBook().setBookChapterName(playingChapter.getChapterName());
                    playInfoEntity.setCommonChapter(playingChapter);
                }
                final ZLTextFixedPosition position = playInfoEntity.getFixedPosition();
                if (position != null) {
                    playInfoEntity.setTimestampPosition(new ZLTextPositionWithTimestamp(position.ParagraphIndex, position.ElementIndex, 0, 0,
                            System.currentTimeMillis(), playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType()));
                } else {
                    playInfoEntity.setTimestampPosition(new ZLTextPositionWithTimestamp(0, 0, 0, 0,
                            System.currentTimeMillis(), playInfoEntity.getBook().getBookId(), playInfoEntity.getBook().getBookType()));
                }
                String fallBackVoiceId = VoiceManager.getInstance().getFallbackVoiceId(playInfoEntity.getBook().getKmBook().getVoiceId(), 1);

                if (TextUtils.isEmpty(fallBackVoiceId)) {
                    fallBackVoiceId = VoiceManager.getInstance().getDefaultVoiceId();
                }
                final String voiceId = fallBackVoiceId;
                List<VoiceListInfo> currentVoiceLists = playInfoEntity.getVoiceList();
                if (currentVoiceLists != null && !currentVoiceLists.isEmpty()) {
                    for (VoiceListInfo info : currentVoiceLists) {
                        // Exactly the entries whose id equals the chosen fallback id become
                        // selected; every other entry in the normal list is deselected.
                        info.setSelected(voiceId.equals(info.getVoice_id()));
                    }
                    playInfoEntity.setVoiceId(voiceId, 1);
                    playInfoEntity.getSelectedVoice().setSelected(false);

                    List<VoiceListInfo> vipVoiceLists = playInfoEntity.getVipVoiceList();
                    if (vipVoiceLists != null && !vipVoiceLists.isEmpty()) {
                        for (VoiceListInfo info : vipVoiceLists) {
                            info.setSelected(false);
                        }
                    }
                    voiceService.switchVoice(playInfoEntity, true, playInfoEntity.getVoiceMode());
                } else {
                    updatePlayState(7);
                    voiceService.notifyPlayError(new PlaybackEvents.PlayError(30));
                    voiceService.getBuryHelper().logInfo(LOG_TAG, "voice", "当前章节无有效音色（当前所选音色无效且降级请求后仍无可用音色）");
                }

            }


            @Override
            public void onVoiceChanged(String voiceId) {
                PlayInfoEntity playInfoEntity = voiceService.getPlayController().getPlayInfo();

                playInfoEntity.setVoiceId(voiceId, 4);

                List<VoiceListInfo> vipVoiceLists = playInfoEntity.getVipVoiceList();
                if (vipVoiceLists != null && !vipVoiceLists.isEmpty()) {
                    for (VoiceListInfo info : vipVoiceLists) {
                        if (voiceId.equals(info.getVoice_id())) {
                            info.setSelected(true);
                            playInfoEntity.setSelectedVoice(info);
                        } else {
                            info.setSelected(false);
                        }
                    }
                }
                voiceService.switchVoice(playInfoEntity, false, playInfoEntity.getVoiceMode());
            }
        });
    }

    @Override
    public void resumePlayback() {
        if (exoPlayer != null) {
            if (null != pendingChapterId) {
                stop();
                voiceService.playChapterAt(pendingChapterId, new ZLTextFixedPosition(pendingParagraphIndex, pendingElementIndex, 0), true);
                pendingChapterId = null;
            } else {
                if (playState != 10) {
                    if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        exoPlayer.prepare();
                    }
                    exoPlayer.play();
                }


                if (captionParagraphs == null) {
                    return;
                }

                // Re-sends the current sentence's range and text so the highlight returns after a
                // pause; stale indices that no longer fit the caption lists throw, and that is
                // caught and logged.
                try {
                    List<VoiceCaptionSentence> sentences = captionParagraphs.get(paragraphIndex).getSs();
                    voiceService.notifySpeakRange(startPosition, endPosition, sentences.get(sentenceIndex).getSt());
                } catch (Exception e) {
                    LogChainBuilder.module("reader").type("voice").async().error("resumePlay paragraphs exception: " + e.getMessage());
                }

            }
        }
    }

    @Override
    public void skipSeconds(boolean isForward, int seconds) {
        // 长文本合成音频源暂不支持此功能
    }

    @Override
    public void seekToTime(long time, boolean play) {
        Player player = exoPlayer;
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void stopAndReset() {
        stopProgressUpdate();
        playInfoLoader.retryLoadCaptions(true);
    }

    /**
     * 验证当前播放数据和请求跳转的章节是否一致
     */
    @Override
    public boolean jumpToChapterPosition(String targetChapterId, ZLTextFixedPosition position, boolean shouldPlay) {
        startProgressUpdate();
        if (shouldPlay) {
            exoPlayer.setPlayWhenReady(true);
        }
        halfReported = false;
        if (shouldPlay) {

            if (targetChapterId.equals(currentChapterId)) {
                seekAndNotify(position.ParagraphIndex, position.ElementIndex - 1);
                // A same-chapter jump starts the player only from state 2; in other states the
                // seek alone is done and setPlayWhenReady above governs playback.
                if (playState == 2) {
                    exoPlayer.play();
                }
            } else {
                stop();
                startPlayAt(position.ParagraphIndex, position.ElementIndex);
                voiceService.onChapterChanged(getCurrentChapter());
                voiceService.refreshNotification(true);
            }
        } else {
            if (targetChapterId.equals(currentChapterId)) {
                seekToElement(position.ParagraphIndex, position.ElementIndex - 1, false);
            } else {
                pendingChapterId = targetChapterId;
                pendingParagraphIndex = position.ParagraphIndex;
                pendingElementIndex = position.ElementIndex - 1;
            }
        }
        return true;
    }

    @Override
    public boolean isPlayerReady() {
        return exoPlayer != null;
    }

    @Override
    public void onPlayStateChanged(boolean isContinue) {
    }


    private void seekAndNotify(int paragraphIndex, int charIndex) {
        seekToElement(paragraphIndex, charIndex, true);
    }

    /**
     * Maps a text position to an audio time. With captions it uses the first sentence of the
     * paragraph whose end wep is at or past charIndex; without captions it delegates to
     * locateParagraph and points at the paragraph start. An out-of-range paragraph returns at
     * once, skipping the fixed position update and pendingSeekTime. State 10 also returns
     * immediately.
     */
    private void seekToElement(int paragraphIndex, int charIndex, boolean notifySpeakImmediately) {
        if (playState == 10) {
            return;
        }
        //重新定位
        if (captionParagraphs != null) {

            if (paragraphIndex >= captionParagraphs.size()) return;
            List<VoiceCaptionSentence> sentences = captionParagraphs.get(paragraphIndex).getSs();
            for (int i = 0; i < sentences.size(); i++) {
                if (sentences.get(i).getWep() >= charIndex) {
                    this.paragraphIndex = paragraphIndex;
                    sentenceIndex = i;
                    // charIndex in this method is the parameter, which shadows the field; after a
                    // match it is set to wsp + 1 so the fixed position stored below points at the
                    // sentence start, not at the requested character.
                    final int sentenceStart = sentences.get(i).getWsp() + 1;
                    // 按字在断句中的占比定位时间
                    final int diff = charIndex - sentences.get(i).getWsp();
                    final int length = sentences.get(i).getWep() - sentences.get(i).getWsp();
                    // A zero-length span, or a target before the sentence start (diff < 0, that is
                    // charIndex at or below wsp), seeks to the sentence's begin time bt.
                    if (length == 0 || diff < 0) {
                        exoPlayer.seekTo(sentences.get(i).getBt());
                    } else {
                        // 根据当前断句的字数以及总时长 算出差值的时间点
                        final long extraTime = (sentences.get(i).getEt() - sentences.get(i).getBt()) / length * diff;
                        exoPlayer.seekTo(sentences.get(i).getBt() + extraTime);
                    }

                    // 设置读取起始位置
                    startPosition = new ZLTextFixedPosition(this.paragraphIndex, sentences.get(i).getWsp() + 1, 0);
                    endPosition = new ZLTextFixedPosition(this.paragraphIndex, sentences.get(i).getWep() + 2, 0);
                    //广播通知当前文字位置
                    if (notifySpeakImmediately) {
                        voiceService.notifySpeakRange(startPosition, endPosition, sentences.get(i).getSt());
                    }
                    charIndex = sentenceStart;
                    break;
                }
            }
        } else {
            // Without captions only the paragraph index is kept; sentence and character restart at
            // 0.
            locateParagraph(paragraphIndex, notifySpeakImmediately);
            this.paragraphIndex = paragraphIndex;
            sentenceIndex = 0;
            charIndex = 0;
        }
        // Any seek in the loaded chapter drops a pending jump to another chapter, so a later
        // resumePlayback will not switch chapters.
        pendingChapterId = null;
        if (getReaderSession() != null) {
            // When no sentence matched, because charIndex lies past every wep, the indices stay
            // unchanged but this still stores the requested position.
            ZLTextFixedPosition fixedPosition = new ZLTextFixedPosition(paragraphIndex, charIndex, 0);
            getReaderSession().setFixedPosition(fixedPosition);
        }

        // 检查待恢复的播放位置
        if (pendingSeekTime != 0) {
            seekTo(pendingSeekTime);
            pendingSeekTime = 0;
        }
    }

    /**
     * 按时间戳反算当前播到哪个段落/断句
     */
    @Override
    public void seekTo(long times) {
        if (!isPlayerReady()) {
            return;
        }

        setRetryCount(0);
        PlayInfoEntity playInfoEntity = voiceService.getPlayController().getPlayInfo();
        if (playInfoEntity == null) {
            return;
        }

        int paragraphIndex;
        int charIndex;
        // 根据百分比反算段首
        if (captionParagraphs == null) {
            if (totalDuration == 0) {
                return;
            }

            // Without captions the paragraph is proportional: at 30000 of 120000 ms with 41
            // paragraphs the ratio is 0.25, and (41 - 1) * 0.25 gives paragraph 10.
            double ratio = times * 1d / totalDuration;
            paragraphIndex = (int) ((chapterParagraphCount - 1) * ratio);
            charIndex = 0;
            Logger2.info(getLogTag(), "paragraphIndex:" + paragraphIndex + " currentChapterParagraphCount:" + chapterParagraphCount + " ratio:" + ratio);
        } else {
            paragraphIndex = findParagraphIndex(times);
            int index = findSentenceIndex(times, paragraphIndex);
            VoiceCaptionSentence currentCaption = captionParagraphs.get(paragraphIndex).getSs().get(index);
            // Uses the sentence's first character (wsp + 1); only a null sentence entry leaves
            // charIndex at -1, which skips the fixed position update.
            if (currentCaption != null) {
                charIndex = currentCaption.getWsp() + 1;
            } else {
                charIndex = -1;
            }
        }

        if (charIndex != -1) {
            playInfoEntity.setFixedPosition(new ZLTextFixedPosition(paragraphIndex, charIndex, 0));
        }

        ReaderEventBusManager.postEvent(393492, playInfoEntity);


        exoPlayer.seekTo(times);
        if (!canPlayChapter(getKmBookId(playInfoEntity), playInfoEntity.getCommonChapter())) {
            stop();
        }


    }

    public void seekToPosition(int paragraphIndex, int charIndex) {
        seekAndNotify(paragraphIndex, charIndex);
    }


    // 根据时间点算出当前处于哪个段
    public int findParagraphIndex(long position) {
        if (captionParagraphs == null || captionParagraphs.isEmpty()) {
            // Without captions the index is proportional: 60000 of 120000 ms with 21 paragraphs
            // gives 0.5 * 20 = 10; one paragraph or unknown duration gives 0.
            if (totalDuration > 0 && chapterParagraphCount > 1) {
                return (int) (position * 1d / totalDuration * (chapterParagraphCount - 1));
            }
            return 0;
        }

        // 第一次或从头开始，直接从头尾部查看是否包括了
        if (paragraphIndex == -1) {
            // A cached index of -1 answers 0 only if the second paragraph starts after position or
            // there is just one paragraph; otherwise it falls through to the search.
            if (captionParagraphs.size() > 1) {
                if (getParagraphStartTime(captionParagraphs.get(1)) > position) {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            if (paragraphIndex < captionParagraphs.size()) {
                // 直接段落在当前范围内
                if (getParagraphStartTime(captionParagraphs.get(paragraphIndex)) <= position &&
                        (paragraphIndex == captionParagraphs.size() - 1 || getParagraphStartTime(captionParagraphs.get(paragraphIndex + 1)) > position)) {
                    return paragraphIndex;
                    // 段落落在下一个
                } else if (paragraphIndex != captionParagraphs.size() - 1 && getParagraphStartTime(captionParagraphs.get(paragraphIndex + 1)) <= position &&
                        (paragraphIndex + 1 == captionParagraphs.size() - 1 || getParagraphStartTime(captionParagraphs.get(paragraphIndex + 2)) > position)) {
                    return paragraphIndex + 1;
                }
            }
        }

        // 否则的话就二分重新进行定位
        int foundParagraphIndex = 0;
        int low = 0;
        int high = captionParagraphs.size() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            final long time = getParagraphStartTime(captionParagraphs.get(mid));
            if (time <= position) {
                foundParagraphIndex = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        if (foundParagraphIndex < 0 || foundParagraphIndex >= captionParagraphs.size()) {
            foundParagraphIndex = 0;
        }
        return foundParagraphIndex;
    }

    public long getParagraphStart(VoiceCaptionParagraph paragraph) {
        return getParagraphStartTime(paragraph);
    }


    // 根据时间点定位当前处于哪个断句
    public int findSentenceIndex(long position, int paragraphIndex) {
        if (captionParagraphs == null || captionParagraphs.isEmpty()) {
            return 0;
        }

        List<VoiceCaptionSentence> sentences = captionParagraphs.get(paragraphIndex).getSs();

        if (sentences == null || sentences.isEmpty()) {
            return 0;
        }

        // 第一次或从头开始，直接从头尾部查看是否包括了
        if (this.paragraphIndex == paragraphIndex) {
            if (sentenceIndex == -1) {
                if (sentences.size() > 1) {
                    if (sentences.get(1).getBt() > position) {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                if (sentenceIndex < sentences.size()) {
                    // 直接断句在当前范围内
                    if (sentences.get(sentenceIndex).getBt() <= position &&
                            (sentenceIndex == sentences.size() - 1 || sentences.get(sentenceIndex + 1).getBt() > position)) {
                        return sentenceIndex;
                        // 断句落在下一个
                    } else if (sentenceIndex != sentences.size() - 1 && sentences.get(sentenceIndex + 1).getBt() <= position &&
                            (sentenceIndex + 1 == sentences.size() - 1 || sentences.get(sentenceIndex + 2).getBt() > position)) {
                        return sentenceIndex + 1;
                    }
                }
            }
        }

        // 否则的话就二分重新进行定位
        int foundSentenceIndex = 0;
        int low = 0;
        int high = sentences.size() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            final long time = sentences.get(mid).getBt();
            if (time <= position) {
                foundSentenceIndex = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        if (foundSentenceIndex < 0 || foundSentenceIndex >= sentences.size()) {
            foundSentenceIndex = 0;
        }
        return foundSentenceIndex;
    }


    /**
     * A null or empty paragraph counts as starting at 0 ms, so in the searches it ranks as no
     * later than any position.
     */
    private long getParagraphStartTime(VoiceCaptionParagraph paragraph) {
        //返回 Paragraph 第一个断句的开始时间
        if (paragraph == null || paragraph.getSs() == null || paragraph.getSs().isEmpty()) {
            return 0;
        }
        return paragraph.getSs().get(0).getBt();
    }

    @Override
    public String getCurrentSentence() {
        if (captionParagraphs == null || captionParagraphs.isEmpty()) {
            return null;
        }

        if (paragraphIndex >= captionParagraphs.size()) {
            return null;
        }

        List<VoiceCaptionSentence> sentences = captionParagraphs.get(paragraphIndex).getSs();

        if (sentenceIndex >= sentences.size()) {
            return null;
        }

        return sentences.get(sentenceIndex).getSt();
    }

    @Override
    public void onProgressUpdate(long delayTime) {


        super.onProgressUpdate(delayTime);

        // 播放过半时预加载
        if (!halfReported && getCurrentTime() > totalDuration / 2) {
            halfReported = true;
            playInfoLoader.preloadNext();

        }

        PlayInfoEntity playInfoEntity = getReaderSession();
        if (playInfoEntity == null) {
            return;
        }

        long currentPosition = getCurrentTime();
        int paragraphIndex = findParagraphIndex(currentPosition);

        // 段落级回调
        if (captionParagraphs == null || captionParagraphs.isEmpty()) {
            // Without captions only a paragraph change matters; the fixed position moves to
            // element 0 of the new paragraph.
            if (this.paragraphIndex != paragraphIndex) {
                this.paragraphIndex = paragraphIndex;
                sentenceIndex = 0;
                ZLTextFixedPosition zlTextFixedPosition
                        = new ZLTextFixedPosition(paragraphIndex, 0, 0);
                playInfoEntity.setFixedPosition(zlTextFixedPosition);
            }

        } else {
            int sentenceIndex = findSentenceIndex(currentPosition, paragraphIndex);

            VoiceCaptionSentence caption = captionParagraphs.get(paragraphIndex).getSs().get(sentenceIndex);

            // Sentences with empty text or negative or reversed wsp/wep are skipped entirely; the
            // non-empty text also keeps the per-letter division below from dividing by zero.
            if (!TextUtils.isEmpty(caption.getSt()) && caption.getWsp() >= 0 && caption.getWep() >= 0 && caption.getWep() >= caption.getWsp()) {


                // On a sentence change the range, fixed position and text are broadcast before
                // character progress, and the boolean in the progress call is true when this is
                // the paragraph's last sentence.
                if (this.paragraphIndex != paragraphIndex || this.sentenceIndex != sentenceIndex) { // 跳句子了
                    this.paragraphIndex = paragraphIndex;
                    this.sentenceIndex = sentenceIndex;
                    // 设置读取起始位置
                    startPosition = new ZLTextFixedPosition(paragraphIndex, caption.getWsp() + 1, 0);
                    endPosition = new ZLTextFixedPosition(this.paragraphIndex, caption.getWep() + 2, 0);
                    //广播通知当前文字位置
                    ZLTextFixedPosition zlTextFixedPosition
                            = new ZLTextFixedPosition(paragraphIndex, caption.getWsp() + 1, 0);

                    voiceService.getPlayController().getPlayInfo().setFixedPosition(zlTextFixedPosition);

                    voiceService.notifySpeakRange(startPosition, endPosition, caption.getSt());

                    int length = caption.getSt().length(); // 字数
                    long startTime = caption.getBt(); // 总开始时间
                    // Character progress assumes evenly timed characters. With 10 characters, bt
                    // 1000 and et 3000 each takes 200 ms; at 1650 ms the loop stops after four
                    // steps (1200, 1400, 1600, 1800), so charIndex is 4. It is capped at length -
                    // 1. A sentence shorter in ms than its character count gives a step of 0, so
                    // the loop runs straight to length - 1 whenever bt is before the current time.
                    long perLetterDuration = (caption.getEt() - caption.getBt()) / length; // 每个字的时长
                    int charIndex = 0;

                    while (startTime < currentPosition && charIndex < length - 1) {
                        startTime += perLetterDuration;
                        charIndex++;
                    }

                    this.charIndex = charIndex;


                    voiceService.notifySpeakProgress(charIndex, length, this.sentenceIndex == captionParagraphs.get(this.paragraphIndex).getSs().size() - 1);


                } else {

                    int length = caption.getSt().length(); // 字数
                    long startTime = caption.getBt(); // 总开始时间
                    long perLetterDuration = (caption.getEt() - caption.getBt()) / length; // 每个字的时长
                    int charIndex = 0;

                    while (startTime < currentPosition && charIndex < length - 1) {
                        startTime += perLetterDuration;
                        charIndex++;
                    }

                    // Within the same sentence progress is only sent when the estimated character
                    // changes, which avoids repeating the same update on every tick.
                    if (charIndex != this.charIndex) {
                        this.charIndex = charIndex;
                        //广播通知当前
                        voiceService.notifySpeakProgress(charIndex, length, sentenceIndex == captionParagraphs.get(this.paragraphIndex).getSs().size() - 1);

                    }


                }

            }

        }
        voiceService.refreshFloatView();
    }

    @Override
    public boolean onVoiceSwitch(int tabType, String voiceId) {
        halfReported = false;
        stop();
        if (!stopAndCheckTimeOver(false)) {
            loadAndPlayParagraph(paragraphIndex, charIndex);
        }
        return false;
    }

    @Override
    public boolean onChapterChange(CommonChapter oldChapter, String chapterId) {
        halfReported = false;
        return super.onChapterChange(oldChapter, chapterId);
    }


    public void startChapterWith(boolean isNewBookPlay) {
        startChapter(isNewBookPlay);
    }

    @Override
    public CommonChapter getCurrentChapter() {
        return voiceService.getPlayController().getPlayInfo().getCommonChapter();
    }

    public boolean isVoiceBusy() {
        return isVoiceServiceBusy();
    }

    @Override
    public void switchToNextChapter() {
        halfReported = false;
        voiceService.getBuryHelper().setStartTime(ReaderCommonUtil.getServerTimeMillis());
        paragraphIndex = 0;
        sentenceIndex = 0;
        charIndex = 0;
        CommonChapter currentChapter = getCurrentChapter();
        restartFromBeginning(false);
        voiceService.onChapterChanged(currentChapter);
        voiceService.refreshNotification(true);

        int indexOfNext = voiceService.getChapterIndex(currentChapter.getChapterId());
        CommonChapter nextReaderCommonChapter = voiceService.getPlayController().getChapter(indexOfNext + 1);
        VoiceBuryHelper voiceBuryHelper = voiceService.getBuryHelper();
        voiceBuryHelper.reportChapterSwitch(nextReaderCommonChapter, currentChapter);
    }

    @Override
    public boolean switchToChapter(String chapterId) {
        halfReported = false;
        voiceService.getBuryHelper().setStartTime(ReaderCommonUtil.getServerTimeMillis());
        paragraphIndex = 0;
        sentenceIndex = 0;
        charIndex = 0;
        restartFromBeginning(false);
        voiceService.onChapterChanged(getCurrentChapter());
        voiceService.refreshNotification(true);
        return true;
    }

    @Override
    public ZLTextPosition getStartPosition() {
        return startPosition;
    }

    @Override
    public ZLTextPosition getEndPosition() {
        return endPosition;
    }

    public boolean checkChapter(String bookId, CommonChapter chapter) {
        return canPlayChapter(bookId, chapter);
    }

    @Override
    public void reportVoiceError(int errorCode) {
        playInfoLoader.onPlayError(errorCode);
    }

    @Override
    public void play() {
        ReaderApplicationLike.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (voiceService.getPlayController() == null) {
                    return;
                }
                PlayInfoEntity info = getReaderSession();
                if (info != null && info.getBook() != null) {
                    KMBook kmBook = info.getBook().getKmBook();

                    info.getBook().setChapterId(kmBook.getBookChapterId());
                    info.getBook().setBookChapterName(kmBook.getBookChapterName());

                    ReaderEventBusManager.postEvent(393490, null);


                }
            }
        });
        if (isPlaying()) {
            return;
        }
        stopProgressUpdate();
        setRetryCount(0);
        PlayInfoEntity playInfoEntity = getReaderSession();
        if (!canPlayChapter(getKmBookId(playInfoEntity), playInfoEntity.getCommonChapter())) {
            return;
        }
        if (voiceService.checkPlayBlocked(true)) {
            voiceService.setPlayBlocked(true);
            voiceService.setWaitPlay(true);
        } else {
            voiceService.setWaitPlay(false);
            // From state 2 a loaded matching chapter resumes in place; a different chapter reloads
            // from the fixed position, or the timestamp position when none is set. Any other state
            // always reloads from the timestamp position, and state 2 with no network is refused
            // with PlayError 21.
            if (this.playState == 2) {
                if (isNetworkUnavailable()) {
                    PlaybackEvents.PlayError error = new PlaybackEvents.PlayError(21);
                    voiceService.notifyPlayError(error);

                    return;
                } else {
                    if (!TextUtils.isEmpty(currentChapterId) && currentChapterId.equals(playInfoEntity.getChapterId())) {
                        resumePlayback();
                    } else {
                        halfReported = false;
                        ZLTextFixedPosition position = playInfoEntity.getFixedPosition();
                        if (position != null) {
                            loadAndPlayParagraph(position.getParagraphIndex(), position.getElementIndex());
                        } else {
                            ZLTextPositionWithTimestamp timestamp = playInfoEntity.getTimestampPosition();
                            loadAndPlayParagraph(timestamp.Position.getParagraphIndex(), timestamp.Position.getElementIndex());
                        }
                    }
                }
            } else {
                halfReported = false;
                ZLTextPositionWithTimestamp timestamp = playInfoEntity.getTimestampPosition();
                loadAndPlayParagraph(timestamp.Position.getParagraphIndex(), timestamp.Position.getElementIndex());
            }
        }
    }

    @Override
    public void replay() {
        playInfoLoader.clearMediaCache();
        resetPlayer();
        play();
        voiceService.refreshNotification(true);
    }

    @Override
    public void reset() {
        // 长文本合成音频源暂不支持此功能
    }

}
