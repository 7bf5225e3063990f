/*
 * Drives playback from a loaded PlayInfoEntity: loadPlayInfo sets the book and list, then
 * openChapter runs the listening-rule check, records the position and starts either the audio
 * player or a background text fetch that feeds the speech engine. Position reports flow through
 * onPositionChanged, which charges free listening time, pushes progress to the subject and
 * listeners, and saves progress every few seconds. A chapter's end goes through onChapterFinished,
 * which either stops, pauses or opens the next chapter. Status, progress, total, speed and
 * chapterText are shared by the play, seek, speed and timer paths, and every state change reaches
 * listeners through notifyListeners.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsavel.tts.SpeechEngine;
import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.commonvoice.ui.fragment.DailyPromptCallback;
import com.torlebex.qmreader.commonvoice.ui.fragment.FreeTimeListener;
import com.torlebex.qmreader.commonvoice.ui.fragment.HighQualityCallback;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookInfo;
import com.torlebex.qmservice.reader.entity.CommonBook;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The voice service's binder, which the player page casts the bound service to: it holds what is playing
 * (PlayInfoEntity), plays a text book's chapter through the speech engine or an audio chapter through the audio
 * player, moves between chapters, keeps the sleep timer and the speed, and tells each listener (VoiceStateListener,
 * by tag) what happens. Play status: 1 playing, 0 paused, 2 the book finished, 4 stopped.
 */
public class VoicePlayer extends VoiceBinder {
    public static final int STATUS_PAUSED = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_STOPPED = 4;

    private final Context context;
    /**
     * Posts on the main looper, so sleep-timer ticks run on the main thread, the same thread the
     * text load delivers on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by tag, so one tag holds one listener; a LinkedHashMap notifies in the order tags were
     * first added, and re-adding a tag keeps its place.
     */
    private final Map<String, VoiceStateListener> listeners = new LinkedHashMap<>();
    private final SpeechEngine speechEngine = new SpeechEngine();
    private final AudioChapterPlayer audioPlayer;
    private final BookRepository bookRepository = new BookRepository();
    /**
     * A BehaviorSubject, so each new subscriber first gets the latest position in ms, which is 0
     * before anything plays.
     */
    private final BehaviorSubject<Long> progressSubject = BehaviorSubject.createDefault(0L);
    private PlayInfoEntity playInfo = new PlayInfoEntity();
    private CommonBook book;
    /**
     * Read and changed through setStatus so listeners hear of changes; only reset writes it
     * directly, with no notice.
     */
    private int status = STATUS_STOPPED;
    private int playType = 1;
    /**
     * One-shot switch: onChapterFinished pauses once when it is false and then sets it back to
     * true.
     */
    private boolean autoPlayNext = true;
    /**
     * Set by loadPlayInfo and cleared by reset; getPlayData returns null while it is false.
     */
    private boolean initialized;
    /**
     * Position and length of the current chapter in ms, as last reported by the engine or seek.
     */
    private long progress;
    private long total;
    private float speed = 1f;
    /**
     * Whole seconds left on the sleep timer; 0 means it is off.
     */
    private int timerSeconds;
    private final Runnable timerTick = this::onTimerTick;
    private VoiceSentenceWrapper sentenceWrapper;
    /**
     * The current text chapter's text, kept so seek and speed changes can restart the speech
     * engine without fetching it again.
     */
    private String chapterText = "";
    /**
     * Non-null only while a chapter's text is being fetched; isPlaying(true) and pause rely on
     * this.
     */
    private Disposable contentLoad;
    private Disposable captionsLoad;
    private final ChapterVoiceRepository chapterRepository = new ChapterVoiceRepository();
    private List<VoiceRecommendBookInfo> recommendBooks = new ArrayList<>();
    private int recommendPage;
    private MutableLiveData<CommonBook> bookLiveData;
    /**
     * Last position charged against free time, so each report charges only the ms since the one
     * before.
     */
    private long lastCountedPosition;
    /**
     * Played ms not yet charged, always below 1000 after each charge.
     */
    private long countedMillis;
    /** Where the book was last kept (ms into the chapter); while playing it is kept again every KEEP_EVERY_MILLIS. */
    private long keptPosition;
    private static final long KEEP_EVERY_MILLIS = 5000L;
    /** Set when a pause comes while the chapter text is loading: the loaded chapter then waits paused. */
    private boolean pauseWhenLoaded;

