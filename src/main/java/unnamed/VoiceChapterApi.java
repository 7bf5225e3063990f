package unnamed;

import com.torlebex.qmreader.album.entity.ChapterUrlInfo;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Where a chapter's audio is, for the voice chapter downloads (host key ks). */
public interface VoiceChapterApi {
    /** Long-text synthesis chapters of a text book: book_id, chapter_id, voice_id, content_md5. */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/voice/chapter-urls")
    Observable<BaseGenericResponse<LongTextSynChapterUrlEntity>> getChapterUrls(@QueryMap Map<String, String> queries);

    /** An album chapter's audio and captions. */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/chapter-url")
    Observable<BaseGenericResponse<ChapterUrlInfo>> getAlbumChapterUrl(@Query("album_id") String albumId, @Query("chapter_id") String chapterId);
}
