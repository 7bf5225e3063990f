package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;

/**
 * All three endpoints share one domain key and response type. They differ only in the report path.
 */
public interface CoinRewardReportApi {
    @DomainHeader("KM_BASE_URL:sc")
    @ApiPath("/api/v1/duration/report")
    Observable<CoinRewardResponse> reportDuration(@RequestBody2 EventParams params);

    @DomainHeader("KM_BASE_URL:sc")
    @ApiPath("/api/v4/timing-reward/report-with-album")
    Observable<CoinRewardResponse> reportWithAlbum(@RequestBody2 EventParams params);
    
    @DomainHeader("KM_BASE_URL:sc")
    @ApiPath("/api/v4/timing-reward/report-with-listen")
    Observable<CoinRewardResponse> reportWithListen(@RequestBody2 EventParams params);

}
