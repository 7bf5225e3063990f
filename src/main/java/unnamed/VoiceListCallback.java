/*
 * Handles the response to a voice url request for a window of chapters. A usable list replaces the
 * model's whole media item cache, and the current chapter's entry is then played by loading its
 * captions. When the current chapter has no entry, or the response has no chapter list at all, a
 * single-chapter request follows. All failures go through one handler that stays silent for
 * preload requests and otherwise retries, reports the error, or reports a network error.
 */
package unnamed;

import static unnamed.LongTextVoicePlayerModel.canRetryStatic;
import static unnamed.LongTextVoicePlayerModel.getMediaItemCache;
import static unnamed.LongTextVoicePlayerModel.getPlayerListener;
import static unnamed.LongTextVoicePlayerModel.getVoiceService;
import static unnamed.LongTextVoicePlayerModel.isPlayerReadyStatic;
import static unnamed.LongTextVoicePlayerModel.isPreloadEnabled;
import static unnamed.LongTextVoicePlayerModel.loadCaptionsStatic;
import static unnamed.LongTextVoicePlayerModel.requestVoiceForChapterStatic;
import static unnamed.LongTextVoicePlayerModel.stripQueryStatic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlEntity;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlInfo;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;
import java.util.Map;

public class VoiceListCallback extends DefaultObserver<BaseGenericResponse<LongTextSynChapterUrlEntity>> {

    public final LongTextVoicePlayerModel model;
    /**
     * The requested voice id, passed on as the old voice id so a single-chapter fallback can
     * detect a downgrade.
     */
    public final String voiceId;
    public final boolean fromPreload;
    public final String bookId;
    public final String chapterId;

    public VoiceListCallback(LongTextVoicePlayerModel model, String voiceId, boolean fromPreload,
                      String bookId, String chapterId) {
        this.model = model;
        this.voiceId = voiceId;
        this.fromPreload = fromPreload;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public void onVoiceListResponse(BaseGenericResponse<LongTextSynChapterUrlEntity> response) {
        if (response == null || response.getData() == null) {
            if (!fromPreload) {
                getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(18));
            }
            return;
        }
        List<LongTextSynChapterUrlInfo> chapterList = response.getData().getChapter_list();
        if (chapterList == null) {
            requestVoiceForChapterStatic(model, bookId, chapterId, voiceId, fromPreload);
            return;
        }
        // 长文本请求成功
        Map cache = getMediaItemCache(model);
        // Clearing first drops entries for chapters outside this window; chapters in the response
        // without a voice url get no entry.
        cache.clear();

        if (isPreloadEnabled(model)) {
            VoiceFileCache cacheManager = VoiceCacheManager.getCache();
            for (LongTextSynChapterUrlInfo entity : chapterList) {
                if (!TextUtils.isEmpty(entity.getVoice_url())) {
                    // The proxy url is built from the query-stripped voice url, while the original
                    // url stays in voiceUrl for prefetching and for resumeCurrentVoice.
                    String localPath = cacheManager.getProxyUrl(stripQueryStatic(model, entity.getVoice_url()));
                    cache.put(entity.getChapter_id(), new LongTextVoicePlayerModel.CachedVoice(MediaItem.fromUri(localPath), entity.getVoice_url(), entity.getCaption_url(), entity.getVoice_id()));
                }
            }
        } else {
            for (LongTextSynChapterUrlInfo entity : chapterList) {
                if (!TextUtils.isEmpty(entity.getVoice_url())) {
                    cache.put(entity.getChapter_id(), new LongTextVoicePlayerModel.CachedVoice(MediaItem.fromUri(entity.getVoice_url()), entity.getVoice_url(), entity.getCaption_url(), entity.getVoice_id()));
                }
            }
        }
        if (isPlayerReadyStatic(model) == false) return;
        // The entry looked up is the player's current chapter, not chapterId. For a preload
        // request chapterId is the next chapter, but its window starts one chapter earlier, so the
        // current chapter is normally included. A successful preload caption load then has
        // CaptionCallback prefetch the next chapter from the refilled cache.
        CommonChapter commonChapter = getVoiceService(model).getPlayController().getPlayInfo().getCurrentChapter();
        if (TextUtil.isNotEmpty(commonChapter.getChapterId())) {
            LongTextVoicePlayerModel.CachedVoice entry = (LongTextVoicePlayerModel.CachedVoice) cache.get(commonChapter.getChapterId());
            if (entry != null && entry.mediaItem != null) {
                if (!TextUtils.isEmpty(entry.captionsUrl)) {
                    // Downgrade tips are off here, because the cached voice id is not compared
                    // with the requested one.
                    loadCaptionsStatic(model, entry.mediaItem, commonChapter.getChapterId(), entry.captionsUrl, voiceId, false, fromPreload);
                } else if (!fromPreload) {
                    getPlayerListener(model).onPlayReady(entry.mediaItem,getVoiceService(model).getErrorCaptions(18));
                }
            } else {
                // When the current chapter has no entry or no media item, it is requested on its
                // own.
                requestVoiceForChapterStatic(model, bookId, commonChapter.getChapterId(), voiceId, fromPreload);
            }
        }
    }

    /**
     * Preload requests never report anything. Otherwise, with a network available, the shared
     * retry runs while the model allows it and the given error is reported after that; with no
     * network, code 22 is always reported.
     */
    private void handlePlayError(PlaybackEvents.PlayError error) {
        if (fromPreload) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable()) {
            if (canRetryStatic(model)) {
                model.retryLoadCaptions(false);
            } else {
                getPlayerListener(model).onPlayFailed(error);
            }
        } else {
            getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(22));
        }
    }

    public void reportPlayError(PlaybackEvents.PlayError error) {
        handlePlayError(error);
    }

    @Override
    public boolean toastWhenResponseError() {
        // Error toasts are suppressed in lite reader mode, where onResponseError may map a
        // response error to code 29.
        return !SdkConfig.getSdkConfig().isLiteReaderMode();
    }

    @Override
    public void onResponseError(@NonNull BaseResponse.Errors error) {
        // Only response error 12010101 in lite reader mode gets code 29; every other response
        // error, and every network error, uses code 18.
        if (SdkConfig.getSdkConfig().isLiteReaderMode() && error.code == 12010101) {
            handlePlayError(new PlaybackEvents.PlayError(29));
        } else {
            handlePlayError(new PlaybackEvents.PlayError(18));
        }
    }

    @Override
    public void onNetError(@NonNull Throwable e) {
        handlePlayError(new PlaybackEvents.PlayError(18));
    }

    @Override
    public void doOnNext(BaseGenericResponse<LongTextSynChapterUrlEntity> data) {
        onVoiceListResponse(data);
    }
}
