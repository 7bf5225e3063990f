/*
 * Declares Retrofit endpoints for the listening player; each returns an RxJava Observable, so a
 * request goes out only when something subscribes to it. The nested classes are the response
 * bodies, and their public fields carry the server's snake_case key names. Five endpoints send the
 * KM_BASE_URL:ks header with a relative path, while getCaptions takes a whole address through @Url
 * and hands back the undecoded body.
 */
package unnamed;

import com.torlebex.qmreader.album.model.response.AlbumInfoResponse;
import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The listening player's backend (host key ks): chapters and their text, album info and chapters, voices. */
public interface VoiceApi {
    /** A text book's chapters, with its paywall (pay_status "2": chapters from pay_chapter_sort on are paid). */
    class BookChapters {
        public List<KMChapterEntity> chapters;
        public String pay_status;
        public int pay_chapter_sort;
        public String last_chapter_id;
        public String book_version;
        public int over_type;
    }

    class KMChapterEntity {
        public String chapter_id;
        public String chapter_name;
        public int chapter_sort;
        public String is_vip;
    }

    class ChapterContent {
        public String content;
    }

    class AlbumChapters {
        public List<AudioChapter> chapters;
        public int chapter_sort;
    }

    /**
     * voice_base_url pairs with the list the way VoiceManager.setVoiceList takes them, and that
     * method keeps an empty string for null.
     */
    class VoiceList {
        public List<VoiceListInfo> voice_list;
        public String voice_base_url;
    }

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/voice/chapters")
    Observable<BaseGenericResponse<BookChapters>> getBookChapters(@Query("book_id") String bookId);

    /**
     * Fetches one chapter's text by book and chapter id; the text comes back in
     * ChapterContent.content.
     */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/voice/chapter-content")
    Observable<BaseGenericResponse<ChapterContent>> getChapterContent(@Query("book_id") String bookId, @Query("chapter_id") String chapterId);

    /**
     * Unlike the others, its answer type is AlbumInfoResponse itself rather than one wrapped in
     * BaseGenericResponse; every map entry becomes a query parameter.
     */
    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/info")
    Observable<AlbumInfoResponse> getAlbumInfo(@QueryMap Map<String, String> params);

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/album/chapters")
    Observable<BaseGenericResponse<AlbumChapters>> getAlbumChapters(@Query("album_id") String albumId);

    @Headers("KM_BASE_URL:ks")
    @GET("/api/v1/voice/list")
    Observable<BaseGenericResponse<VoiceList>> getVoiceList();

    /** An album chapter's captions file, at the address that the chapter's caption_url gives. */
    @GET
    Observable<ResponseBody> getCaptions(@Url String url);
}
