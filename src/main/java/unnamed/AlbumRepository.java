package unnamed;

import com.torlebex.qmreader.album.model.response.AlbumInfoResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** An audio album's info (title, cover, voices, related text book) from the backend. */
public class AlbumRepository {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);

    public Observable<AlbumInfoResponse> requestAlbumInfo(HashMap<String, String> params) {
        return api.getAlbumInfo(params).subscribeOn(Schedulers.io());
    }
}
