package com.km.repository.net.config.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The switch of a request to another server environment (test or production). This build has one environment,
 * so each request keeps its own host.
 */
public class EnvironmentSwitchInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
