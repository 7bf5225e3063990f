package unnamed;

import android.util.Pair;

import com.torlebex.qmreader.album.entity.ChapterUrlInfo;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** An album chapter's audio address (with its length and size) and its captions' address, from the backend. */
public class ChapterVoiceRepository extends BaseModel {
    private final VoiceChapterApi api = mModelManager.getApi(VoiceChapterApi.class);

    /** Emits (the chapter's audio info, its captions address or ""), or an error when the backend has none. */
    public Observable<Pair<ChapterUrlInfo, String>> getChapterUrl(String albumId, String chapterId) {
        return api.getAlbumChapterUrl(albumId, chapterId).subscribeOn(Schedulers.io())
                .map((BaseGenericResponse<ChapterUrlInfo> response) -> {
                    ChapterUrlInfo info = response.getData();
                    if (info == null) {
                        throw new IllegalStateException("no chapter url for " + albumId + "/" + chapterId);
                    }
                    return Pair.create(info, info.getCaption_url() == null ? "" : info.getCaption_url());
                });
    }
}
