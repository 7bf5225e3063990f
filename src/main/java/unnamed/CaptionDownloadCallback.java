/*
 * Adapts a caption download listener to an RxJava emitter: it parses the downloaded text into
 * paragraphs and ends the stream whether or not that worked.
 */
package unnamed;

import com.torlebex.qmreader.voice.longtextsynthesis.VoiceCaptionParagraph;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class CaptionDownloadCallback implements VoiceCaptionManager.CaptionListener {
    public final CaptionLoader loader;
    public final ObservableEmitter emitter;

    public CaptionDownloadCallback(CaptionLoader loader, ObservableEmitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String content) {
        List<VoiceCaptionParagraph> paragraphs = VoiceCaptionManager.parseCaptions(content);
        if (paragraphs != null) {
            emitter.onNext(paragraphs);
        } else {
            // A null parse result is turned into an error, so subscribers never receive a null
            // list.
            emitter.onError(new Throwable("error"));
        }
        emitter.onComplete();
    }

    @Override
    public void onError() {
        emitter.onError(new Throwable("error"));
        // After onError has ended the emitter, RxJava ignores the following onComplete.
        emitter.onComplete();
    }
}