    public VoicePlayer(Context context) {
        // Keeps the application context, which outlives any page that binds the service.
        this.context = context.getApplicationContext();
        this.audioPlayer = new AudioChapterPlayer(this);
    }

    // ---- listeners ----

    public VoiceStateListener addListener(String tag, VoiceStateListener listener) {
        // Returns the listener that was under the tag before, or null when the tag was new.
        return listeners.put(tag, listener);
    }

    public void releaseByTag(String tag) {
        listeners.remove(tag);
    }

    interface Notice {
        void send(VoiceStateListener listener);
    }

    void notifyListeners(Notice notice) {
        // Iterates over a copy, so a listener may add or remove tags while being notified without
        // breaking the loop.
        for (VoiceStateListener listener : new ArrayList<>(listeners.values())) {
            notice.send(listener);
        }
    }

    // ---- what is playing ----

    public PlayInfoEntity getPlayInfo() {
        return playInfo;
    }

    public PlayInfoEntity getPlayData() {
        // Null until loadPlayInfo has run, unlike getPlayInfo, which always returns an entity.
        return initialized ? playInfo : null;
    }

    public PlayInfoEntity getPlayingInfo() {
        return isPlaying() ? playInfo : null;
    }

    public CommonBook getBook() {
        return book;
    }

    public CommonBook getCommonBook() {
        return book;
    }

    public CommonBook getCurrentBook() {
        return book;
    }

    public CommonBook getPlayingBook() {
        return book;
    }

    @Override
    public void setBookLiveData(MutableLiveData<CommonBook> bookLiveData) {
        this.bookLiveData = bookLiveData;
    }

    public void setBook(CommonBook book) {
        this.book = book;
        if (bookLiveData != null) {
            bookLiveData.setValue(book);
        }
        ReaderConfigManager.getInstance().setPlayingBook(book);
        playInfo.setBook(book);
    }

    public String getBookId() {
        return book != null ? book.getBookId() : "";
    }

    public String getCurrentBookId() {
        return getBookId();
    }

    public String getId() {
        return getBookId();
    }

    public CommonChapter getCurrentChapter() {
        return playInfo.getCurrentChapter();
    }

    public String getChapterId() {
        return playInfo.getChapterId();
    }

    public String getCurrentChapterId() {
        return playInfo.getChapterId();
    }

    public String getPlayingChapterId() {
        return playInfo.getChapterId();
    }

    public String getChapterName() {
        CommonChapter chapter = getCurrentChapter();
        return chapter != null ? chapter.getChapterName() : "";
    }

    public int getChapterIndex() {
        return playInfo.getPlayIndex();
    }

    public boolean isFirstChapter() {
        return getChapterIndex() <= 0;
    }

    public boolean isLastChapter() {
        // With an empty list the bound is -1, so any index counts as the last chapter.
        return getChapterIndex() >= playInfo.getChapterList().size() - 1;
    }

    /** Chapters are listed in book order. */
    public boolean getSortOrder() {
        return true;
    }

    public String getVoiceId() {
        return playInfo.getCurrentVoice() != null ? playInfo.getCurrentVoice().getVoice_id() : "";
    }

    /** 2 when the album plays recorded audio, 1 when text is read aloud. */
    public int getVoiceType() {
        return book != null && book.isAudioBook() ? 2 : 1;
    }

    public int getCurrentPlayType() {
        return playType;
    }

    public void setRecommendBooks(List<VoiceRecommendBookInfo> books) {
        this.recommendBooks = books;
    }

    public void setRecommendPage(int page) {
        this.recommendPage = page;
    }

    // ---- state ----

    public int getStatus() {
        return status;
    }

