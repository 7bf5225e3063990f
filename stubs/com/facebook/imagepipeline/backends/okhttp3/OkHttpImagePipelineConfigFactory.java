/*
 * Gives a Fresco pipeline builder whose network images come from a GET on the given OkHttp client;
 * unlike Fresco's OkHttp fetcher, this stub never cancels the call when the image request is
 * cancelled and reports no fetch-time extras.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for Fresco's OkHttp image fetcher (imagepipeline-okhttp3, not served on Maven Central): an image
 * pipeline whose network images come through the given OkHttp client.
 */
public class OkHttpImagePipelineConfigFactory {
    public static ImagePipelineConfig.Builder newBuilder(Context context, final OkHttpClient client) {
        return ImagePipelineConfig.newBuilder(context).setNetworkFetcher(new BaseNetworkFetcher<FetchState>() {
            @Override
            public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
                return new FetchState(consumer, producerContext);
            }

            @Override
            public void fetch(FetchState fetchState, final Callback callback) {
                client.newCall(new Request.Builder().url(fetchState.getUri().toString()).build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try (ResponseBody body = response.body()) {
                            if (!response.isSuccessful() || body == null) {
                                callback.onFailure(new IOException("Image request failed: " + response.code()));
                                return;
                            }
                            callback.onResponse(body.byteStream(), (int) body.contentLength());
                        } catch (Exception e) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }
                });
            }
        });
    }
}
