/*
 * Drives text-to-speech playback of a book and audio-album playback for one player page. loadBook
 * runs a main-thread Rx chain: subscribePlayerPosition finds the chapter id to open,
 * createBookPlayer opens a BookPlayer, resolveOpenBook picks the chapter and status checks run on
 * the book, and the voice-list readiness is zipped in before openChapter and downloadDefaultVoice.
 * Most methods read and mutate the shared playInfoEntity and currentBook, and helper observers and
 * callbacks reach private steps through the static accessors at the end. Results go out through
 * MutableLiveData fields. setPlayer relays the player's listener events into the second group of
 * LiveData.
 */
package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;

import unnamed.VoiceStateListener;

import unnamed.PlayProgressInfo;

import unnamed.CaptionParagraph;

import unnamed.VoiceSentenceWrapper;

import unnamed.VoicePlayer;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.voice.VoiceIllegalException;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookInfo;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookResponse;
import com.torlebex.qmreader.voice.model.VoiceCaptionModel;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;

import unnamed.LocalPrefsStore;
import unnamed.DownloadEntity;
import unnamed.NetworkUtil;
import unnamed.RxTransformers;
import unnamed.BookRepository;
import unnamed.AlbumRepository;
import unnamed.ExtraFieldCallback;
import unnamed.VoiceBinder;
import unnamed.KeyValueStore;
import unnamed.VoiceErrorCodes;
import unnamed.BookPlayer;
import unnamed.VoiceDownloadAdapter;
import unnamed.PlaySpeedStore;
import unnamed.PlayInfoEntity;
import unnamed.VoiceManager;
import unnamed.BookChapterInfo;
import unnamed.ChapterListResult;
import unnamed.AlbumService;
import unnamed.DefaultObserver;

/**
 * < 文本听书播放> ViewModel.
 */

public class VoiceViewModel extends KMBaseViewModel {
    public static final String TAG = "VoiceViewModel";
    /**
     * 播放器类型 .
     */
    public static final String TYPE_TTS = "tts";
    public static final String TYPE_MP3 = "mp3";

    public CommonBook currentBook;
    public BookPlayer bookPlayer;
    /**
     * Gates the Log output in resolveOpenBook.
     */
    public boolean debugMode = ReaderApplicationLike.isDebug();
    /**
     * Reading position handed to loadBook or subscribePlayerPosition. When it is null,
     * resolveOpenBook builds the position from the book's stored indexes instead.
     */
    public ZLTextFixedPosition currentPosition;
    /**
     * loading 数据加载标示.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Page number of the recommendation request in flight. Both the success path and the error
     * path of fetchRecommendBooks put it back to -1.
     */
    public int recommendPage = -1;
    /**
     * Filled lazily by getPreferences. Timer type, timer count and audio-book speed are all stored
     * here.
     */
    public KeyValueStore preferences;
    /**
     * Set by setVoiceBinder or setPlayer. downloadDefaultVoice and applyBookVoice call it without
     * a null check, so one of those setters must run first.
     */
    public VoiceBinder voiceBinder;
    public boolean adShowing = false;
    public final MutableLiveData<BookChapterInfo> bookChapterData = new MutableLiveData<>();
    /**
     * Written with setValue on some paths and postValue on others, so observers may receive an
     * error on a later main-loop pass.
     */
    public final MutableLiveData<VoiceErrorCodes.VoiceError> errorData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> playInfoData = new MutableLiveData<>();
    /**
     * Exposed as getTtsEnableData. refreshVoiceList and applyTtsState set it to true once voices
     * can be shown.
     */
    public final MutableLiveData<Boolean> ttsReadyData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> playInfoSelectData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> playInfoBookData = new MutableLiveData<>();
    public final MutableLiveData<String> downgradeTipsData = new MutableLiveData<>();
    public final MutableLiveData<CommonBook> bookData = new MutableLiveData<>();
    public final MutableLiveData<String> voiceIdData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloadingData = new MutableLiveData<>();
    public final MutableLiveData<PlayerBannerConfig.PlayerBannerInfo> bannerData = new MutableLiveData<>();
    public final MutableLiveData<List<VoiceRecommendBookInfo>> recommendBooksData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recommendStateData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> playInfoChangeData = new MutableLiveData<>();

    //播放相关信息包装类
    public PlayInfoEntity playInfoEntity = new PlayInfoEntity();

    public AlbumService albumService = new AlbumService();
    public final MutableLiveData<PlayerBookInfo> playerBookInfoData = new MutableLiveData<>();

    public final MutableLiveData<PlayInfoEntity> playInfoErrorData = new MutableLiveData<>();
    //书籍Repository
    public BookRepository bookRepository = new BookRepository();
    public AlbumRepository albumRepository = new AlbumRepository();
    public VoiceDownloadAdapter downloadManager = new VoiceDownloadAdapter();
    public VoiceCaptionModel captionModel = new VoiceCaptionModel();

    /**
     * Registers the book repository and the caption model with the base view model, which then
     * manages them together with the view model.
     */
    public VoiceViewModel() {
        addModel(bookRepository);
        addModel(captionModel);
    }

    public MutableLiveData<PlayInfoEntity> getPlayInfoChangeData() {
        return playInfoChangeData;
    }

    public void setVoiceTimerNum(int num) {
        getPreferences().putInt("BOOK_VOICE_TIMER_NUM", num);
    }

    public void prepareAudioBook(CommonBook input, String openChapterId) {
        preparePlaybackBook(input, openChapterId);
    }

    /**
     * Audio books keep their speed in local preferences through PlaySpeedStore, while TTS books
     * pass it to VoiceManager. When no book is set, the call does nothing. getPlaySpeed reads from
     * the same two places.
     */
    public void setPlaySpeed(float speed) {
        if (currentBook != null) {
            if (currentBook.isAudioBook()) {
                PlaySpeedStore.saveSpeed(getPreferences(), speed);
            } else {
                VoiceManager.getInstance().setSpeed(speed);
            }
        }
    }

    public MutableLiveData<Boolean> getTtsEnableData() {
        return ttsReadyData;
    }

    public void setVoiceTimerType(int type) {
        getPreferences().putInt("BOOK_VOICE_TIMER_TYPE", type);
    }

