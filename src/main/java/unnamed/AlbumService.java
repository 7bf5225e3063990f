package unnamed;

import android.util.Pair;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.reader.entity.AudioBook;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** An audio album's chapters from the backend. */
public class AlbumService {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);
    private final BookRepository bookRepository = new BookRepository();

    /** The album's chapters, in order. */
    public Observable<List<AudioChapter>> fetchAlbum(String albumId) {
        return api.getAlbumChapters(albumId).map(response -> response.getData().chapters)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the chapters, with the album's shelf record when it is on the shelf (BookRepository.loadAudioBook), and
     * answers on the main thread; a failure answers with the backend's code (or 100000).
     */
    public void loadChapters(String albumId, ExtraFieldCallback<ChapterListResult> callback) {
        Observable.zip(api.getAlbumChapters(albumId).subscribeOn(Schedulers.io()),
                        bookRepository.loadAudioBook(new AudioBook(albumId, null)), (response, album) -> new Pair<>(response, album))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    BaseGenericResponse<VoiceApi.AlbumChapters> response = pair.first;
                    if (response.getData() == null) {
                        int code = response.getErrors() != null ? response.getErrors().getCode() : 100001;
                        callback.onTaskFail(ChapterListResult.ofError(code), code);
                    } else {
                        callback.onTaskSuccess(ChapterListResult.ofAlbum(response.getData().chapters, response.getData().chapter_sort,
                                pair.second.isBookInBookshelf() ? pair.second : null));
                    }
                }, error -> callback.onTaskFail(ChapterListResult.ofError(100000), 100000));
    }
}