    @Override
    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    public boolean isPlaying(boolean includeLoading) {
        // With includeLoading, a chapter whose text is still being fetched also counts as playing.
        return isPlaying() || includeLoading && contentLoad != null && !contentLoad.isDisposed();
    }

    public boolean checkPlaying(boolean includeLoading) {
        return isPlaying(includeLoading);
    }

    public boolean isCurrentBookPlaying() {
        // True only while playing and when the player's book and the play info's book share an id.
        return isPlaying() && book != null && book.getBookId().equals(playInfo.getBook() != null ? playInfo.getBook().getBookId() : null);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isActive() {
        return initialized && status != STATUS_STOPPED;
    }

    public boolean isPlayerActive() {
        return isActive();
    }

    public boolean isPlayerReady() {
        return initialized;
    }

    public boolean isStopped() {
        return status == STATUS_STOPPED;
    }

    public long getProgress() {
        return progress;
    }

    public long getCurrentProgress() {
        return progress;
    }

    public long getCurrentPosition() {
        return progress;
    }

    public long getTotalProgress() {
        return total;
    }

    public long getDuration() {
        return total;
    }

    public long getTotalDuration() {
        return total;
    }

    public int getTotalLength() {
        return (int) total;
    }

    public Observable<Long> getProgressObservable() {
        return progressSubject;
    }

    public VoiceSentenceWrapper getSentenceWrapper() {
        return sentenceWrapper;
    }

    public VoiceSentenceWrapper getSubtitleContent() {
        return sentenceWrapper;
    }

    public String getSubtitleText() {
        return sentenceWrapper != null ? String.valueOf(sentenceWrapper.getCurrentSentence().getText()) : "";
    }

    /** The reading position the speech has reached (the paragraph is the sentence's index), as the reader asks it. */
    public class ReaderModel {
        public ZLTextPosition getCurrentPosition() {
            // The sentence index becomes the paragraph of the position, with 0 when no sentence
            // has started.
            return new ZLTextFixedPosition(sentenceWrapper != null ? sentenceWrapper.getIndex() : 0, 0, 0);
        }
    }

    public ReaderModel getReaderModel() {
        return new ReaderModel();
    }

    // ---- loading and playing ----

    /**
     * Takes what the page loaded and plays its current chapter (the first when none is chosen); an album's current
     * chapter from where the book was left (its progress, in seconds).
     */
    public void loadPlayInfo(int playType, PlayInfoEntity entity) {
        // A null entity is ignored and leaves the current state untouched.
        if (entity == null) {
            return;
        }
        this.playType = playType;
        this.playInfo = entity;
        this.book = entity.getBook();
        ReaderConfigManager.getInstance().setPlayingBook(book);
        this.initialized = true;
        CommonChapter chapter = entity.getCurrentChapter();
        // For an album, the saved progress is read as seconds, with 0 as the default, and turned
        // into ms: "95" gives 95000. A text book, or no chosen chapter, starts at 0.
        long startMillis = chapter != null && book != null && book.isAudioBook()
                ? ReaderCommonUtil.parseLongOrDefault(book.getProgress(), 0) * 1000L : 0;
        if (chapter == null && !entity.getChapterList().isEmpty()) {
            // When no chapter is chosen, the first chapter plays from 0, because startMillis was
            // computed as 0 above.
            chapter = entity.getChapterList().get(0);
        }
        if (chapter != null) {
            openChapter(chapter, startMillis);
        }
    }

    public void startPlay() {
        // A paused player resumes in place; any other status reopens the current chapter from its
        // start.
        if (status == STATUS_PAUSED) {
            resume();
        } else if (getCurrentChapter() != null) {
            openChapter(getCurrentChapter(), 0);
        }
    }

    public void play() {
        startPlay();
    }

    public boolean playChapter(String chapterId) {
        for (CommonChapter chapter : playInfo.getChapterList()) {
            if (chapter.getChapterId().equals(chapterId)) {
                openChapter(chapter, 0);
                return true;
            }
        }
        return false;
    }

    public void jumpToChapter(String chapterId) {
        playChapter(chapterId);
    }

    public boolean jumpToPosition(String chapterId, ZLTextFixedPosition position, boolean play) {
        return playChapter(chapterId);
    }

    public boolean playChapterAtPosition(String chapterId, ZLTextFixedPosition position, boolean play) {
        return playChapter(chapterId);
    }

    public void reloadChapter() {
        if (getCurrentChapter() != null) {
            openChapter(getCurrentChapter(), 0);
        }
    }

    public void playNextChapter() {
        List<CommonChapter> chapters = playInfo.getChapterList();
        int index = getChapterIndex();
        // Nothing happens at the last chapter, so the player does not wrap around.
        if (index + 1 < chapters.size()) {
            openChapter(chapters.get(index + 1), 0);
        }
    }

    public void playPreviousChapter() {
        int index = getChapterIndex();
        if (index > 0) {
            openChapter(playInfo.getChapterList().get(index - 1), 0);
        }
    }

    /**
     * Makes the chapter current and plays it from startMillis, and keeps that as where the book is: a chapter that the
     * listening rules hold back (VoiceAccess: a paid chapter, or free time used up) stops with an error instead.
     */
    void openChapter(final CommonChapter chapter, final long startMillis) {
        // Stopping first disposes a pending text fetch, so an earlier chapter's text cannot start
        // speaking over this one.
        stopEngines();
        pauseWhenLoaded = false;
        // Free-time counting restarts from the start point, so the jump to startMillis is not
        // charged.
        lastCountedPosition = startMillis;
        playInfo.setCurrentChapter(chapter);
        if (book != null) {
            book.setChapterId(chapter.getChapterId());
            book.setBookChapterName(chapter.getChapterName());
            book.setChapterIndex(chapter.getChapterSort());
        }
        // Listeners hear of the change before the access check, so the page shows the chapter even
        // when it is then refused.
        notifyListeners(l -> l.onChapterChange(chapter));
        VoicePlayErrors.ErrorInfo refused = checkAccess(chapter);
        if (refused != null) {
            // A refused chapter stays current but does not play, and its progress is not saved.
            setStatus(STATUS_STOPPED);
            notifyListeners(l -> l.onPlayError(refused));
            return;
        }
        // The start point is saved before playback begins, so a later failure still leaves the
        // book at this chapter.
        keepProgress(startMillis);
        if (chapter.isAudio()) {
            audioPlayer.play(chapter.getAudioChapter(), startMillis, speed);
            loadCaptions(chapter.getChapterId());
            return;
        }
        // Text chapters need a book set, since its id is used for the fetch; the text arrives off
        // the main thread and is delivered on it.
        contentLoad = bookRepository.getChapterContent(book.getBookId(), chapter.getChapterId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    contentLoad = null;
                    // Drops text that arrives after another chapter became current.
                    if (!chapter.equals(getCurrentChapter())) {
                        return;
                    }
                    chapterText = text;
                    speechEngine.setSpeed(speed);
                    // The start time becomes a character offset through speed: at speed 2, a start
                    // of 10000 ms maps to twice as many characters as at speed 1.
                    speechEngine.speak(text, (int) (startMillis * speed / SpeechEngine.MILLIS_PER_CHAR), speechListener);
                    total = speechEngine.getDurationMillis();
                    notifyListeners(l -> l.onTotalTimeReady(total));
                    // A pause during the fetch has already set status to paused, so the engine is
                    // loaded and halted at once without a play notice.
                    if (pauseWhenLoaded) {
                        speechEngine.pause();
                        return;
                    }
                    notifyListeners(VoiceStateListener::onPlayStart);
                    setStatus(STATUS_PLAYING);
                }, error -> {
                    contentLoad = null;
                    // A failed fetch stops playback and reports a network error to every listener.
                    setStatus(STATUS_STOPPED);
                    VoicePlayErrors.ErrorInfo info = new VoicePlayErrors.ErrorInfo(VoicePlayErrors.NETWORK, 0, "网络异常，请稍后重试");
                    notifyListeners(l -> l.onPlayError(info));
                });
    }

