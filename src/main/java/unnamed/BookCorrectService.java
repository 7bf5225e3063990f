package unnamed;

import com.torlebex.newreader.selection.entity.BookCorrectResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The typo report ("纠错"): posts a marked passage and its correction.
 */
public interface BookCorrectService {
    @Headers("KM_BASE_URL:bc")
    @POST("/api/v1/book/correct")
    Observable<BookCorrectResponse> correct(@Body EventParams params);
}
