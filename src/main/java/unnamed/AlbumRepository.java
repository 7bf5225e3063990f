package unnamed;

import com.torlebex.qmreader.album.model.response.AlbumInfoResponse;
import com.torlebex.qmreader.voice.longtextsynthesis.LongTextSynthesisParagraph;
import com.torlebex.qmreader.voice.longtextsynthesis.LongTextSynthesisSentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** An audio album's info (title, cover, voices, related text book) and its chapters' captions from the backend. */
public class AlbumRepository {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);

    public Observable<AlbumInfoResponse> requestAlbumInfo(HashMap<String, String> params) {
        return api.getAlbumInfo(params).subscribeOn(Schedulers.io());
    }

    /** The captions file at url (a JSON list of paragraphs, each its timed lines: ss of bt, et in ms and st). */
    public Observable<List<CaptionParagraph>> loadCaptions(String url) {
        return api.getCaptions(url).subscribeOn(Schedulers.io()).map(body -> {
            List<CaptionParagraph> paragraphs = new ArrayList<>();
            for (LongTextSynthesisParagraph paragraph
                    : GsonHolder.get().getGson().fromJson(body.string(), LongTextSynthesisParagraph[].class)) {
                List<CaptionLine> lines = new ArrayList<>();
                for (LongTextSynthesisSentence sentence : paragraph.getSs()) {
                    lines.add(new CaptionLine(sentence.getSt(), sentence.getBt(), sentence.getEt()));
                }
                paragraphs.add(new CaptionParagraph(lines));
            }
            return paragraphs;
        });
    }
}