    private final SpeechEngine.Listener speechListener = new SpeechEngine.Listener() {
        @Override
        public void onSentenceStart(int index, String sentence, int charOffset) {
            // The sentence count comes from splitting the whole chapter text again on each
            // sentence start.
            sentenceWrapper = new VoiceSentenceWrapper(new VoiceSentence(sentence, charOffset), index,
                    SpeechEngine.split(chapterText).size());
            notifyListeners(l -> l.onSentenceChanged(sentenceWrapper));
        }

        @Override
        public void onProgress(int spokenChars, int totalChars) {
            // The engine's own ms position and duration are used, not the character counts passed
            // in.
            onPositionChanged(speechEngine.getPositionMillis(), speechEngine.getDurationMillis());
        }

        @Override
        public void onDone() {
            onChapterFinished();
        }
    };

    void onPositionChanged(long position, long duration) {
        // This must run before progress is updated, because it charges the gap between this
        // position and the previous one.
        countFreeTime(position);
        progress = position;
        total = duration;
        progressSubject.onNext(position);
        notifyListeners(l -> l.onProgressUpdate(progress, total));
        // Saves only while playing, and only after moving at least 5 s from the last save in
        // either direction: after a save at 10000, 14999 does not save and 15000 does.
        if (status == STATUS_PLAYING && Math.abs(position - keptPosition) >= KEEP_EVERY_MILLIS) {
            keepProgress(position);
        }
    }

