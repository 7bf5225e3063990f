package unnamed;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The NPS survey backend.
 */
public interface SurveyService {
    /**
     * Posts one survey's answers: survey_id, score, is_sub_pop (the step it ended on), sub_pop_title,
     * sub_pop_content (the text or the ";"-joined choices) and extra.
     */
    @Headers("KM_BASE_URL:nps")
    @POST("/api/v1/survey/submit")
    Observable<BaseResponse> submit(@Body EventParams params);
}
