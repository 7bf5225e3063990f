/*
 * Retrofit requests for search results and hot searches, both sent to host key bs through the
 * KM_BASE_URL header.
 */
package unnamed;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.search.model.entity.SearchResultResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The search's requests (host key bs, the search's).
 */
public interface SearchApi {
    /**
     * Each argument becomes a query parameter under the name in its annotation, so keywordIds goes
     * out as ids and word as wd. Retrofit leaves a null argument out of the URL.
     */
    @Headers("KM_BASE_URL:bs")
    @GET("/api/v1/search/result")
    Observable<SearchResultResponse> getSearchResult(@Query("wd") String word, @Query("tab") String tab, @Query("page") int page,
                                                     @Query("is_author") String isAuthor, @Query("is_tag") String isTag,
                                                     @Query("source") String source, @Query("ids") String keywordIds);

    @Headers("KM_BASE_URL:bs")
    @GET("/api/v1/search/hot")
    Observable<SearchHotResponse> getSearchHot(@Query("tab") String tab, @Query("wd") String word);
}
