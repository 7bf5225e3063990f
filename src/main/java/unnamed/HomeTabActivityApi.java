package unnamed;

import com.torlebex.qmmodulecore.appinfo.entity.HomeTabActivityEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface HomeTabActivityApi {
    /**
     * The operations popups for the home's tabs. popShownInfo is the JSON list of the marketing
     * popups this phone has shown (PopShownInfo), so that the backend leaves out the ones already
     * shown.
     */
    @Headers("KM_BASE_URL:mkt")
    @GET("/api/v1/operation/home-tab-activity")
    Observable<BaseGenericResponse<HomeTabActivityEntity>> getHomeTabActivity(@Query("pop_shown_info") String popShownInfo);
}