    /**
     * Keeps where the book is: its chapter and, in an album, position (seconds) in the book's shelf record and the
     * user's listening record (BookRepository.updateBook).
     */
    private void keepProgress(long position) {
        keptPosition = position;
        if (book == null) {
            return;
        }
        if (book.isAudioBook()) {
            // Albums store whole seconds, truncated: 12999 ms is saved as "12".
            book.setProgress(String.valueOf(position / 1000));
        }
        // The update is subscribed with no result handling, so the save is not awaited.
        bookRepository.updateBook(book).subscribe();
    }

    /** At a chapter's end: the next one plays unless the timer ends here or the book is finished. */
    void onChapterFinished() {
        // Setting progress to the chapter length shows the chapter as fully played before the next
        // one opens.
        progress = total;
        notifyListeners(l -> l.onPlayStop(STATUS_COMPLETE));
        if (!autoPlayNext) {
            // The one-shot "stop after this chapter" setting is used up here and the player pauses
            // on the finished chapter.
            autoPlayNext = true;
            setStatus(STATUS_PAUSED);
            return;
        }
        if (isLastChapter()) {
            // At the last chapter the book counts as finished and no further chapter opens.
            setStatus(STATUS_COMPLETE);
            notifyListeners(l -> l.onPlayComplete(STATUS_COMPLETE));
            return;
        }
        playNextChapter();
    }

    void setStatus(int newStatus) {
        // Repeating the current status is a no-op, so listeners never hear the same state twice in
        // a row.
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        if (newStatus == STATUS_PLAYING) {
            notifyListeners(VoiceStateListener::onPlay);
        } else if (newStatus == STATUS_PAUSED) {
            notifyListeners(VoiceStateListener::onPause);
        }
        // Listeners get 1 only for playing; paused, stopped and complete all arrive as 0.
        notifyListeners(l -> l.onPlayStatusChanged(newStatus == STATUS_PLAYING ? 1 : 0));
    }

    public void pause() {
        // Both engines are told to pause whatever is playing, since only one of them is active.
        speechEngine.pause();
        audioPlayer.pause();
        if (status == STATUS_PLAYING) {
            setStatus(STATUS_PAUSED);
            // Progress is saved only when playback actually moves from playing to paused.
            keepProgress(progress);
        }
        if (contentLoad != null) {
            // A pause during a text fetch is remembered, so the loaded chapter waits paused
            // instead of starting.
            pauseWhenLoaded = true;
            setStatus(STATUS_PAUSED);
        }
    }

