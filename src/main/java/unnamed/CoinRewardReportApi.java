/*
 * Retrofit declarations for three POST endpoints that report reading duration and timed rewards
 * tied to an album or to listening. Each call sends EventParams as the request body, carries the
 * same KM_BASE_URL header, and yields an RxJava Observable of CoinRewardResponse.
 */
package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CoinRewardReportApi {
    @Headers("KM_BASE_URL:sc")
    @POST("/api/v1/duration/report")
    Observable<CoinRewardResponse> reportDuration(@Body EventParams params);

    @Headers("KM_BASE_URL:sc")
    @POST("/api/v4/timing-reward/report-with-album")
    Observable<CoinRewardResponse> reportWithAlbum(@Body EventParams params);
    
    @Headers("KM_BASE_URL:sc")
    @POST("/api/v4/timing-reward/report-with-listen")
    Observable<CoinRewardResponse> reportWithListen(@Body EventParams params);

}
