package unnamed;

import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;

import io.reactivex.Observable;

/**
 * Same domain key and response type as CoinRewardReportApi.
 */
public interface ShortStoryRewardApi {
    @DomainHeader("KM_BASE_URL:sc")
    @ApiPath("/api/v4/timing-reward/report-with-short-story")
    Observable<CoinRewardResponse> reportWithShortStory(@RequestBody2 EventParams params);

}