    public void resume() {
        if (status != STATUS_PAUSED) {
            // From stopped or complete there is nothing to resume, so the current chapter restarts
            // from 0.
            startPlay();
            return;
        }
        CommonChapter chapter = getCurrentChapter();
        // Access is checked again on resume, since free time can run out while paused; a refusal
        // leaves the status paused.
        VoicePlayErrors.ErrorInfo refused = chapter == null ? null : checkAccess(chapter);
        if (refused != null) {
            notifyListeners(l -> l.onPlayError(refused));
            return;
        }
        pauseWhenLoaded = false;
        if (chapter != null && chapter.isAudio()) {
            audioPlayer.resume();
        } else {
            // Any chapter that is not audio, or a missing chapter, goes to the speech engine.
            speechEngine.resume();
        }
        setStatus(STATUS_PLAYING);
    }

    public void updatePlayState() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    public void stop() {
        stopPlay();
    }

    public void stopPlay() {
        stopEngines();
        setStatus(STATUS_STOPPED);
        notifyListeners(l -> l.onPlayStop(STATUS_STOPPED));
    }

    private void stopEngines() {
        if (contentLoad != null) {
            contentLoad.dispose();
            contentLoad = null;
        }
        speechEngine.stop();
        audioPlayer.stop();
    }

    public void reset() {
        stopEngines();
        handler.removeCallbacks(timerTick);
        playInfo = new PlayInfoEntity();
        initialized = false;
        // Status is written directly, so no listener hears of this reset.
        status = STATUS_STOPPED;
        progress = 0;
        total = 0;
        sentenceWrapper = null;
    }

    public void resetPlayer() {
        reset();
    }

    /** Moves to millis within the chapter (clamped to it) and keeps playing or paused as it was. */
    public boolean seekTo(int millis) {
        CommonChapter chapter = getCurrentChapter();
        if (chapter == null) {
            return false;
        }
        // The target is clamped to the chapter: with total 60000, 75000 becomes 60000 and -5
        // becomes 0.
        long target = Math.max(0, Math.min(millis, total));
        // Read before restarting speech, so a paused chapter is paused again after the seek.
        boolean wasPlaying = isPlaying();
        if (chapter.isAudio()) {
            audioPlayer.seekTo(target);
        } else {
            // Text seeks restart speech at the character matching the target at the current speed.
            speechEngine.speak(chapterText, (int) (target * speed / SpeechEngine.MILLIS_PER_CHAR), speechListener);
            if (!wasPlaying) {
                speechEngine.pause();
            }
        }
        // Reporting the new position may save progress, and it charges free time only when the
        // jump is 5 s or less forward.
        onPositionChanged(target, total);
        notifyListeners(l -> l.onSeekProgress(target));
        return true;
    }

    public void changeSpeed(float speed) {
        // The character reached is computed with the old speed, so this must run before the speed
        // field changes.
        long chars = (long) (progress * this.speed / SpeechEngine.MILLIS_PER_CHAR);
        this.speed = speed;
        speechEngine.setSpeed(speed);
        audioPlayer.setSpeed(speed);
        CommonChapter chapter = getCurrentChapter();
        // Speech restarts only when a text chapter is loaded; audio chapters just take the new
        // speed.
        if (chapter != null && !chapter.isAudio() && speechEngine.getTotalChars() > 0) {
            boolean wasPlaying = isPlaying();
            speechEngine.speak(chapterText, (int) chars, speechListener);
            if (!wasPlaying) {
                speechEngine.pause();
            }
            // After a speed change the same character maps to a new position and length in ms, so
            // both are reported again.
            onPositionChanged(speechEngine.getPositionMillis(), speechEngine.getDurationMillis());
            notifyListeners(l -> l.onTotalTimeReady(total));
        }
    }

    public float getSpeed() {
        return speed;
    }

    /** Chooses another voice and plays the current chapter again with it from where it was. */
    public void switchVoice(int voiceType, String voiceId) {
        playInfo.setVoice(voiceId, voiceType);
        if (getCurrentChapter() != null) {
            // Reopening goes through openChapter, so the new voice restarts from the current ms
            // and the access check runs again.
            openChapter(getCurrentChapter(), progress);
        }
    }

