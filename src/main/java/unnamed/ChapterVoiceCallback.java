/*
 * Handles the response to requestVoiceForChapter, a voice url request for a single chapter. It
 * caches the first usable entry for that chapter in the model's media item cache, then either
 * loads its captions or, when there is no caption url, reports playback ready with error captions.
 * Comparing the voice id the server returned with the one that was asked for decides whether a
 * downgrade notice is shown. Requests made while preloading only fill the cache and report nothing
 * to the listener.
 */
package unnamed;

import static unnamed.LongTextVoicePlayerModel.canRetryStatic;
import static unnamed.LongTextVoicePlayerModel.getMediaItemCache;
import static unnamed.LongTextVoicePlayerModel.getPlayerListener;
import static unnamed.LongTextVoicePlayerModel.getVoiceService;
import static unnamed.LongTextVoicePlayerModel.isPlayerReadyStatic;
import static unnamed.LongTextVoicePlayerModel.isPreloadEnabled;
import static unnamed.LongTextVoicePlayerModel.loadCaptionsStatic;
import static unnamed.LongTextVoicePlayerModel.stripQueryStatic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlEntity;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlInfo;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.List;

import unnamed.LongTextVoicePlayerModel.CachedVoice;

public class ChapterVoiceCallback extends DefaultObserver<BaseGenericResponse<LongTextSynChapterUrlEntity>> {

    public final LongTextVoicePlayerModel model;
    public final String chapterId;
    public final boolean fromPreload;
    /**
     * The voice id the caller asked for, compared with the returned id to detect a downgrade.
     */
    public final String oldVoiceId;

    public ChapterVoiceCallback(LongTextVoicePlayerModel model, String chapterId, boolean fromPreload, String oldVoiceId) {
        this.model = model;
        this.chapterId = chapterId;
        this.fromPreload = fromPreload;
        this.oldVoiceId = oldVoiceId;
    }

    public void handleChapterResponse(BaseGenericResponse<LongTextSynChapterUrlEntity> response) {
        // A missing body or data is a failure with code 18, while a missing chapter list is
        // reported as a missing voice url.
        if (response == null || response.getData() == null) {
            if (!fromPreload) {
                getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(18));
            }
            return;
        }
        List<LongTextSynChapterUrlInfo> chapterList = response.getData().getChapter_list();
        if (chapterList == null) {
            if (!fromPreload) {
                getPlayerListener(model).onVoiceUrlMissing();
            }
            return;
        }
        CachedVoice entry = null;
        String newVoiceId = null;
        for (LongTextSynChapterUrlInfo info : chapterList) {
            // Only the first entry whose chapter id matches and whose voice url is non-empty is
            // used; the break skips any later match.
            if (!chapterId.equals(info.getChapter_id()) || TextUtils.isEmpty(info.getVoice_url())) {
                continue;
            }
            if (isPreloadEnabled(model)) {
                VoiceFileCache cacheManager = VoiceCacheManager.getCache();
                // With preloading on, playback goes through the file cache's proxy url, built from
                // the voice url with its query string removed. The unstripped url is still stored
                // as voiceUrl.
                String localPath = cacheManager.getProxyUrl(stripQueryStatic(model, info.getVoice_url()));
                entry = new CachedVoice(MediaItem.fromUri(localPath), info.getVoice_url(), info.getCaption_url(), info.getVoice_id());
            } else {
                entry = new CachedVoice(MediaItem.fromUri(info.getVoice_url()), info.getVoice_url(), info.getCaption_url(), info.getVoice_id());
            }
            getMediaItemCache(model).put(chapterId, entry);
            newVoiceId = info.getVoice_id();
            break;
        }
        if (entry == null) {
            if (!fromPreload) {
                getPlayerListener(model).onVoiceUrlMissing();
            }
            return;
        }
        // The entry stays cached even when the player is not ready, so a later playCachedOrRequest
        // can still use it.
        if (isPlayerReadyStatic(model) == false) {
            return;
        }
        if (!TextUtils.isEmpty(entry.captionsUrl)) {
            // Downgrade tips are requested when the returned voice id differs from the requested
            // one. For example, asking for voice a and receiving b gives true, and a null returned
            // id also compares unequal.
            loadCaptionsStatic(model, entry.mediaItem, chapterId, entry.captionsUrl,
                    newVoiceId, !oldVoiceId.equals(newVoiceId), fromPreload);
        } else {
            if (!fromPreload) {
                if (!oldVoiceId.equals(newVoiceId)) {
                    getPlayerListener(model).onVoiceDowngrade(newVoiceId);
                }
                // Without a caption url the audio still plays, paired with the voice service's
                // error captions for code 18.
                getPlayerListener(model).onPlayReady(entry.mediaItem,getVoiceService(model).getErrorCaptions(18));
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        if (!fromPreload) {
            if (NetworkUtil.isNetworkAvailable()) {
                // A failed request reruns the whole play path through retryLoadCaptions, which
                // counts against the model's retry limit.
                if (canRetryStatic(model)) {
                    model.retryLoadCaptions(false);
                } else {
                    getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(18));
                }
            } else {
                getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(22));
            }
        }
    }

    @Override
    public void doOnNext(BaseGenericResponse<LongTextSynChapterUrlEntity> response) {
        handleChapterResponse(response);
    }
}
