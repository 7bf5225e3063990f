/*
 * Retrofit declaration for one POST endpoint that reports a timed short-story reward with
 * EventParams as body, returning an RxJava Observable.
 */
package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ShortStoryRewardApi {
    @Headers("KM_BASE_URL:sc")
    @POST("/api/v4/timing-reward/report-with-short-story")
    Observable<CoinRewardResponse> reportWithShortStory(@Body EventParams params);

}