    public boolean changeVoice(String bookId, String bookType, int voiceType, String voiceId) {
        switchVoice(voiceType, voiceId);
        return true;
    }

    public void updateBookVoice(int voiceType, String voiceId) {
        playInfo.setVoice(voiceId, voiceType);
    }

    /** Keeps the voice chosen for another book (the album's related text book). */
    @Override
    public void updateBookVoice(String bookId, String bookType, int voiceType, String voiceId) {
        // The voice is stored only when the id matches the current book; other ids are ignored.
        if (book != null && book.getBookId().equals(bookId)) {
            playInfo.setVoice(voiceId, voiceType);
        }
    }

    // ---- sleep timer ----

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    /** Pauses after seconds; each second the time left (ms) is told to the listeners (onTimerTick). */
    public void startTiming(int seconds) {
        // Starting again cancels any running countdown, so only one tick chain is ever posted.
        handler.removeCallbacks(timerTick);
        timerSeconds = seconds;
        if (seconds > 0) {
            // Zero or a negative count just turns the timer off.
            handler.postDelayed(timerTick, 1000L);
        }
    }

    /** The time left on the sleep timer, in milliseconds (none when it is off). */
    public long getTimingLeft() {
        return timerSeconds * 1000L;
    }

    public void cancelTiming() {
        handler.removeCallbacks(timerTick);
        timerSeconds = 0;
    }

    private void onTimerTick() {
        // With startTiming(3), ticks report 2000, 1000 and then 0 ms left, and the last tick
        // pauses playback.
        timerSeconds--;
        final long left = getTimingLeft();
        notifyListeners(l -> l.onTimerTick(left));
        if (timerSeconds <= 0) {
            pause();
        } else {
            handler.postDelayed(timerTick, 1000L);
        }
    }

    // ---- free time, VIP and shelf ----

    /**
     * Null when the chapter may play; else why not. A VIP user, or one who bought the book, may play everything;
     * anyone else not a paid chapter, and nothing once the free listening time is used up.
     */
    private VoicePlayErrors.ErrorInfo checkAccess(CommonChapter chapter) {
        // A free listener passes before the chapter flags are checked, so VIP chapters are open to
        // them.
        if (listensFree()) {
            return null;
        }
        // A paid chapter is refused even when free time remains.
        if (chapter.isVip()) {
            return new VoicePlayErrors.ErrorInfo(VoicePlayErrors.CHAPTER_LOCKED, 0, "本章为VIP章节，开通VIP后收听");
        }
        if (VoiceManager.getInstance().getRemainingFreeTime() <= 0) {
            return new VoicePlayErrors.ErrorInfo(VoicePlayErrors.FREE_TIME_OUT, 0, "今日免费听书时长已用完");
        }
        return null;
    }

    /** A VIP user, or a book bought on its own, listens with no limit (the page's privilege flag "1"). */
    private boolean listensFree() {
        return BridgeManager.getAppUserBridge().isVipUser(context) || book != null && ListenUtils.isListenUnlocked(book.getBookId());
    }

    /** Listening time counts against the free time of a user who is not VIP; at its end the player stops. */
    private void countFreeTime(long position) {
        // Each report charges only the ms since the previous one.
        long played = position - lastCountedPosition;
        lastCountedPosition = position;
        // Backward jumps, jumps over 5000 ms (seeks), time while not playing and free listeners
        // are never charged.
        if (played <= 0 || played > 5000 || status != STATUS_PLAYING || listensFree()) {
            return;
        }
        countedMillis += played;
        // Only whole seconds are charged and the rest carries over: 800 ms carried plus 700 ms
        // played charges 1 s and keeps 500 ms.
        if (countedMillis >= 1000) {
            VoiceManager.getInstance().consumeFreeTime(countedMillis / 1000);
            countedMillis %= 1000;
        }
        if (VoiceManager.getInstance().getRemainingFreeTime() <= 0) {
            // When free time reaches 0 mid-chapter, playback pauses and every listener gets the
            // free-time error.
            pause();
            VoicePlayErrors.ErrorInfo info = new VoicePlayErrors.ErrorInfo(VoicePlayErrors.FREE_TIME_OUT, 0, "今日免费听书时长已用完");
            notifyListeners(l -> l.onPlayError(info));
        }
    }

