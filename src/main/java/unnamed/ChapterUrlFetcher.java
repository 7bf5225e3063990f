/*
 * Requests URL info for one chapter's synthesized voice and turns the wrapped server response into
 * a one-item stream. The four ids form the query map, and the request runs through the shared
 * model manager and the default Rx transformer. flatMap then unwraps the first chapter entry or
 * fails the stream.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlEntity;
import com.torlebex.qmreader.voice.entity.LongTextSynChapterUrlInfo;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class ChapterUrlFetcher extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * API object taken from the model manager once, when the fetcher is built, and reused for
     * every fetch.
     */
    public final VoiceChapterApi voiceChapterApi;

    public ChapterUrlFetcher() {
        this.voiceChapterApi = mModelManager.getApi(VoiceChapterApi.class);
    }

    public Observable<LongTextSynChapterUrlInfo> fetchChapterUrl(String bookId, String chapterId, String voiceId, String contentMd5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bookId, chapterId, voiceId, contentMd5}, this, changeQuickRedirect, false, 2701, new Class[]{String.class, String.class, String.class, String.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable) proxyResult.result;
        }
        // An initial capacity of 8 holds the four query keys without a resize: the default load
        // factor of 0.75 gives a threshold of 6.
        HashMap<String, String> queries = new HashMap<>(8);
        queries.put("book_id", bookId);
        queries.put("chapter_id", chapterId);
        queries.put("voice_id", voiceId);
        queries.put("content_md5", contentMd5);
        // The returned Observable is cold, so nothing is requested until something subscribes to
        // it.
        return mModelManager.execute(this.voiceChapterApi.getChapterUrls(queries)).compose(RxTransformers.defaultTransformer()).flatMap(new Function() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Only the first element of chapter_list is emitted, and any further entries are
            // dropped. A null response, null data, or a null or empty list throws. The stream then
            // ends with onError instead of completing empty.
            public ObservableSource<LongTextSynChapterUrlInfo> toChapterUrlInfo(BaseGenericResponse<LongTextSynChapterUrlEntity> response) throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2699, new Class[]{BaseGenericResponse.class}, ObservableSource.class);
                if (proxyResult.isSupported) {
                    return (ObservableSource) proxyResult.result;
                } else if (response == null || response.getData() == null || response.getData().getChapter_list() == null || response.getData().getChapter_list().isEmpty()) {
                    throw new Exception("loadDownloadInfo fail");
                } else {
                    return Observable.just((LongTextSynChapterUrlInfo) response.getData().getChapter_list().get(0));
                }
            }

            // Raw Function entry point used by flatMap. It casts the element to
            // BaseGenericResponse and delegates, so an element of any other type fails with
            // ClassCastException.
            @Override
            public Object apply(Object response) throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2700, new Class[]{Object.class}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                return toChapterUrlInfo((BaseGenericResponse) response);
            }
        });
    }
}
