/*
 * Resolves, caches and plays the synthesized voice audio and captions of book chapters, reporting
 * results to a VoicePlayerListener. Playback first tries a downloaded file, then the in-memory map
 * of chapter id to cached voice, and finally a server request for the voice urls of a window of
 * chapters around the requested one. The callback classes reach the model's private state through
 * static accessors and report through playerListener, which playDownloadedVoice assigns. A shared
 * error counter limits automatic retries. With preloading enabled, audio goes through a proxy file
 * cache and the next chapter is prefetched.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionParagraph;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmutil.TextUtil;
import com.qm.configcenter.ConfigCenterApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LongTextVoicePlayerModel extends BaseModel {

    public static final String TAG = "LongTextSynthesisPlayerModel";
    /**
     * With a limit of 1, canRetry is true only while errorCount is 0, so one automatic retry
     * happens between resets of the counter.
     */
    public static final int RETRY_LIMIT = 1;

    public final VoiceCaptionManager captionManager;
    public final VoiceService voiceService;

    public final VoiceRepository repository;
    public final boolean preloadEnabled;

    /**
     * Filled lazily by loadPreferences on first use.
     */
    public KeyValueStore prefs;
    public VoicePlayerListener playerListener;
    // chapter id -> voice and captions urls of that chapter
    public final Map<String, CachedVoice> mediaItemCache = new HashMap<>(8);
    // set while a downloaded voice is played
    public boolean isPreloading;
    /**
     * Raised by retryLoadCaptions and compared against RETRY_LIMIT by canRetry. It is zeroed by
     * resetErrorCount or by a user-initiated retry.
     */
    public int errorCount = 0;

    public LongTextVoicePlayerModel(VoiceService service) {
        voiceService = service;
        repository = mModelManager.getApi(VoiceRepository.class);
        captionManager = VoiceCaptionManager.getInstance();
        // Read once at construction and defaulting to true when the config has no value, so a
        // change applies only to models created afterwards.
        preloadEnabled = ConfigCenterApi.getConfig("reader_client/voice_preload_enable", boolean.class, Boolean.TRUE).booleanValue();
    }

    public static void loadCaptionsStatic(LongTextVoicePlayerModel model, MediaItem curMediaItem, String chapterId,
                                          String captionsUrl, String voiceId, boolean showDowngradeTips,
                                          boolean fromPreload) {
        model.loadCaptionsAndPlay(curMediaItem, chapterId, captionsUrl, voiceId, showDowngradeTips, fromPreload);
    }

    public static VoicePlayerListener getPlayerListener(LongTextVoicePlayerModel model) {
        return model.playerListener;
    }

    private void deleteDownloadTask(DownloadVoiceTask task) {
        VoiceChapterUserDownloadManager.getInstance().deleteTask(task.getKey());
    }

    /**
     * Joins the ids and content md5s of the given chapters into two comma-separated params,
     * skipping any chapter whose id is COVER and dropping the trailing comma. For example,
     * chapters COVER, c1, c2 give chapter_id c1,c2 and their md5s in the same order. Null or empty
     * input leaves params untouched; if every chapter is COVER, both params become empty strings.
     */
    private void putChapterParams(List<CommonChapter> chapterList, HashMap<String, String> params) {
        if (chapterList == null || chapterList.isEmpty() || params == null) {
            return;
        }
        StringBuilder chapterIds = new StringBuilder();
        StringBuilder contentMd5s = new StringBuilder();
        for (CommonChapter chapter : chapterList) {
            if (!"COVER".equals(chapter.getChapterId())) {
                chapterIds.append(chapter.getChapterId()).append(",");
                contentMd5s.append(chapter.getChapter().getChapterMd5()).append(",");
            }
        }
        if (chapterIds.length() > 0) {
            chapterIds.deleteCharAt(chapterIds.length() - 1);
        }
        if (contentMd5s.length() > 0) {
            contentMd5s.deleteCharAt(contentMd5s.length() - 1);
        }
        params.put("chapter_id", chapterIds.toString());
        params.put("content_md5", contentMd5s.toString());
    }

    /**
     * Returns every voice id in the play info joined by commas, or null when the list is null or
     * empty.
     */
    private String buildVoiceIdList() {
        List<VoiceListInfo> infos = voiceService.getPlayController().getPlayInfo().getVoiceList();
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        StringBuilder voiceIds = new StringBuilder();
        for (VoiceListInfo info : infos) {
            voiceIds.append(info.getVoice_id()).append(",");
        }
        if (voiceIds.length() > 0) {
            voiceIds.deleteCharAt(voiceIds.length() - 1);
        }
        return voiceIds.toString();
    }

    /**
     * Returns a view of up to five chapters, from one before to three after the given chapter,
     * clamped to the list. Index 0 in a list of 10 gives indices 0 to 3, and index 5 gives 4 to 8.
     * An unknown chapter gives null, which putChapterParams ignores.
     */
    private List<CommonChapter> getChaptersAround(String chapterId) {
        PlayInfoEntity playInfo = voiceService.getPlayController().getPlayInfo();
        int current = voiceService.getPlayController().indexOfChapter(chapterId);
        if (current >= 0) {
            int start = Math.max(current - 1, 0);
            int end = Math.min(current + 4, playInfo.getChapterList().size());
            return playInfo.getChapterList().subList(start, end);
        }
        return null;
    }

    private KeyValueStore loadPreferences() {
        if (prefs == null) {
            prefs = LocalPrefsStore.getStore();
        }
        return prefs;
    }

    private String stripQueryString(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Cuts the url at the first question mark, so a.mp3?t=1 becomes a.mp3. Without a
                // question mark, indexOf gives -1, substring throws, and the catch keeps the url
                // unchanged.
                url = url.substring(0, url.indexOf("?"));
            }
        } catch (Exception e) {
            // no query string: the url stays as it is
        }
        return url;
    }

    /**
     * Checks each link of the play controller chain; callers rely on it before reading the current
     * chapter or the chapter list.
     */
    private boolean isPlayerReady() {
        return voiceService != null
                && voiceService.getPlayController() != null
                && voiceService.getPlayController().getPlayInfo() != null
                && voiceService.getPlayController().getPlayInfo().getCurrentChapter() != null
                && voiceService.getPlayController().getPlayInfo().getChapterList() != null;
    }

    /**
     * Caption loading runs on the computation scheduler, and its result is delivered on the main
     * thread, where CaptionCallback calls the listener.
     */
    private void loadCaptionsAndPlay(MediaItem curMediaItem, String chapterId, String captionsUrl,
                                     String voiceId, boolean showDowngradeTips, boolean fromPreload) {
        Observable.create(new CaptionLoader(this, captionsUrl))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CaptionCallback(this, fromPreload, showDowngradeTips, voiceId, curMediaItem));
    }

    /**
     * Asks for the voice url of this single chapter with all the play info's voice ids, sending
     * the current chapter's md5 as content_md5. ChapterVoiceCallback keeps oldVoiceId so it can
     * detect a downgrade.
     */
    private void requestVoiceForChapter(String bookId, String chapterId, String oldVoiceId, boolean fromPreload) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        params.put("content_md5", voiceService.getPlayController().getPlayInfo().getCurrentChapter().getChapter().getChapterMd5());
        params.put("voice_id", buildVoiceIdList());
        mModelManager.bindObservable(repository.getChapterVoiceUrls(params))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ChapterVoiceCallback(this, chapterId, fromPreload, oldVoiceId));
    }

    private boolean canRetry() {
        return errorCount < RETRY_LIMIT;
    }

    /**
     * Requests voice urls for the window of chapters around chapterId in one call.
     * VoiceListCallback replaces the whole media item cache with the answer.
     */
    private void requestVoiceUrls(String bookId, String chapterId, String voiceId, boolean fromPreload) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("book_id", bookId);
        params.put("voice_id", voiceId);
        putChapterParams(getChaptersAround(chapterId), params);
        mModelManager.bindObservable(repository.getChapterVoiceUrls(params))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new VoiceListCallback(this, voiceId, fromPreload, bookId, chapterId));
    }

    /**
     * Prefetches the chapter after the current one. It stops when the player is not ready, the
     * controller says to skip, there is no next chapter, or a downloaded voice file for it already
     * exists. With a cached url it only warms the file cache. Without one, and only when
     * fetchIfMissing is true, it requests the url window with fromPreload set, and that path later
     * calls back here with false.
     */
    private void preloadNextChapter(boolean fetchIfMissing) {
        if (!isPlayerReady() || voiceService.getPlayController().shouldSkipPreload()) {
            return;
        }
        PlayInfoEntity playInfo = voiceService.getPlayController().getPlayInfo();
        int nextIndex = voiceService.getPlayController().indexOfChapter(playInfo.getCurrentChapterId()) + 1;
        String nextChapterId = voiceService.getPlayController().getChapterIdAt(nextIndex);
        if (TextUtils.isEmpty(nextChapterId)) {
            return;
        }
        // Uses the same layout that playDownloadedVoice reads: the voice directory for the book,
        // the constant "5" and the selected voice, with the chapter id as the file name.
        String tempPath = BaseVoiceChapterDownloadManager.getVoiceDirectory(playInfo.getBook().getBookId(), "5",
                playInfo.getSelectedVoice().getVoiceId()) + File.separator + nextChapterId;
        if (new File(tempPath).exists()) {
            return;
        }
        CachedVoice cached = mediaItemCache.get(nextChapterId);
        if (cached != null && !TextUtils.isEmpty(cached.voiceUrl)) {
            if (preloadEnabled) {
                VoiceFileCache cacheManager = VoiceCacheManager.getCache();
                if (!cacheManager.isCached(cached.voiceUrl)) {
                    // Prefetches the original url rather than the proxy url, and only when the
                    // file cache does not already hold it.
                    cacheManager.preload(cached.voiceUrl, 1024 * 1024);
                }
            }
        } else if (fetchIfMissing) {
            String bookId = playInfo.getBook().getBookId();
            String voiceId = playInfo.getSelectedVoice().getVoiceId();
            requestVoiceUrls(bookId, nextChapterId, voiceId, true);
        }
    }

    /**
     * Static accessors through which the callback classes reach the model's private methods and
     * fields.
     */
    public static void requestVoiceForChapterStatic(LongTextVoicePlayerModel model, String bookId, String chapterId,
                                                    String oldVoiceId, boolean fromPreload) {
        model.requestVoiceForChapter(bookId, chapterId, oldVoiceId, fromPreload);
    }

    public static boolean canRetryStatic(LongTextVoicePlayerModel model) {
        return model.canRetry();
    }

    public static void preloadNextStatic(LongTextVoicePlayerModel model, boolean fetchIfMissing) {
        model.preloadNextChapter(fetchIfMissing);
    }

    public static VoiceCaptionManager getCaptionManager(LongTextVoicePlayerModel model) {
        return model.captionManager;
    }

    /**
     * Returned as a raw Map, so callers cast its values back to CachedVoice.
     */
    public static Map getMediaItemCache(LongTextVoicePlayerModel model) {
        return model.mediaItemCache;
    }

    public static boolean isPreloadEnabled(LongTextVoicePlayerModel model) {
        return model.preloadEnabled;
    }

    public static String stripQueryStatic(LongTextVoicePlayerModel model, String url) {
        return model.stripQueryString(url);
    }

    public static boolean isPlayerReadyStatic(LongTextVoicePlayerModel model) {
        return model.isPlayerReady();
    }

    public static VoiceService getVoiceService(LongTextVoicePlayerModel model) {
        return model.voiceService;
    }

    /**
     * Retries once while allowed; otherwise it reports error 18 carrying the given player code.
     * With no listener and no retries left, nothing happens.
     */
    public void onPlayError(int errorCode) {
        if (canRetry()) {
            retryLoadCaptions(false);
        } else if (playerListener != null) {
            PlaybackEvents.PlayError error = new PlaybackEvents.PlayError(18);
            error.setErrorCode(errorCode);
            playerListener.onPlayFailed(error);
        }
    }

    public void clearMediaCache() {
        mediaItemCache.clear();
    }

    public void removeDownloadTask(DownloadVoiceTask task) {
        deleteDownloadTask(task);
    }

    public void addChapterParams(List<CommonChapter> chapters, HashMap<String, String> params) {
        putChapterParams(chapters, params);
    }

    public boolean canPlayOnCellular() {
        String setting = loadPreferences().getString("ALBUM_4G_ROAMING_PLAY", "0");
        // Playback is allowed when ALBUM_4G_ROAMING_PLAY is 1 or 2 (default 0), or at any time
        // while a downloaded voice is playing.
        boolean allowed = "1".equals(setting) || "2".equals(setting);
        return isPreloading || allowed;
    }

    public String getVoiceIds() {
        return buildVoiceIdList();
    }

    public List<CommonChapter> getChapterWindow(String chapterId) {
        return getChaptersAround(chapterId);
    }

    public KeyValueStore getPreferences() {
        return loadPreferences();
    }

    public float getPlaybackSpeed() {
        // When isYoungModel is true the speed is fixed at 1.0. The stored default string 1.0f
        // still parses, because Float.parseFloat accepts a trailing f, and any value that cannot
        // be parsed also falls back to 1.0.
        if (BridgeManager.getAppUserBridge().isYoungModel()) {
            return 1.0f;
        }
        String speed = loadPreferences().getString("BOOK_VOICE_SPEED", "1.0f");
        try {
            return Float.parseFloat(speed);
        } catch (NumberFormatException ex) {
            return 1.0f;
        }
    }

    public String stripUrlQuery(String url) {
        return stripQueryString(url);
    }

    /**
     * Seeds the cache entry for the current chapter from the play info's current voice. It does so
     * only when that voice belongs to the current chapter and its voice url, caption url and voice
     * id are all non-empty, so that playCachedOrRequest can skip the url request.
     */
    public void prepareCurrentVoice() {
        if (!isPlayerReady()) {
            return;
        }
        PlayInfoEntity playInfo = voiceService.getPlayController().getPlayInfo();
        if (playInfo == null) {
            return;
        }
        VoiceListInfo current = playInfo.getCurrentVoice();
        if (current == null ||
                TextUtils.isEmpty(current.getChapterId()) ||
                !Objects.equals(current.getChapterId(), playInfo.getCurrentChapter().getChapterId())) {
            return;
        }
        String voiceUrl = current.getVoice_url();
        String captionUrl = current.getCaption_url();
        String voiceId = current.getVoice_id();

        if (TextUtils.isEmpty(voiceUrl) || TextUtils.isEmpty(captionUrl) || TextUtils.isEmpty(voiceId)) {
            return;
        }
        if (preloadEnabled) {
            // play through the preload cache
            String localPath = VoiceCacheManager.getCache().getProxyUrl(stripQueryString(voiceUrl));
            mediaItemCache.put(playInfo.getCurrentChapter().getChapterId(),
                    new CachedVoice(MediaItem.fromUri(localPath), voiceUrl, current.getCaption_url(), voiceId));
        } else {
            mediaItemCache.put(playInfo.getCurrentChapter().getChapterId(),
                    new CachedVoice(MediaItem.fromUri(voiceUrl), voiceUrl, current.getCaption_url(), voiceId));
        }
    }

    public boolean isReady() {
        return isPlayerReady();
    }

    public void loadCaptions(MediaItem curMediaItem, String chapterId, String captionsUrl, String voiceId, boolean showDowngradeTips, boolean fromPreload) {
        loadCaptionsAndPlay(curMediaItem, chapterId, captionsUrl, voiceId, showDowngradeTips, fromPreload);
    }

    public void requestVoice(String bookId, String chapterId, String oldVoiceId, boolean fromPreload) {
        requestVoiceForChapter(bookId, chapterId, oldVoiceId, fromPreload);
    }

    public void playDownloadedVoice(String bookId, String chapterId, String voiceId, VoicePlayerListener listener) {
        if (TextUtils.isEmpty(chapterId) || !isPlayerReady()) {
            return;
        }
        this.playerListener = listener;
        // The md5 is read before the async chain, so the check compares against the chapter that
        // was current at call time.
        String curChapterMd5 = voiceService.getPlayController().getPlayInfo().getCurrentChapter().getChapter().getChapterMd5();
        // The query result is handled on the io scheduler, where the file checks, caption parsing
        // and voice file preparation run.
        ReaderDBHelper.getInstance().getKMBookDBProvider().queryTask(bookId, chapterId, "5", voiceId)
                .observeOn(Schedulers.io())
                .flatMap(new Function<DownloadVoiceTask, ObservableSource<Pair<MediaItem, List<VoiceCaptionParagraph>>>>() {
                    @Override
                    public ObservableSource<Pair<MediaItem, List<VoiceCaptionParagraph>>> apply(DownloadVoiceTask voiceTask) {
                        if (voiceTask != null) {
                            // 删除老版本本地声音内容
                            if (TextUtils.isEmpty(voiceTask.getChapterMd5())
                                    || !voiceTask.getChapterMd5().equals(curChapterMd5)) {
                                // An empty stored md5 also counts as a mismatch; after deleting
                                // the task, the function falls through to the empty pair.
                                deleteDownloadTask(voiceTask);
                            } else {
                                String voicePath = BaseVoiceChapterDownloadManager.getVoiceDirectory(bookId, "5", voiceId)
                                        + File.separator + chapterId;
                                File captionFile = new File(BaseVoiceChapterDownloadManager.getCaptionDirectory(bookId, "5", voiceId)
                                        + File.separator + chapterId + ".subt");
                                File downloadVoice = new File(voicePath);
                                // 基本逻辑，判断本地有声音 有字幕就可以播放
                                if (downloadVoice.exists() && captionFile.exists()) {
                                    String content = new CaptionFileReader().readText(captionFile);
                                    List<VoiceCaptionParagraph> paragraphs = VoiceCaptionManager.parseCaptions(content);
                                    // An empty caption list counts as unusable, and so does an
                                    // empty path from prepareVoiceFile.
                                    if (paragraphs != null && !paragraphs.isEmpty()) {
                                        String userVoicePath = BaseVoiceChapterDownloadManager.prepareVoiceFile(voicePath, bookId,
                                                "5", voiceId, chapterId);
                                        if (!TextUtil.isEmpty(userVoicePath)) {
                                            BaseVoiceChapterDownloadManager.reportTaskResult(voiceTask, false, "query_success");
                                            return Observable.just(new Pair<>(MediaItem.fromUri(Uri.parse(userVoicePath)), paragraphs));
                                        }
                                    }
                                }
                            }
                        }
                        // A pair of nulls stands for "no usable download", since RxJava cannot
                        // emit null itself; doOnNext routes it to playCachedOrRequest.
                        return Observable.just(new Pair<>(null, null));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Pair<MediaItem, List<VoiceCaptionParagraph>>>() {

                    @Override
                    public void doOnNext(Pair<MediaItem, List<VoiceCaptionParagraph>> pair) {
                        if (pair != null && pair.first != null && pair.second != null) {
                            // Marks downloaded playback, which lets canPlayOnCellular allow
                            // playback until playCachedOrRequest clears the flag.
                            isPreloading = true;
                            listener.onPlayReady(pair.first, new CaptionParagraphs(pair.second));
                        } else {
                            playCachedOrRequest(bookId, chapterId, voiceId);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A database or file failure falls back to the cache and network path,
                        // just as a missing download does.
                        playCachedOrRequest(bookId, chapterId, voiceId);
                    }
                });

    }

    public void playVoice(String bookId, String chapterId, String voiceId) {
        playCachedOrRequest(bookId, chapterId, voiceId);
    }

    public boolean hasRetriesLeft() {
        return canRetry();
    }

    /**
     * Replaces the cached media item with one built from the original voice url, so this chapter
     * no longer plays through a proxy url, then replays through playCachedOrRequest.
     */
    public void resumeCurrentVoice() {
        PlayInfoEntity playInfo = voiceService.getPlayController().getPlayInfo();
        if (playInfo == null ||
                playInfo.getCurrentVoice() == null) {
            return;
        }
        CachedVoice cached = mediaItemCache.get(playInfo.getCurrentChapterId());
        if (cached != null && cached.mediaItem != null) {
            cached.mediaItem = MediaItem.fromUri(cached.voiceUrl);
        }
        String bookId = playInfo.getBook().getBookId();
        String chapterId = playInfo.getCurrentChapterId();
        String voiceId = playInfo.getCurrentVoice().getVoice_id();
        playCachedOrRequest(bookId, chapterId, voiceId);
    }

    /**
     * Clears the downloaded-playback flag and the temp dir. It then plays from the cache when the
     * entry has a media item, a caption url and the same voice id; for example, an entry for voice
     * a asked for with voice b is evicted and the urls are requested again.
     */
    private void playCachedOrRequest(String bookId, String chapterId, String voiceId) {
        isPreloading = false;
        BaseVoiceChapterDownloadManager.deleteTempDir();
        // 尝试从缓存中直接拿播放路径及字幕地址
        CachedVoice cached = mediaItemCache.get(chapterId);
        if (cached != null) {
            MediaItem mediaItem = cached.mediaItem;
            String captionsUrl = cached.captionsUrl;
            String cachedVoiceId = cached.voiceId;
            // 当缓存存在且 voiceid 匹配时，直接播放。
            if (mediaItem != null &&
                    !TextUtils.isEmpty(captionsUrl) &&
                    !TextUtils.isEmpty(cachedVoiceId) &&
                    cachedVoiceId.equals(voiceId)) {
                loadCaptionsAndPlay(mediaItem, chapterId, captionsUrl, voiceId, false, false);
                return;
            }
            mediaItemCache.remove(chapterId);
        }
        // This is not a preload request, so failures reach the listener.
        requestVoiceUrls(bookId, chapterId, voiceId, false);
    }

    public void fetchVoiceUrls(String bookId, String chapterId, String voiceId, boolean fromPreload) {
        requestVoiceUrls(bookId, chapterId, voiceId, fromPreload);
    }

    public void preloadNext() {
        preloadNextChapter(true);
    }

    public void preloadNextOptional(boolean fetchIfMissing) {
        preloadNextChapter(fetchIfMissing);
    }

    public void resetErrorCount() {
        errorCount = 0;
    }

    /**
     * Reruns the full play path for the book's current chapter, starting with the downloaded copy.
     * A user-initiated retry zeroes the counter first, so it always runs and leaves the count at
     * 1. The counter rises before the play info check, so returning there still uses up the retry.
     */
    public void retryLoadCaptions(boolean userInitiated) {
        if (!isPlayerReady()) {
            return;
        }
        // 重置重试策略
        if (userInitiated) {
            errorCount = 0;
        }
        errorCount++;
        if (preloadEnabled) {
            VoiceCacheManager.reset();
        }
        PlayInfoEntity playInfo = voiceService.getPlayController().getPlayInfo();
        if (playInfo == null || playInfo.getCurrentVoice() == null) {
            return;
        }
        // Evicting the entry makes playCachedOrRequest request fresh urls when no downloaded copy
        // is found.
        mediaItemCache.remove(playInfo.getBook().getBookChapterId());
        playDownloadedVoice(playInfo.getBook().getBookId(), playInfo.getBook().getBookChapterId(),
                playInfo.getCurrentVoice().getVoice_id(), playerListener);
    }

    /**
     * One chapter's playable media item, together with its original voice url, caption url and
     * voice id. mediaItem is mutable because resumeCurrentVoice swaps in a direct-url item.
     */
    public static class CachedVoice {
        public MediaItem mediaItem;
        public String voiceUrl;
        public String captionsUrl;
        public String voiceId;

        public CachedVoice(MediaItem item, String voiceUrl, String captionsUrl, String voiceId) {
            this.mediaItem = item;
            this.voiceUrl = voiceUrl;
            this.captionsUrl = captionsUrl;
            this.voiceId = voiceId;
        }
    }
}