    public long getConsumedFreeTime() {
        return VoiceManager.getInstance().getUsedFreeTime();
    }

    public long getPlayedTime() {
        return progress;
    }

    public long getNewUserPlayedTime() {
        return 0L;
    }

    /** A user who is not VIP listens within the free time. */
    public boolean isFreeTimeLimited() {
        return !listensFree();
    }

    public boolean canGetFreeTime() {
        return isFreeTimeLimited() && VoiceManager.getInstance().getRemainingFreeTime() > 0;
    }

    public int getRewardDuration(HashMap<String, String> configs) {
        return 0;
    }

    public int getAlbumRewardCount() {
        return 0;
    }

    public int getAlbumRewardLimit() {
        return 0;
    }

    /** The discount VIP offer for this book; no offer is known here. */
    public static class VipConfig {
        public com.torlebex.qmservice.reader.entity.VIPDiscountEntity getDiscountData() {
            return null;
        }
    }

    public VipConfig getVipConfig() {
        return null;
    }

    public void queryVoiceQuality(HighQualityCallback callback) {
    }

    public void checkVoiceAccess(DailyPromptCallback callback) {
    }

    public void refreshFreeTime(FreeTimeListener listener) {
    }

    /** The audio album's skipped opening and ending (seconds), used from the next chapter on. */
    public void updateSkipDuration(int opening, int ending) {
        if (book != null && book.isAudioBook()) {
            book.getAudioBook().setSkipDuration(opening, ending);
        }
    }

    public void reloadCaptions() {
        if (book != null && book.isAudioBook() && getCurrentChapter() != null) {
            loadCaptions(getCurrentChapter().getChapterId());
        }
    }

    /**
     * Tells the listeners where the album chapter's captions are (the backend's caption_url), or null when the
     * chapter has none or its address cannot be had.
     */
    private void loadCaptions(final String chapterId) {
        // Needs a book set, since its id identifies the album.
        final String albumId = book.getBookId();
        if (captionsLoad != null) {
            // Disposes any earlier request, so a result for a previous chapter cannot arrive after
            // this one's.
            captionsLoad.dispose();
        }
        notifyListeners(l -> l.onCaptionsLoading(albumId, chapterId));
        captionsLoad = chapterRepository.getChapterUrl(albumId, chapterId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urls -> {
                    // An empty caption address gives null, which the listeners read as "no
                    // captions".
                    CaptionsUrlInfo info = urls.second.isEmpty() ? null : new CaptionsUrlInfo(albumId, chapterId, urls.second);
                    notifyListeners(l -> l.onCaptionsLoaded(albumId, chapterId, info));
                }, error -> notifyListeners(l -> l.onCaptionsLoaded(albumId, chapterId, null)));
    }

    public boolean updateListHeightFixed() {
        return false;
    }

    public void closeAdOnHuawei() {
    }

    public boolean b0() {
        return isPlaying();
    }

    /** Puts the playing book on the shelf; the answer comes through the callback. */
    public void addToBookshelf(ResultCallback callback, boolean silent, int source) {
        if (book == null) {
            // With no book the callback fails at once with an empty message.
            callback.onFailed("");
            return;
        }
        Observable<Boolean> add = book.isAudioBook() ? ReaderCommonUtil.addAudioBookToShelf(book.getAudioBook(), source)
                : ReaderCommonUtil.addBookToShelfWithVoice(book.getKmBook(), source, getVoiceId());
        add.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {
            if (ok) {
                // Only a successful add marks the book as on the shelf before the callback gets
                // it.
                book.setBookInBookshelf(true);
                callback.onSuccess(book);
            } else {
                callback.onFailed("");
            }
        }, error -> callback.onFailed(error.getMessage()));
    }
}
