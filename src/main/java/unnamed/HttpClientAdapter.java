/*
 * Adapts an HttpClient to HttpExecutor by wrapping each URI in a request with fixed settings and a
 * User-Agent header.
 */
package unnamed;

/**
 * HTTP 客户端适配器
 */
public class HttpClientAdapter implements HttpExecutor {

    public HttpClient client;

    public HttpClientAdapter(HttpClient client) {
        this.client = client;
    }

    @Override
    public void sendRequest(String uri, ResultCallback2 resultCallback) {
        // Every call uses the same values: connect timeout 20 * 1000 = 20000, read timeout 30000,
        // and up to 3 retries.
        HttpRequest httpRequest = new HttpRequest.Builder(uri)
                .setConnectTimeout(20 * 1000)
                .setReadTimeout(30 * 1000)
                .setRetryCount(3)
                .addHeader("User-Agent", UserAgentProvider.getUserAgent()).build();

        client.execute(httpRequest, resultCallback);
    }
}
