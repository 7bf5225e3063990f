/*
 * Supplies the caption paragraphs for one caption url as an Observable source. It reads from the
 * caption manager's cache when the cache holds the url and downloads the captions otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionParagraph;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class CaptionLoader implements ObservableOnSubscribe<List<VoiceCaptionParagraph>> {
    public final LongTextVoicePlayerModel model;
    public final String url;

    public CaptionLoader(LongTextVoicePlayerModel model, String url) {
        this.model = model;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<List<VoiceCaptionParagraph>> emitter) throws Exception {
        // An empty or null url fails at once, without touching the cache or the network.
        if (TextUtils.isEmpty(url)) {
            emitter.onError(new Throwable("error"));
            emitter.onComplete();
        } else if (LongTextVoicePlayerModel.getCaptionManager(model).hasCache(url)) {
            // Cached text is parsed on the subscribing thread, which loadCaptionsAndPlay sets to
            // the computation scheduler.
            String content = LongTextVoicePlayerModel.getCaptionManager(model).readCache(url);
            List<VoiceCaptionParagraph> result = VoiceCaptionManager.parseCaptions(content);
            if (result != null) {
                emitter.onNext(result);
            } else {
                emitter.onError(new Throwable("error"));
            }
            emitter.onComplete();
        } else {
            // The download finishes asynchronously, and CaptionDownloadCallback emits the result
            // and ends the stream later.
            LongTextVoicePlayerModel.getCaptionManager(model).download(url, new CaptionDownloadCallback(this, emitter));
        }
    }
}
