package unnamed;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** An audio album's chapters from the backend. */
public class AlbumService {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);

    /** The album's chapters, in order. */
    public Observable<List<AudioChapter>> fetchAlbum(String albumId) {
        return api.getAlbumChapters(albumId).map(response -> response.getData().chapters)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Loads the chapters and answers on the main thread; a failure answers with the backend's code (or 100000). */
    public void loadChapters(String albumId, ExtraFieldCallback<ChapterListResult> callback) {
        api.getAlbumChapters(albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData() == null) {
                        int code = response.getErrors() != null ? response.getErrors().getCode() : 100001;
                        callback.onTaskFail(ChapterListResult.ofError(code), code);
                    } else {
                        callback.onTaskSuccess(ChapterListResult.ofAlbum(response.getData().chapters, response.getData().chapter_sort));
                    }
                }, error -> callback.onTaskFail(ChapterListResult.ofError(100000), 100000));
    }
}
