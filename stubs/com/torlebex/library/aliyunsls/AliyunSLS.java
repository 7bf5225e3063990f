/*
 * Stand-in for the app's log service client (Aliyun SLS, an outside service not to be had): it
 * keeps each report it is given, with the common parameters of the provider set at start, in
 * memory in the order given; reports() answers them. Nothing is sent.
 */
package com.torlebex.library.aliyunsls;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunSLS {
    public interface ParamsProvider {
        @NonNull
        Map<String, Object> getParams();
    }

    private static ParamsProvider paramsProvider;
    private static final List<Map<String, Object>> REPORTS = new ArrayList<>();

    public static void setParamsProvider(ParamsProvider provider) {
        paramsProvider = provider;
    }

    public static synchronized void report(Map<String, Object> data) {
        Map<String, Object> record = new HashMap<>();
        if (paramsProvider != null) {
            record.putAll(paramsProvider.getParams());
        }
        record.putAll(data);
        REPORTS.add(record);
    }

    public static synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(REPORTS);
    }
}
