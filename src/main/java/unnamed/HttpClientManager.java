/*
 * Keeps one lazily created OkHttpClient behind a process-wide singleton and uses it for file
 * downloads and for sync or async GET and POST calls. Every request path goes through
 * ensureClient. Unless setClient has supplied a client, ensureClient builds one with 60-second
 * read, connect and write timeouts plus NetworkInterceptor, finished by HttpClientHelper.build.
 * GET helpers append the params' string form as a query only when the param map is non-empty.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttpClient管理器
 *
 */
public class HttpClientManager {
    /**
     * Volatile so the double-checked creation in ensureClient publishes a fully built client;
     * setClient replaces it for every later request.
     */
    public volatile OkHttpClient client;

    public volatile static HttpClientManager downloader;

    private OkHttpClient ensureClient() {
        if (client == null) {
            // Both the client and the singleton lock on the class object, so building one blocks
            // creating the other.
            synchronized (HttpClientManager.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    client = createClient(builder.readTimeout(60L, TimeUnit.SECONDS)
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS)
                            .addInterceptor(new NetworkInterceptor()));
                }
            }
        }
        return client;
    }

    public static OkHttpClient createClient(OkHttpClient.Builder builder) {
        return HttpClientHelper.build(builder);
    }

    public static HttpClientManager getInstance() {
        if (downloader == null) {
            synchronized (HttpClientManager.class) {
                if (downloader == null) {
                    downloader = new HttpClientManager();
                }
            }
        }
        return downloader;
    }

    private String buildUrl(String url, RequestParams params) {
        if (params != null && params.getParamMap() != null && params.getParamMap().size() > 0) {
            // A "?" is always inserted, followed by whatever RequestParams.toString returns.
            return url + "?" + params;
        } else {
            return url;
        }
    }

    public String getUrl(String url, RequestParams params) {
        return buildUrl(url, params);
    }

    public void download(String url, String targetFileDir, String targetFileName, DownloadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue runs these callbacks on OkHttp's dispatcher threads, so DownloadCallback is
        // never called on the caller's thread.
        ensureClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported as an IOException carrying the status
                // code, and no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(new IOException("Unexpected HTTP status " + response.code()));
                    return;
                }
                byte[] buf = new byte[2048];
                int len = 0;
                File targetFileDirFile = new File(targetFileDir);
                // Missing parent directories are created; if that fails, opening the output stream
                // throws and the error reaches onError.
                if (!targetFileDirFile.exists()) {
                    targetFileDirFile.mkdirs();
                }
                File targetFilePath = new File(targetFileDirFile, targetFileName);
                // try-with-resources closes both streams, and the body is copied in 2 KB chunks.
                // onDownloadSuccess runs inside the try, so an exception it throws is also passed
                // to onError.
                try (InputStream inputStream = response.body().byteStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(targetFilePath)) {
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    fileOutputStream.flush();
                    callback.onDownloadSuccess(targetFilePath);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * onError receives network failures, bad HTTP statuses and write errors, plus any exception
     * thrown by onDownloadSuccess.
     */
    public interface DownloadCallback {
        void onError(Exception e);

        void onDownloadSuccess(File dir);
    }

    public OkHttpClient getClient() {
        return ensureClient();
    }

    /**
     * 异步GET请求
     */
    public void getAsync(String url, RequestParams params, @NonNull Callback callback) {
        Request request = new Request.Builder().url(buildUrl(url, params)).build();
        ensureClient().newCall(request).enqueue(callback);
    }

    /**
     * 同步GET请求
     */
    public Response getSync(String url, RequestParams params) throws IOException {
        Request request = new Request.Builder().url(buildUrl(url, params)).build();
        // The caller owns the returned Response and must close it to release the connection.
        return ensureClient().newCall(request).execute();
    }

    /**
     * 异步POST请求
     */
    public void postAsync(String url, RequestBody body, @NonNull Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        ensureClient().newCall(request).enqueue(callback);
    }

    /**
     * 同步POST请求
     */
    public Response postSync(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        return ensureClient().newCall(request).execute();
    }

    /**
     * 自定义Client设置
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

}
