/*
 * Receives the parsed caption paragraphs for one chapter's audio and turns them into player
 * listener events. Outside preloading, a success may first announce a voice downgrade and then
 * hands the media item and its captions to onPlayReady. A failure then retries, plays without real
 * captions, or reports an error, depending on the network and the retry state. During preloading,
 * errors are dropped and a success moves on to prefetching the next chapter's audio.
 */
package unnamed;

import static unnamed.LongTextVoicePlayerModel.TAG;
import static unnamed.LongTextVoicePlayerModel.canRetryStatic;
import static unnamed.LongTextVoicePlayerModel.getPlayerListener;
import static unnamed.LongTextVoicePlayerModel.getVoiceService;
import static unnamed.LongTextVoicePlayerModel.preloadNextStatic;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionParagraph;

import java.util.List;

public class CaptionCallback extends DefaultObserver<List<VoiceCaptionParagraph>> {

    public final LongTextVoicePlayerModel model;
    public final MediaItem curMediaItem;
    /**
     * True for requests made while preloading; in that case nothing is ever reported to the
     * listener.
     */
    public final boolean fromPreload;
    public final boolean needShowVoiceDowngradeTips;
    public final String voiceId;

    public CaptionCallback(LongTextVoicePlayerModel model, boolean fromPreload,
                    boolean needShowVoiceDowngradeTips, String voiceId, MediaItem curMediaItem) {
        this.model = model;
        this.fromPreload = fromPreload;
        this.needShowVoiceDowngradeTips = needShowVoiceDowngradeTips;
        this.voiceId = voiceId;
        this.curMediaItem = curMediaItem;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        Logger2.error(TAG, "loadCaptions,onError");
        if (!fromPreload) {
            if (NetworkUtil.isNetworkAvailable()) {
                if (canRetryStatic(model)) {
                    model.retryLoadCaptions(false);
                } else {
                    // Once the retry is used up the audio still plays, paired with the voice
                    // service's error captions for code 19 instead of parsed ones.
                    getPlayerListener(model).onPlayReady(curMediaItem,getVoiceService(model).getErrorCaptions(19));
                }
            } else {
                getPlayerListener(model).onPlayFailed(new PlaybackEvents.PlayError(22));
            }
        }
    }

    public void doOnNext(List<VoiceCaptionParagraph> captionList) {
        if (!fromPreload) {
            if (needShowVoiceDowngradeTips) {
                VoicePlayerListener descriptor = getPlayerListener(model);
                descriptor.onVoiceDowngrade(voiceId);
            }
            VoicePlayerListener listener = getPlayerListener(model);
            listener.onPlayReady(curMediaItem, new CaptionParagraphs(captionList));
        } else {
            // Passing false means the next chapter's audio is prefetched only if its url is
            // already cached, so no further url request starts from here.
            preloadNextStatic(model,false);
        }
    }
}