    public MutableLiveData<String> getVoiceIdData() {
        return voiceIdData;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public MutableLiveData<Boolean> getDownloadingData() {
        return downloadingData;
    }

    public void setRecommendPage(int curRecommendBookListRequestPage) {
        this.recommendPage = curRecommendBookListRequestPage;
    }

    public MutableLiveData<BookChapterInfo> getBookChapterData() {
        return bookChapterData;
    }

    public void saveVoiceSelection(String id, int voiceType) {
        storeVoiceSelection(id, voiceType);
    }

    /**
     * 获取字幕文字 .
     */
    public String getCaptionContent() {
        return captionModel.getCaptionText();
    }

    public void setCaptionMode(boolean inCaptionMode) {
        captionModel.setCaptionMode(inCaptionMode);
    }

    /**
     * Scans the loaded chapter list linearly. An empty id, a missing list or no match all return
     * null, unlike searchChapterById, which returns the first chapter for an empty id.
     */
    public CommonChapter getChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        if (playInfoEntity != null && playInfoEntity.getChapterList() != null) {
            List<CommonChapter> commonChapters = playInfoEntity.getChapterList();
            int size = commonChapters.size();
            for (int i = 0; i < size; i++) {
                CommonChapter chapter = commonChapters.get(i);
                if (chapter != null && chapter.getChapterId() != null && chapter.getChapterId().equals(chapterId)) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * Only audio books whose corner type is neither 0 nor 2 are touched. For example, type 1
     * triggers both writes below and type 2 returns at once. Two separate records are set to 0:
     * the album's corner and the current user's bookshelf corner for this book id.
     */
    public void updateAudioCorner(CommonBook commonBook) {
        if (commonBook != null && commonBook.isAudioBook()) {
            AudioBook audioBook = commonBook.getAudioBook();
            if (audioBook.getAlbumCornerType() == 2
                    || audioBook.getAlbumCornerType() == 0) {
                return;
            }
            ReaderDBHelper.getInstance().getKMBookDBProvider().updateAudioBookCorner(audioBook.getAlbumId(), 0)
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        public void doOnNext(Boolean aBoolean) {
                            LogCat.d(TAG, " updateAudioToBookshelf: " + aBoolean + ", 更新角标成功");
                            // The in-memory flag changes only after the album write reports back,
                            // so it lags the database until then.
                            audioBook.setAlbumCornerType(0);
                        }
                    });

            ReaderDBHelper.getInstance().getKMBookDBProvider().updateCornerType(ReaderCommonUtil.getUserId(),
                    commonBook.getBookId(), 0)
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        public void doOnNext(Boolean aBoolean) {

                        }
                    });
        }
    }

    public int getRecommendPage() {
        return recommendPage;
    }

    /**
     * Keeps currentBook in step with the entity's book so that speed, paywall and voice code see
     * the same book.
     */
    public void setPlayInfoEntity(@NonNull PlayInfoEntity playInfoEntity) {
        this.playInfoEntity = playInfoEntity;
        this.currentBook = playInfoEntity.getCommonBook();
    }

    public MutableLiveData<CommonBook> getBookData() {
        return bookData;
    }

    public void updateBookVoice(int voiceType, String voiceId, String voiceName) {
        applyBookVoice(voiceType, voiceId, voiceName);
    }

    /**
     * Returns a PublishSubject that emits true when the download ends and false when it fails, and
     * never completes. Values emitted before a subscriber attaches are not replayed. withLoading
     * drives the downloading LiveData on and off, and reqFree suppresses the shared error post.
     */
    public ObservableSource<Boolean> downloadVoice(String voiceId, final boolean withLoading, final boolean reqFree) {
        final PublishSubject<Boolean> observable = PublishSubject.create();
        if (withLoading) {
            downloadingData.setValue(true);
        }
        downloadManager.downloadSafely(voiceId, new VoiceDownloadAdapter.DownloadListener() {
            @Override
            public void progress(DownloadEntity entity) {
            }

            @Override
            public void taskEnd(DownloadEntity entity) {
                if (withLoading) {
                    getDownloadingData().setValue(false);
                }
                observable.onNext(true);
            }

            @Override
            public void taskError(DownloadEntity entity) {
                if (withLoading) {
                    getDownloadingData().setValue(false);
                }
                // Error choice, traced: with withLoading and a network, code 10 is posted right
                // away whatever reqFree is. With withLoading and no network, code 4 is used.
                // Without withLoading, code 5 is used. Codes 4 and 5 reach errorData only when
                // reqFree is false.
                VoiceErrorCodes.VoiceError error;
                if (withLoading) {
                    if (NetworkUtil.isNetworkConnected()) {
                        error = new VoiceErrorCodes.VoiceError(10);
                        getErrorData().postValue(error);
                    } else {
                        error = new VoiceErrorCodes.VoiceError(4);
                    }
                } else {
                    error = new VoiceErrorCodes.VoiceError(5);
                }
                if (!reqFree) {
                    getErrorData().postValue(error);
                }
                observable.onNext(false);
                // After a failure, the failed URL and file path go to the reader service's CDN
                // network check, provided the download entity is present.
                if (entity != null) {
                    BridgeManager.getReaderService().detectCDNNet(entity.getUrl(), entity.getFilePath());
                }
            }
        });
        return observable;
    }

    public void loadAlbumData(String albumId) {
        fetchAlbumData(albumId);
    }

    public MutableLiveData<VoiceErrorCodes.VoiceError> getErrorData() {
        return errorData;
    }

    /**
     * When there is no book, the callback is never invoked, so callers must not wait on it
     * unconditionally.
     */
    public void fetchExtraField(@NonNull final ExtraFieldCallback<BaiduExtraFieldBridgeEntity> callBack) {
        if (playInfoEntity != null && playInfoEntity.getCommonBook() != null) {
            bookRepository.fetchExtraField(playInfoEntity.getCommonBook().getKmBook(), playInfoEntity.getChapterList(),
                    callBack);
        }
    }

    public MutableLiveData<PlayInfoEntity> getPlayInfoErrorData() {
        return playInfoErrorData;
    }

    public ObservableSource<String> loadPlayerPosition(CommonBook input, ZLTextFixedPosition zlTextFixedPosition) {
        return subscribePlayerPosition(input, zlTextFixedPosition);
    }

    public MutableLiveData<PlayInfoEntity> getPlayInfoBookData() {
        return playInfoBookData;
    }

    public MutableLiveData<String> getDowngradeTipsData() {
        return downgradeTipsData;
    }

    public MutableLiveData<PlayInfoEntity> getPlayInfoData() {
        return playInfoData;
    }

    public Pair<String, Boolean> resolveStartChapter(String chapterId, int sort, List<CommonChapter> chapters) {
        return pickStartChapter(chapterId, sort, chapters);
    }

    public MutableLiveData<PlayerBannerConfig.PlayerBannerInfo> getBannerData() {
        return bannerData;
    }

    public MutableLiveData<PlayerBookInfo> getPlayerBookInfoData() {
        return playerBookInfoData;
    }

    public void onVoiceTypeChanged(String type, String is_vip) {
    }

    /**
     * Results arrive through the LiveData, not a return value. A non-empty page replaces the list
     * when isFirst is true and otherwise is appended to the cached list. An empty page posts
     * recommendStateData true. A null response or an error posts false.
     */
    public void fetchRecommendBooks(final boolean isFirst, String trackId, String userState, String uploadIds,
                                    String refreshState, String readPreference, String bookId, String pageNo,
                                    String bookPrivacy) {
        bookRepository.fetchRecommendBooks(trackId, userState, uploadIds, refreshState, readPreference, bookId, pageNo,
                        bookPrivacy)
                .subscribe(new DefaultObserver<VoiceRecommendBookResponse>() {
                    @Override
                    public void doOnNext(VoiceRecommendBookResponse response) {
                        if (response != null && response.getData() != null) {
                            if (response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                                if (isFirst) {
                                    recommendBooksData.postValue(response.getData().getList());
                                } else {
                                    // The new page is appended to the very list object held by the
                                    // LiveData, then reposted. If nothing is cached yet, the page
                                    // itself becomes the list, so page 2 arriving before page 1
                                    // starts the list with page 2.
                                    List<VoiceRecommendBookInfo> cacheList = recommendBooksData.getValue();
                                    if (cacheList != null && !cacheList.isEmpty()) {
                                        cacheList.addAll(response.getData().getList());
                                        recommendBooksData.postValue(cacheList);
                                    } else {
                                        recommendBooksData.postValue(response.getData().getList());
                                    }
                                }
                            } else {
                                recommendStateData.postValue(true);
                            }
                        } else {
                            recommendStateData.postValue(false);
                        }
                        recommendPage = -1;
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        super.onError(ex);
                        recommendStateData.postValue(false);
                        recommendPage = -1;
                    }
                });
    }

    public MutableLiveData<Boolean> getRecommendStateData() {
        return recommendStateData;
    }

    public MutableLiveData<List<VoiceRecommendBookInfo>> getRecommendBooksData() {
        return recommendBooksData;
    }

    /**
     * 获取当前的播放速度 .
     */
    public float getPlaySpeed() {
        // Audio books read the speed saved by setPlaySpeed. Every other case, including no book,
        // asks VoiceManager.
        if (currentBook != null && currentBook.isAudioBook()) {
            return PlaySpeedStore.getSpeed(getPreferences());
        }
        return VoiceManager.getInstance().getSpeed();
    }

    /**
     * 获取当前音色Id .
     */
    public String getVoiceId2() {
        return VoiceManager.getInstance().getSelectedVoiceId();
    }

    /**
     * 获取定时时间的轮次信息 .
     */
    public int getVoiceTimerType() {
        // Returns -1 until setVoiceTimerType has stored a value.
        return getPreferences().getInt("BOOK_VOICE_TIMER_TYPE", -1);
    }

    public Observable<Boolean> fetchVoiceList(boolean needCallbackWhenError) {
        return fetchVoiceListObservable(needCallbackWhenError);
    }

    public MutableLiveData<PlayInfoEntity> getPlayInfoSelectData() {
        return playInfoSelectData;
    }

    public VoiceCaptionModel getCaptionModel() {
        return captionModel;
    }

    public KeyValueStore getUserPreferences() {
        return getPreferences();
    }

    public void updateChapterList(CommonBook input, ChapterListResult chapterList) {
        bindChapterList(input, chapterList);
    }

    public CommonChapter resolveOpenBookChapter(PlayInfoEntity playInfoEntity, CommonBook commonBook, String openChapterId) {
        return resolveOpenBook(playInfoEntity, commonBook, openChapterId);
    }

    public void postMainThreadTask() {
        postPlayerStateTask();
    }

    public void postBookTask(String bookId, String payStatus, int chapterSort) {
        postOpenBookTask(bookId, payStatus, chapterSort);
    }

    /**
     * Loads the stored audio book, then opens it at the book's own chapter id, or at the album's
     * saved chapter when the book has none. currentBook is replaced by a fresh CommonBook around
     * the loaded audio book.
     */
    public void initAlbumData(final CommonBook currentOpenBook) {
        LogCat.d(TAG, "AlbumPlayer initAlbumData ...  有声书 : " + currentOpenBook.isAudioBook());
        bookRepository.loadAudioBook(currentOpenBook.getAudioBook()).subscribe(new DefaultObserver<AudioBook>() {
            @Override
            public void doOnNext(AudioBook audioBook) {
                String chapterId = currentOpenBook.getBookChapterId();
                if (TextUtils.isEmpty(chapterId)) {
                    chapterId = audioBook.getAlbumChapterId();
                }
                currentBook = new CommonBook(audioBook);
                preparePlaybackBook(currentBook, chapterId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Falls back to the previous currentBook with its own chapter id. loadAudioBook
                // sets currentBook first, so this path has a book when entered that way.
                preparePlaybackBook(currentBook, currentBook.getBookChapterId());
            }
        });
    }

    public List<CommonChapter> toCommonChapters(boolean isAlbum, List<AudioChapter> audioChapters,
                                                List<KMChapter> kmChapters) {
        return convertToCommonChapters(isAlbum, audioChapters, kmChapters);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Clears the binder's reference to this view model's book LiveData as the view model goes
        // away.
        if (voiceBinder != null) {
            voiceBinder.setBookLiveData(null);
        }
    }

    /**
     * 指定 voiceId 对应的书籍,对应的章节.
     */
    public void selectVoiceForChapter(CommonBook kmBook, CommonChapter chapter, String voiceId,
                                      boolean needShowVoiceDowngradeTips) {
        applyVoiceForChapter(kmBook, chapter, voiceId, needShowVoiceDowngradeTips);
    }

    public void loadBook(CommonBook kmBook, final ZLTextFixedPosition position,
                         final boolean assignToUseLongTextSynVoice, final boolean fromChapterEndListenGuide) {
        // A second call while a load is in progress is dropped entirely, including its book and
        // position.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        currentBook = kmBook;
        currentPosition = position;
        // The chain starts on the main thread and observes there, so every stage below, including
        // the setValue calls in resolveOpenBook and createBookPlayer, runs on the main thread.
        Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())// 操作主线程,保证在主线程处理
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Object o) throws Exception {
                        // Emits the chapter id to open, resolved by the repository from the book
                        // and the entity.
                        return subscribePlayerPosition(kmBook, position);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String openChapterId) throws Exception {
                        // Opens the BookPlayer and emits the chapter id once BookPlayerCallback
                        // reports the book opened. That also fills the entity's chapter list used
                        // in the next step.
                        return createBookPlayer(currentBook, openChapterId);
                    }
                })
                .flatMap(new Function<String, ObservableSource<CommonChapter>>() {
                    // resolveOpenBook picks the chapter and stores the position first. The chapter
                    // list is then posted even if a status check below stops the chain.
                    @Override
                    public ObservableSource<CommonChapter> apply(String openChapterId) throws Exception {
                        //完成打开前校验
                        CommonChapter chapter = resolveOpenBook(playInfoEntity, currentBook, openChapterId);
                        List<CommonChapter> cacheList = playInfoEntity.getChapterList();
                        getBookChapterData().postValue(new BookChapterInfo(currentBook, cacheList));
                        // Checked in order: deleted (code 2), unauthorized (code 3), illegal (code
                        // 8). Each posts its error, writes status "5" for the book and returns an
                        // empty stream, so zip emits nothing and no chapter opens.
                        if (playInfoEntity.isBookDeleted()) {
                            VoiceErrorCodes.VoiceError error = new VoiceErrorCodes.VoiceError(2);
                            getErrorData().postValue(error);
                            bookRepository.updateBookStatus(currentBook.getBookId(), "5");
                            return Observable.empty();
                        } else if (playInfoEntity.isBookUnauthorized()) {
                            VoiceErrorCodes.VoiceError error = new VoiceErrorCodes.VoiceError(3);
                            getErrorData().postValue(error);
                            bookRepository.updateBookStatus(currentBook.getBookId(), "5");
                            return Observable.empty();
                        } else if (playInfoEntity.isBookIllegal()) {
                            VoiceErrorCodes.VoiceError error = new VoiceErrorCodes.VoiceError(8);
                            getErrorData().postValue(error);
                            bookRepository.updateBookStatus(currentBook.getBookId(), "5");
                            return Observable.empty();
                        } else {
                            return Observable.just(chapter);
                        }
                    }
                })
                .zipWith(fetchVoiceListObservable(true), new BiFunction<CommonChapter, Boolean, CommonChapter>() {
                    @Override
                    public CommonChapter apply(CommonChapter commonChapter, Boolean success) throws Exception {
                        return commonChapter;
                    }
                })
                .subscribe(new DefaultObserver<CommonChapter>() {
                    @Override
                    public void doOnNext(CommonChapter commonChapter) {
                        // The chapter can be null when resolveOpenBook found no match and has
                        // already posted error 1.
                        if (commonChapter != null) {
                            openChapter(commonChapter, assignToUseLongTextSynVoice, fromChapterEndListenGuide);
                            downloadDefaultVoice();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        // A VoiceIllegalException marks the book with status "5" like the illegal
                        // check above. Every error then posts the entity, carrying currentBook, to
                        // playInfoErrorData.
                        if (t instanceof VoiceIllegalException) {
                            bookRepository.updateBookStatus(currentBook.getBookId(), "5");
                        }
                        playInfoEntity.setCommonBook(currentBook);
                        getPlayInfoErrorData().postValue(playInfoEntity);
                        LogCat.d("IllegalMediaManager", "error: " + t);
                    }
                });
    }

    public void refreshVoiceListPublic() {
        refreshVoiceList();
    }

    /**
     * 音色选择相关 .
     */
    public void selectVoice(String voiceId, boolean needShowVoiceDowngradeTips) {
        applySelectedVoice(voiceId, needShowVoiceDowngradeTips);
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public boolean isCaptionMode() {
        return captionModel.isCaptionMode();
    }

    public Pair<String, Integer> playFirstVoiceOf(PlayInfoEntity playInfoEntity) {
        return playFirstVoice(playInfoEntity);
    }

    /**
     * A chapter is locked when pay status is "2" and its index is at or past pay_chapter_sort. For
     * example, with sort 20, index 19 is free and index 20 is locked. Books with no KM data always
     * return false.
     */
    public boolean isChapterLocked(int chapterIndex) {
        if (currentBook != null && currentBook.getKmBook() != null) {
            return "2".equals(currentBook.getKmBook().getPay_status())
                    && chapterIndex >= currentBook.getKmBook().getPay_chapter_sort();
        }
        return false;
    }

    public Pair<String, Integer> resolveVoiceIdByGender(String voiceId, int voiceType, String serverConfigGender) {
        return pickVoiceIdByGender(voiceId, voiceType, serverConfigGender);
    }

    public boolean hasPlayPermission() {
        return checkPlayPermission();
    }

    public void bindAssociatedBook(String associatedBookId) {
        bindAssociatedBookId(associatedBookId);
    }

    public void requestAlbumStatus() {
        fetchAlbumStatus();
    }

    public void downloadDefaultVoiceNow() {
        downloadDefaultVoice();
    }

    public void openChapter(CommonChapter chapter, boolean assignToUseLongTextSynVoice, boolean fromChapterEndListenGuide) {
        loadChapterContent(chapter, assignToUseLongTextSynVoice, fromChapterEndListenGuide);
    }

    public void updateTtsState(boolean ttsEnable) {
        applyTtsState(ttsEnable);
    }

    public ZLTextPositionWithTimestamp createTimestampPosition(final CommonBook kmBook, final String newOpenBookChapterId) {
        return buildTimestampPosition(kmBook, newOpenBookChapterId);
    }

    /**
     * Builds the position from the book's stored paragraph, element and char strings, with
     * unparsable values counting as 0. Any exception leaves the position null, and the zero
     * fallback below covers it.
     */
    private ZLTextPositionWithTimestamp buildTimestampPosition(final CommonBook kmBook, final String newOpenBookChapterId) {
        ZLTextPositionWithTimestamp timestampPosition = null;
        try {
            int paraIndex = ReaderCommonUtil.parseIntOrDefault(kmBook.getParagraphIndex(), 0);
            int elemIndex = ReaderCommonUtil.parseIntOrDefault(kmBook.getElementIndex(), 0);
            int charIndex = ReaderCommonUtil.parseIntOrDefault(kmBook.getCharIndex(), 0);
            timestampPosition = new ZLTextPositionWithTimestamp(paraIndex, elemIndex, 0, charIndex,
                    System.currentTimeMillis(), kmBook.getBookId(), kmBook.getBookType());

        } catch (Exception ignored) {

        }
        // Switching to a different chapter discards the stored indexes and moves the book to that
        // chapter as a side effect. For example, a book on "c1" at paragraph 12 asked for "c2"
        // gets (0,0,0,0) and chapter "c2". Asked for "c1" or an empty id, it keeps paragraph 12.
        if (!TextUtils.isEmpty(newOpenBookChapterId) && !newOpenBookChapterId.equals(kmBook.getBookChapterId())) {
            timestampPosition = new ZLTextPositionWithTimestamp(0, 0, 0, 0,
                    System.currentTimeMillis(), kmBook.getBookId(), kmBook.getBookType());
            kmBook.setChapterId(newOpenBookChapterId);
        }
        if (timestampPosition == null) {
            timestampPosition = new ZLTextPositionWithTimestamp(0, 0, 0, 0,
                    System.currentTimeMillis(), kmBook.getBookId(), kmBook.getBookType());
        }
        return timestampPosition;
    }

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    public ObservableSource<String> startBookPlayer(CommonBook kmBook, String openChapterId) {
        return createBookPlayer(kmBook, openChapterId);
    }

    /**
     * Hands the binder this view model's book LiveData. A null binder throws here.
     */
    public void setVoiceBinder(VoiceBinder voiceBinder) {
        this.voiceBinder = voiceBinder;
        this.voiceBinder.setBookLiveData(getBookData());
    }

    public CommonChapter findChapter(String chapterId) {
        return searchChapterById(chapterId);
    }

    /**
     * 具体准备播放章节内容 .
     */
    private void loadChapterContent(CommonChapter chapter, final boolean assignToUseLongTextSynVoice,
                                    final boolean fromChapterEndListenGuide) {
        // The chapter id, sort and name are copied into currentBook before the request because the
        // request reads currentBook's chapter id. currentBook must be set.
        currentBook.setChapterId(chapter.getChapterId());
        currentBook.setChapterIndex(chapter.getChapterSort());
        currentBook.setBookChapterName(chapter.getChapterName());
        playInfoEntity.setCommonBook(currentBook);
        playInfoEntity.setCommonChapter(chapter);
        String isReaderNewUser = BridgeManager.getAppUserBridge().getIsReaderNewUser();
        // bind ties the request to this view model's lifecycle manager. ChapterContentObserver
        // handles the content on the main thread, together with the two flags and the chapter.
        mViewModelManager.bind(bookRepository.fetchChapterContent(currentBook.getBookId(),
                        currentBook.getBookChapterId(), isReaderNewUser, chapter.getChapter().getChapterMd5()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChapterContentObserver(this, assignToUseLongTextSynVoice, fromChapterEndListenGuide,
                        chapter));
    }

    /**
     * The store is created on first use and reused after that.
     */
    private KeyValueStore getPreferences() {
        if (preferences == null) {
            preferences = LocalPrefsStore.getDefault();
        }
        return preferences;
    }

    /**
     * 解析 playInfoEntity 得到要打开的章节
     */
    private CommonChapter resolveOpenBook(PlayInfoEntity playInfoEntity, CommonBook commonBook, String openChapterId) {
        CommonChapter commonChapter = null;
        // Position and chapter choice both work from the entity's chapter list, which
        // createBookPlayer's callback fills.
        if (debugMode) {
            Log.d(TAG, " handleOpenBook -- > : " + commonBook.getBookName() + ", " + commonBook.getBookChapterName());
        }
        ZLTextPositionWithTimestamp timestampPosition;
        // A position given to loadBook wins over the book's stored indexes. Either way the
        // timestamp is the current time.
        if (currentPosition == null) {
            timestampPosition = buildTimestampPosition(commonBook, openChapterId);
        } else {
            timestampPosition = new ZLTextPositionWithTimestamp(
                    currentPosition.getParagraphIndex(),
                    currentPosition.getElementIndex(), 0,
                    currentPosition.getCharIndex(),
                    System.currentTimeMillis(), commonBook.getBookId(), commonBook.getBookType());
        }
        playInfoEntity.setTimestampPosition(timestampPosition);
        //设置当前播放中的章节位置
        playInfoEntity.setPosition(timestampPosition.Position);
        final String chapterId;
        // An empty open id falls back to currentBook's chapter id, not to the commonBook argument.
        // In loadBook these are the same object.
        if (TextUtil.isEmpty(openChapterId)) {
            chapterId = currentBook.getBookChapterId();
        } else {
            chapterId = openChapterId;
        }
        List<CommonChapter> commonChapters = playInfoEntity.getChapterList();

        // An empty or missing list posts error 1 and returns null.
        if (commonChapters != null && commonChapters.size() > 0) {
            boolean positionFound = true;

            // Book type "1": a first chapter with id "CONTENT" is always used. Otherwise the id is
            // searched, and an empty id takes the first chapter. Other types: an empty id or
            // "COVER" takes the second entry, for example [COVER, ch1, ch2] gives ch1, and a
            // one-entry list counts as not found.
            if ("1".equals(currentBook.getBookType())) {
                if ("CONTENT".equals(commonChapters.get(0).getChapterId())) {
                    commonChapter = commonChapters.get(0);
                } else if (!TextUtils.isEmpty(chapterId)) {
                    positionFound = false;
                    for (int i = 0; i < commonChapters.size(); i++) {
                        if (chapterId.equals(commonChapters.get(i).getChapterId())) {
                            commonChapter = commonChapters.get(i);
                            positionFound = true;
                            break;
                        }
                    }
                } else {
                    commonChapter = commonChapters.get(0);
                }
            } else if (TextUtils.isEmpty(chapterId) || "COVER".equals(chapterId)) {
                if (commonChapters.size() > 1) {
                    commonChapter = commonChapters.get(1);
                } else {
                    positionFound = false;
                }
            } else {
                // A match also copies the chapter's name and sort into the KM book so that later
                // reads see the opened chapter.
                positionFound = false;
                for (int i = 0; i < commonChapters.size(); i++) {
                    if (chapterId.equals(commonChapters.get(i).getChapterId())) {
                        commonChapter = commonChapters.get(i);
                        currentBook.getKmBook().setBookChapterName(commonChapter.getChapterName());
                        currentBook.getKmBook().setChapterIndex(commonChapter.getChapterSort());
                        positionFound = true;
                        break;
                    }
                }
            }
            // errorData is set with setValue here, so this method must run on the main thread, as
            // it does inside loadBook.
            if (!positionFound) {
                VoiceErrorCodes.VoiceError error = new VoiceErrorCodes.VoiceError(1);
                getErrorData().setValue(error);
                if (debugMode) {
                    Log.e(TAG, "handleOpenBook --- 未查到打开的章节");
                }
            }
        } else {
            VoiceErrorCodes.VoiceError error = new VoiceErrorCodes.VoiceError(1);
            getErrorData().setValue(error);
            if (debugMode) {
                Log.e(TAG, "handleOpenBook --- 无章节数据");
            }
        }

        return commonChapter;
    }

    /**
     * Linear search by voice id. An empty id or an empty or missing list returns null.
     */
    public VoiceListInfo findVoiceById(String voiceId, List<VoiceListInfo> voiceList) {
        if (TextUtils.isEmpty(voiceId) || voiceList == null || voiceList.isEmpty()) {
            return null;
        }
        for (VoiceListInfo voiceListInfo : voiceList) {
            if (voiceId.equals(voiceListInfo.getVoice_id())) {
                return voiceListInfo;
            }
        }
        return null;
    }

    public void trackSubtitleShow(boolean bookHasCaption, String albumId) {
        reportSubtitleShow(bookHasCaption, albumId);
    }

    private void postPlayerStateTask() {
        // Posted rather than run inline, so the task runs on a later main-thread pass after the
        // current call returns.
        ReaderApplicationLike.getMainThreadHandler().post(new PlayerStateTask(this));
    }

    private void postOpenBookTask(String bookId, String payStatus, int chapterSort) {
        ReaderApplicationLike.getMainThreadHandler().post(new OpenBookTask(this, bookId, payStatus, chapterSort));
    }

    /**
     * 将list 转换成 CommonChapter 类型 .
     */
    private List<CommonChapter> convertToCommonChapters(boolean isAlbum, final List<AudioChapter> audioChapters, final List<KMChapter> kmChapters) {
        // Albums convert only audioChapters and other books only kmChapters (tagged "0"). The list
        // for the chosen branch must not be null, and the other list is ignored.
        List<CommonChapter> commonChapters = new ArrayList<>();
        if (isAlbum) {
            for (AudioChapter chapter : audioChapters) {
                commonChapters.add(new CommonChapter(chapter));
            }
        } else {
            for (KMChapter chapter : kmChapters) {
                CommonChapter commonChapter = new CommonChapter(chapter, "0");
                commonChapters.add(commonChapter);
            }
        }
        return commonChapters;
    }

    private void applyVoiceForChapter(CommonBook kmBook, CommonChapter chapter, String voiceId,
                                      boolean needShowVoiceDowngradeTips) {
        applySelectedVoice(voiceId, needShowVoiceDowngradeTips);
    }

    private void refreshVoiceList() {
        // Copies the manager's current voice list into the entity and signals readiness. It uses
        // setValue, so it must be called on the main thread.
        List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
        playInfoEntity.setVoiceList(list);
        ttsReadyData.setValue(true);
    }

    /**
     * 音色选择相关 .
     */
    private void applySelectedVoice(String voiceId, boolean needShowVoiceDowngradeTips) {
        List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
        // The selection is stored with type 1 first. Then exactly the voices whose id equals
        // voiceId are flagged selected. voiceId must not be null.
        storeVoiceSelection(voiceId, 1);
        for (VoiceListInfo info : list) {
            info.setSelected(voiceId.equals(info.getVoice_id()));
        }
        playInfoEntity.setVoiceList(list);
        getPlayInfoSelectData().setValue(playInfoEntity);
        if (needShowVoiceDowngradeTips) {
            // The empty string is only a trigger. Observers react to the post, not to its content.
            getDowngradeTipsData().setValue("");
        }
    }

    private boolean checkPlayPermission() {
        // Grants playback to VIP users, or to any user when the current book is a single-book VIP
        // title. && binds tighter than ||, so the book check applies only to non-VIP users.
        return BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())
                || currentBook != null && ReaderCommonUtil.isSingleBookVip(currentBook.getBookId());
    }

    private void fetchAlbumStatus() {
        // The entity must hold an audio book. Its album id, saved chapter id and the new-user flag
        // form the request, and AlbumInfoObserver handles the reply.
        final AudioBook audioBook = playInfoEntity.getCommonBook().getAudioBook();
        HashMap<String, String> map = new HashMap<>(6);
        map.put("album_id", audioBook.getAlbumId());
        map.put("chapter_id", audioBook.getAlbumChapterId());
        map.put("new_user", BridgeManager.getAppUserBridge().getIsReaderNewUser());
        mViewModelManager.bind(albumRepository.requestAlbumInfo(map))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new AlbumInfoObserver(this, audioBook));
    }

    private CommonChapter searchChapterById(String chapterId) {
        List<CommonChapter> commonChapters = playInfoEntity.getChapterList();
        if (commonChapters != null && !commonChapters.isEmpty()) {
            // An empty id takes the first chapter. A missing list or no match returns null.
            if (TextUtils.isEmpty(chapterId)) {
                return commonChapters.get(0);
            } else {
                for (CommonChapter c : commonChapters) {
                    if (chapterId.equals(c.getChapterId())) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private void storeVoiceSelection(String id, int voiceType) {
        playInfoEntity.setVoice(id, voiceType);
    }

    /**
     * Chooses the chapter and progress to resume from when an album's or book's chapter list
     * arrives. It also rebuilds the entity's book: audio books are re-wrapped from the result,
     * while other books keep the input and take version, last-chapter and count data from the
     * result.
     */
    private void bindChapterList(CommonBook input, ChapterListResult chapterList) {
        String chapterId = input.getBookChapterId();
        String albumChapterId = null;
        CommonChapter newChapter = null;
        String srcProgress = "0";
        AudioBook audioBook = chapterList.getAudioBook();
        if (audioBook != null) { // 有声书数据更新audioBook 设置章节和所属的书,bookInfo需要转化一层,
            audioBook.setBookInBookshelf(true);
            playInfoEntity.setCommonBook(new CommonBook(audioBook));
            albumChapterId = audioBook.getAlbumChapterId();// 当前书籍对应的章节Id
        } else {
            playInfoEntity.setCommonBook(input);
            input.setBookLastChapterId(chapterList.getLastChapterId());
            input.setBookVersion(chapterList.getBookVersion());
            input.setBookOverType(chapterList.getOverType());
            input.setTotalChapterNum(chapterList.getChapterList().size());
        }
        // If no last chapter id came with the data, the last entry of the loaded list is used.
        List<CommonChapter> commonChapters = playInfoEntity.getChapterList();
        if (commonChapters != null && commonChapters.size() > 0 &&
                TextUtils.isEmpty(playInfoEntity.getCommonBook().getBookLastChapterId())) {
            String lastChapterId = commonChapters.get(commonChapters.size() - 1).getChapterId();
            playInfoEntity.getCommonBook().setBookLastChapterId(lastChapterId);
        }
        // Traced: input id "" with album chapter "a7" looks up a7 with the album's progress. Input
        // "c3" with album "a7", or with no album chapter, looks up c3 with the input's progress.
        // Input "a7" with album "a7" uses the album's progress.
        if (TextUtils.isEmpty(chapterId)) { // 1.上次没有获取章节，有声书优先使用ablum
            if (!TextUtils.isEmpty(albumChapterId)) { // 用ablum去获取章节
                newChapter = searchChapterById(albumChapterId);
                srcProgress = audioBook.getAlbumProgress();
            }
            //都没有从章节列表取值
        } else { // 2.获取到上次播放的章节
            if (TextUtils.isEmpty(albumChapterId) || !chapterId.equals(albumChapterId)) {
                // 物理书或者与albumId不一致，从上次播放记录获取 章节信息（优先级高于albumId）
                newChapter = searchChapterById(chapterId);
                srcProgress = input.getProgress();
            } else {
                if (!TextUtils.isEmpty(albumChapterId)) {
                    // 有声书一致使用albumId获取章节信息
                    newChapter = searchChapterById(albumChapterId);
                    srcProgress = audioBook.getAlbumProgress();
                }
                //都没有从章节列表取值
            }
        }
        // A failed lookup restarts at progress "0" from pickStartChapter, which uses the result's
        // chapter sort when the id is missing.
        if (newChapter == null) {  //还没找到章节
            //若没找到章节，从章节列表恢复，进度从头开始
            srcProgress = "0";
            Pair<String, Boolean> chapterPair = pickStartChapter(chapterId, chapterList.getChapterSort(), commonChapters);
            newChapter = searchChapterById(chapterPair.first);
        }
        // The chapter index goes to input, while the id, name, progress and shelf flag go to the
        // entity's book. For an audio book these are different objects. The shelf flag is true
        // only when the result carried an audio book.
        if (newChapter != null) {
            playInfoEntity.getCommonBook().setChapterId(newChapter.getChapterId());
            input.setChapterIndex(newChapter.getChapterSort());
            playInfoEntity.getCommonBook().setBookChapterName(newChapter.getChapterName());
            playInfoEntity.getCommonBook().setProgress(srcProgress);
            playInfoEntity.getCommonBook().setBookInBookshelf(audioBook != null);
            playInfoEntity.setCommonChapter(newChapter);
        }
    }

    /**
     * Returns the id to open and whether a fallback was used. An exact match gives (chapterId,
     * false). Otherwise the 1-based sort picks the entry when it is in range, else the first. For
     * example, 10 chapters and sort 5 give index 4, and sort 0 or 12 gives index 0. The list must
     * not be empty, and each chapter id must not be null.
     */
    private Pair<String, Boolean> pickStartChapter(String chapterId, int sort, List<CommonChapter> chapters) {
        boolean chapterFound = false;
        String openChapterId = null;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterId().equals(chapterId)) {
                chapterFound = true;
                openChapterId = chapterId;
                break;
            }
        }
        if (!chapterFound) {
            int index = 0;
            if (chapters.size() >= sort && sort > 0) {
                index = sort - 1;
            }
            openChapterId = chapters.get(index).getChapterId();
        }
        return new Pair<>(openChapterId, !chapterFound);
    }

    /**
     * A non-empty cached voice list answers true at once. Otherwise ReaderInitCallback feeds the
     * returned subject once the reader's init configs arrive, and the flag tells it whether to
     * emit on failure.
     */
    private Observable<Boolean> fetchVoiceListObservable(boolean needCallbackWhenError) {
        List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
        if (list != null && !list.isEmpty()) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> observable = PublishSubject.create();
        ReaderApplicationLike.getInitModel().getReaderInitConfigs(
                new ReaderInitCallback(this, needCallbackWhenError, observable));
        return observable;
    }

    private Pair<String, Integer> playFirstVoice(PlayInfoEntity entity) {
        // The entity's first available voice must exist. It is flagged selected, applied to the
        // book as type 6 (voice id type 4) and stored as the selection.
        VoiceListInfo listInfo = (VoiceListInfo) entity.getAvailableVoices().get(0);
        String selectId = listInfo.getVoice_id();
        listInfo.setSelected(true);
        applyBookVoice(6, selectId, listInfo.getVoice_name());
        //当前播放音色设置
        entity.setCurrentVoice(listInfo);
        storeVoiceSelection(selectId, 6);
        // Afterwards every voice in the manager's list is unselected before that list is stored in
        // the entity, so only the entity's current voice carries the choice.
        List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
        for (VoiceListInfo info : list) {
            info.setSelected(false);
        }
        entity.setVoiceList(list);
        return new Pair<>(selectId, 4);
    }

    private void reportSubtitleShow(boolean bookHasCaption, String albumId) {
        // Reports only when the book has captions. A null album id goes through replaceNullString
        // first.
        if (bookHasCaption) {
            EventTracker.createReportEvent("Listen_Subtitle_Show")
                    .putBoolean("switch_status", true)
                    .putString("album_id", TextUtil.replaceNullString(albumId))
                    .send();
        }
    }

    /**
     * Only voiceType 1 is remapped. Ids "1", "3", "4", "5" and "12" map to the alternate voice and
     * any other non-empty id maps to the default voice. An empty id follows the server gender: "2"
     * gives the alternate and anything else the default. Other types return the id unchanged, and
     * the second value is always 2.
     */
    private Pair<String, Integer> pickVoiceIdByGender(String voiceId, int voiceType, String serverConfigGender) {
        if (1 == voiceType) {
            if (!TextUtils.isEmpty(voiceId)) {
                switch (voiceId) {
                    // 1、3、4、5、12 使用另一发音人，其余使用默认发音人
                    case "1":
                    case "3":
                    case "4":
                    case "5":
                    case "12":
                        voiceId = VoiceManager.getInstance().getAlternateVoiceId();
                        break;
                    default:
                        voiceId = VoiceManager.getInstance().getDefaultVoiceId();
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(serverConfigGender)) {
                    switch (serverConfigGender) {
                        case "2":
                            voiceId = VoiceManager.getInstance().getAlternateVoiceId();
                            break;
                        case "1":
                        default:
                            voiceId = VoiceManager.getInstance().getDefaultVoiceId();
                            break;
                    }
                } else {
                    voiceId = VoiceManager.getInstance().getDefaultVoiceId();
                }
            }
        }
        return new Pair<>(voiceId, 2);
    }

    private void bindAssociatedBookId(String associatedBookId) {
        if (playInfoEntity == null || playInfoEntity.getCommonBook() == null) {
            return;
        }
        CommonBook kmBook = playInfoEntity.getCommonBook();
        // Links the book id only for an audio book on the shelf that has no book id yet, and only
        // when a non-empty id is given. The change is then saved through updateBook.
        if (kmBook.isAudioBook() && kmBook.isBookInBookshelf() && TextUtils.isEmpty(kmBook.getAudioBook().getBookId()) && !TextUtils.isEmpty(associatedBookId)) {
            kmBook.getAudioBook().setBookId(associatedBookId);
            bookRepository.updateBook(kmBook).subscribe();
        }
    }

    /**
     * Enabling: when the manager has a list, a selected id and a key, the entity is refreshed and
     * readiness is signalled. Otherwise readiness is signalled only if the entity already has more
     * than one voice, so with one voice nothing is posted. Disabling always signals readiness.
     */
    private void applyTtsState(boolean ttsEnable) {
        if (ttsEnable) {
            List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
            String selectVoiceId = VoiceManager.getInstance().getSelectedVoiceId();
            String voiceKey = VoiceManager.getInstance().getVoiceKey();
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(selectVoiceId) && !TextUtils.isEmpty(voiceKey)) {
                refreshVoiceList();
            } else {
                if (playInfoEntity.getVoiceList() != null && 1 < playInfoEntity.getVoiceList().size()) {
                    ttsReadyData.setValue(true);
                }
            }
        } else {
            ttsReadyData.setValue(true);
        }
    }

    /**
     * Downloads the manager's first voice quietly, and only while nothing is playing and that
     * voice is not on disk yet. withLoading false and reqFree true mean no loading indicator and
     * no error post. voiceBinder must be set.
     */
    private void downloadDefaultVoice() {
        List<VoiceListInfo> list = VoiceManager.getInstance().getVoiceList();
        if (list != null && list.size() > 0 && !voiceBinder.isPlaying() &&
                !VoiceManager.getInstance().isVoiceDownloaded(list.get(0).getVoice_id())) {
            String voiceId = list.get(0).getVoice_id();
            downloadVoice(voiceId, false, true).subscribe(new DefaultVoiceDownloadObserver(this, voiceId));
        }
    }

    /**
     * Needs a book with KM data. Books on the voice shelf also get the choice saved through the
     * binder.
     */
    private void applyBookVoice(int voiceType, String voiceId, String voiceName) {
        if (currentBook == null || currentBook.getKmBook() == null) {
            return;
        }
        if (currentBook.isVoiceBookInBookshelf()) {
            voiceBinder.updateBookVoice(currentBook.getBookId(), currentBook.getBookType(), voiceType, voiceId);
        }
        // 音色类型转换为音色Id类型
        int voiceIdType = -1;
        // Maps voice type to voice id type: 1 to 1, 4 to 2, 6 to 4. Any other type skips the id
        // rebuild, the event and the title update.
        if (voiceType == 1) {
            voiceIdType = 1;
        } else if (voiceType == 4) {
            voiceIdType = 2;
        } else if (voiceType == 6) {
            voiceIdType = 4;
        }
        if (voiceIdType != -1) {
            String voiceIdStyle = VoiceManager.getInstance().buildVoiceId(currentBook.getKmBook().getVoiceId(),
                    voiceIdType, voiceId);
            currentBook.getKmBook().setVoiceId(voiceIdStyle);
            ReaderEventBusManager.postEvent(393497, playInfoEntity);
            if (TextUtil.isNotEmpty(voiceName)) {
                String content = currentBook.getBookName();
                // The playing title takes the form 《book name》_voice name, set only when a voice
                // name is given.
                content = "《" + content + "》_" + voiceName;
                VoiceManager.getInstance().setPlayingTitle(content);
            }
        }
    }

    private void fetchAlbumData(String albumId) {
        albumService.fetchAlbum(albumId).subscribe(new ChapterListObserver(this));
    }

    private void preparePlaybackBook(CommonBook input, String openChapterId) {
        // The chapter id is written for every book, but only audio books go on to load their
        // chapter list, which VoiceDataCallback handles.
        input.setChapterId(openChapterId);
        if (input.isAudioBook()) {
            albumService.loadChapters(input.getBookId(), new VoiceDataCallback(this, input));
        }
    }

    private ObservableSource<String> createBookPlayer(CommonBook kmBook, String openChapterId) {
        PublishSubject<String> observable = PublishSubject.create();
        // setValue means this must run on the main thread. The entity is reset before the new
        // BookPlayer opens, so the callback fills a clean holder.
        getBookData().setValue(kmBook);
        playInfoEntity.reset();
        // Each call replaces the previous player. The returned subject emits the chapter id
        // through BookPlayerCallback.
        bookPlayer = new BookPlayer(kmBook.getKmBook());
        bookPlayer.open(false, kmBook.getBookType(), kmBook.getBookId(), openChapterId,
                new BookPlayerCallback(this, kmBook, observable, openChapterId), kmBook.isCornerUpdate());
        return observable;
    }

    private ObservableSource<String> subscribePlayerPosition(CommonBook input, ZLTextFixedPosition zlTextFixedPosition) {
        // Records the book and position that resolveOpenBook reads later. OpenChapterIdObserver
        // forwards the repository's chapter id to the returned subject.
        PublishSubject<String> observable = PublishSubject.create();
        currentBook = input;
        currentPosition = zlTextFixedPosition;
        bookRepository.resolveOpenChapterId(input.getKmBook(), playInfoEntity)
                .subscribe(new OpenChapterIdObserver(this, input, observable));
        return observable;
    }

    // ---- The player page's names (its version's vocabulary) for this view model's data ----
    // The page's LiveData: the play info and book are this view model's own; the rest follow the player, whose
    // events setPlayer turns into them.
    public final MutableLiveData<Integer> playStateData = new MutableLiveData<>();
    /**
     * Each update is a new two-element array [progress, total] taken from the player's progress
     * callback.
     */
    public final MutableLiveData<long[]> progressData = new MutableLiveData<>();
    public final MutableLiveData<CommonChapter> chapterData = new MutableLiveData<>();
    public final MutableLiveData<Long> timingData = new MutableLiveData<>();
    public final MutableLiveData<Float> speedData = new MutableLiveData<>();
    public final MutableLiveData<VoiceSentenceWrapper> sentenceData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasPreviousData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasNextData = new MutableLiveData<>();
    public final MutableLiveData<List<VoiceListInfo>> voiceListData = new MutableLiveData<>();
    public final MutableLiveData<List<CaptionParagraph>> captionsData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showBookEntryData = new MutableLiveData<>();
    public final MutableLiveData<String> downloadProgressData = new MutableLiveData<>();
    public final MutableLiveData<String> playStatusData = new MutableLiveData<>();
    public final MutableLiveData<PlayProgressInfo> playProgressData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> freeTimePlayInfoData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> purchasePlayInfoData = new MutableLiveData<>();
    public final MutableLiveData<PlayInfoEntity> albumPlayInfoData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showVoiceTipsData = new MutableLiveData<>();
    public VoicePlayer player;
    private int currentChapterIndex;
    /**
     * Empty until captions arrive, then the id of the chapter whose captions are in captionsData.
     */
    private String captionsChapterId = "";
    private int captionsMode;
    /**
     * The caption load in flight. It is disposed before a new one starts.
     */
    private DefaultObserver<List<CaptionParagraph>> captionsLoad;

    public MutableLiveData<PlayInfoEntity> getPlayInfoLiveData() {
        return playInfoData;
    }

    public MutableLiveData<CommonBook> getBookLiveData() {
        return bookData;
    }

    public MutableLiveData<PlayerBannerConfig.PlayerBannerInfo> getPlayerBannerLiveData() {
        return bannerData;
    }

    public MutableLiveData<Integer> getPlayStateLiveData() {
        return playStateData;
    }

    public MutableLiveData<long[]> getProgressLiveData() {
        return progressData;
    }

    public MutableLiveData<CommonChapter> getChapterLiveData() {
        return chapterData;
    }

    /**
     * Same LiveData as getChapterLiveData. Both names observe one stream.
     */
    public MutableLiveData<CommonChapter> getCurrentChapterLiveData() {
        return chapterData;
    }

    public MutableLiveData<Long> getTimingLiveData() {
        return timingData;
    }

    public MutableLiveData<Float> getSpeedLiveData() {
        return speedData;
    }

    public MutableLiveData<VoiceSentenceWrapper> getSentenceLiveData() {
        return sentenceData;
    }

    public MutableLiveData<Boolean> getHasPreviousLiveData() {
        return hasPreviousData;
    }

    public MutableLiveData<Boolean> getHasNextLiveData() {
        return hasNextData;
    }

    public MutableLiveData<List<VoiceListInfo>> getVoiceListLiveData() {
        return voiceListData;
    }

    public MutableLiveData<List<CaptionParagraph>> getCaptionsLiveData() {
        return captionsData;
    }

    public MutableLiveData<Boolean> getShowBookEntryLiveData() {
        return showBookEntryData;
    }

    public MutableLiveData<String> getDownloadProgress() {
        return downloadProgressData;
    }

    public MutableLiveData<String> getPlayStatusData() {
        return playStatusData;
    }

    public MutableLiveData<PlayProgressInfo> getPlayProgressData() {
        return playProgressData;
    }

    public MutableLiveData<PlayInfoEntity> getFreeTimePlayInfoData() {
        return freeTimePlayInfoData;
    }

    public MutableLiveData<PlayInfoEntity> getPurchasePlayInfoData() {
        return purchasePlayInfoData;
    }

    public MutableLiveData<PlayInfoEntity> getAlbumPlayInfoData() {
        return albumPlayInfoData;
    }

    public MutableLiveData<Boolean> getShowVoiceTipsData() {
        return showVoiceTipsData;
    }

    /** The sleep timer's type (-1 off, 1 this chapter, 2 or 3 chapters, else seconds): the page's two names. */
    public int getTimingType() {
        return getVoiceTimerType();
    }

    public int getTimerType() {
        return getVoiceTimerType();
    }

    public void setTimerType(int type) {
        setVoiceTimerType(type);
    }

    public float getSpeed() {
        return getPlaySpeed();
    }

    public int getCaptionsMode() {
        return captionsMode;
    }

    /**
     * The caption model only learns whether captions are on. Any non-zero mode, for example 2,
     * turns caption mode on, and the exact mode stays here.
     */
    public void setCaptionsMode(int mode) {
        captionsMode = mode;
        setCaptionMode(mode != 0);
    }

    public String getCaptionsChapterId() {
        return captionsChapterId;
    }

    /** Reads the chapter's captions file and posts its paragraphs (getCaptionsLiveData); a newer load replaces it. */
    public void loadCaptions(CaptionsUrlInfo info) {
        if (captionsLoad != null) {
            captionsLoad.dispose();
        }
        captionsLoad = new DefaultObserver<List<CaptionParagraph>>() {
            @Override
            public void doOnNext(List<CaptionParagraph> paragraphs) {
                // The chapter id is recorded only when paragraphs arrive, so it always matches the
                // captions currently posted.
                captionsChapterId = info.getChapter_id();
                captionsData.setValue(paragraphs);
            }
        };
        mViewModelManager.bind(albumRepository.loadCaptions(info.getCaption_url()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(captionsLoad);
    }

    /** The page's other names for the captions mode (0 cover, 1 captions, 2 full-screen captions). */
    public void setPlayerMode(int mode) {
        setCaptionsMode(mode);
    }

    public void x1(int mode) {
        setCaptionsMode(mode);
    }

    /** The voice VIP state: 1 for a VIP user, else 0 (VIP-only voices then take the VIP path). */
    public int getVoiceVipStatus() {
        return hasPlayPermission() ? 1 : 0;
    }

    public void loadVoiceVipInfo(String type, String bookId) {
    }

    public void setPlayInfo(PlayInfoEntity entity) {
        setPlayInfoEntity(entity);
    }

    public void setCurrentChapterIndex(int index) {
        currentChapterIndex = index;
    }

    public void setPlayingState(boolean playing) {
        // Writes 1 or 0 into the same LiveData where the player listener writes its raw status
        // codes.
        playStateData.setValue(playing ? 1 : 0);
    }

    /** Opens an audio album (the page's name for initAlbumData). */
    public void loadAudioBook(CommonBook book) {
        // Setting currentBook first gives initAlbumData's error path a book to fall back to.
        currentBook = book;
        initAlbumData(book);
    }

    /** Keeps the player (the page's name for setVoiceBinder), and turns its events into this view model's LiveData. */
    public void setPlayer(VoicePlayer player) {
        // The player is also the binder. Speed is seeded from it once, and later changes arrive
        // only through the listener, which is registered under this class's key.
        setVoiceBinder(player);
        this.player = player;
        speedData.setValue(player.getSpeed());
        player.addListener("VoiceViewModel", new VoiceStateListener() {
            @Override
            public void onPlayStatusChanged(int statusPlay) {
                playStateData.setValue(statusPlay);
            }

            @Override
            public void onProgressUpdate(long progress, long total) {
                progressData.setValue(new long[]{progress, total});
            }

            @Override
            public boolean onChapterChange(CommonChapter chapter) {
                // Previous and next availability are recomputed on each chapter change from the
                // player's first and last checks.
                chapterData.setValue(chapter);
                hasPreviousData.setValue(!player.isFirstChapter());
                hasNextData.setValue(!player.isLastChapter());
                return false;
            }

            @Override
            public void onTimerTick(long time) {
                timingData.setValue(time);
            }

            @Override
            public void onSentenceChanged(VoiceSentenceWrapper sentence) {
                sentenceData.setValue(sentence);
            }
        });
    }

    /** The book's paywall: chapters from chapterSort on are paid when payStatus is "2". */
    void applyPaywall(String bookId, String payStatus, int chapterSort) {
        // Only applies when the current book is a KM book with the same id. isChapterLocked reads
        // the new values from then on.
        if (currentBook != null && currentBook.isKMBook() && currentBook.getBookId().equals(bookId)) {
            currentBook.getKmBook().setPay_status(payStatus);
            currentBook.getKmBook().setPay_chapter_sort(chapterSort);
        }
    }

    public void loadChapterExtra(ExtraFieldCallback<PlayInfoEntity> callback) {
        // Calls back at once, on the caller's thread, with the entity as it is now.
        callback.onTaskSuccess(playInfoEntity);
    }

    public CommonChapter findLoadedChapter(String chapterId) {
        return searchChapterById(chapterId);
    }

    // Accessors for the view model's helpers (VoiceDataCallback, AlbumInfoObserver and the other observers).
    public static PlayInfoEntity getPlayInfo(VoiceViewModel viewModel) {
        return viewModel.playInfoEntity;
    }

    public static BookRepository getBookRepository(VoiceViewModel viewModel) {
        return viewModel.bookRepository;
    }

    public static void updateTtsStateFor(VoiceViewModel viewModel, boolean ttsEnable) {
        viewModel.applyTtsState(ttsEnable);
    }

    public static MutableLiveData<Boolean> getTtsEnableDataFor(VoiceViewModel viewModel) {
        return viewModel.getTtsEnableData();
    }

    public static void downloadDefaultVoiceFor(VoiceViewModel viewModel) {
        viewModel.downloadDefaultVoice();
    }

    public static void applyChapterListFor(VoiceViewModel viewModel, CommonBook book, ChapterListResult result) {
        viewModel.bindChapterList(book, result);
    }

    public static void requestAlbumStatusFor(VoiceViewModel viewModel) {
        viewModel.fetchAlbumStatus();
    }

    public static void loadAlbumDataFor(VoiceViewModel viewModel, String albumId) {
        viewModel.fetchAlbumData(albumId);
    }

    public static void bindAssociatedBookFor(VoiceViewModel viewModel, String associatedBookId) {
        viewModel.bindAssociatedBookId(associatedBookId);
    }

    public static Observable<Boolean> fetchVoiceListObservableFor(VoiceViewModel viewModel, boolean needCallbackWhenError) {
        return viewModel.fetchVoiceListObservable(needCallbackWhenError);
    }

    public static List<CommonChapter> toCommonChaptersFor(VoiceViewModel viewModel, boolean isAlbum, List<AudioChapter> audioChapters,
            List<KMChapter> kmChapters) {
        return viewModel.convertToCommonChapters(isAlbum, audioChapters, kmChapters);
    }

    public static void trackSubtitleShowFor(VoiceViewModel viewModel, boolean bookHasCaption, String albumId) {
        viewModel.reportSubtitleShow(bookHasCaption, albumId);
    }
    public Object getCurrentProgress() { return null; }

    public void setCurrentChapter(CommonChapter arg0) {}

}
