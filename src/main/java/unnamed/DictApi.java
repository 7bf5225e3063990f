package unnamed;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads the dictionary's font from the address a lookup names.
 */
public interface DictApi {
    @Streaming
    @GET
    Observable<ResponseBody> fetchFontFile(@Url String url);
}
