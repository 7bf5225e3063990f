/*
 * Declares the cookie contract: store cookies received for a URL, and return a non-null list to
 * send with a request.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface HttpCookieJar {
    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    @NonNull
    List<Cookie> loadForRequest(HttpUrl url);
}
