/*
 * Fetches content from a URL through NetUtil, trying any fallback URLs from a StatsRecord in turn
 * and recording each attempt's time and estimated traffic. fetchUrl uses ParamUrlBuilder, which
 * appends parameters as query strings and issues a GET. calcCost picks a formula from the
 * builder's type: 1 for parameters in the URL, 2 for parameters in the body, and -1 for any other
 * type.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class ResourceLoader {

    // Estimated traffic of a request whose parameters are in the url
    public static int calcPageCost(int i, int i2) {
        // Integer division makes the first term rise by 132 per 1448 units: calcPageCost(50, 1000)
        // is 0 + 1080 + 50 + 1000 = 2130, and calcPageCost(50, 1300) is 132 + 1080 + 50 + 1300 =
        // 2562.
        return (i2 + 243) / 1448 * 132 + 1080 + i + i2;
    }

    // Estimated traffic of a request whose parameters are in the body
    public static int calcListCost(int i, int i2, int i3) {
        // For example, calcListCost(40, 100, 500) is (300 / 1448) * 132 + 1011 + 100 + 40 + 500 =
        // 0 + 1651 = 1651.
        return (i2 + 200) / 1448 * 132 + 1011 + i2 + i + i3;
    }

    public static String fetchUrl(Context context, String str, List<UrlParam> list) {
        return fetchWithFallback(context, str, list, new ParamUrlBuilder(), true);
    }

    public static int calcCost(RequestBuilder requestBuilder, String s, List<UrlParam> list, String s2) {
        if (requestBuilder.getType() == 1) {
            // Type 1 uses the URL's length and the response's UTF-8 byte size.
            return calcPageCost(s.length(), utf8Length(s2));
        }
        if (requestBuilder.getType() == 2) {
            // Type 2 also passes the parameters' text size as the second argument.
            return calcListCost(s.length(), totalTextLength(list), utf8Length(s2));
        }
        return -1;
    }

    public static class ParamUrlBuilder extends RequestBuilder {
        public ParamUrlBuilder() {
            super(1);
        }

        @Override
        public String buildUrl(Context context, String s, List<UrlParam> list) throws MalformedURLException {
            // With no parameter list, the URL is requested as given.
            if (list == null) {
                return NetUtil.httpGet(context, new URL(s));
            }
            Uri parse = Uri.parse(s);
            Uri.Builder builder = parse.buildUpon();
            // appendQueryParameter encodes each key and value and adds them after any query
            // already present in s.
            for (UrlParam i : list) {
                builder.appendQueryParameter(i.getKey(), i.getValue());
            }
            return NetUtil.httpGet(context, new URL(builder.toString()));
        }
    }

    public static int utf8Length(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Counts bytes, not chars, so "é" counts 2; null or empty counts 0.
            return str.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    public static int totalTextLength(List<UrlParam> list) {
        int i = 0;
        for (UrlParam urlParam : list) {
            if (!TextUtils.isEmpty(urlParam.getKey())) {
                i += urlParam.getKey().length();
            }
            if (!TextUtils.isEmpty(urlParam.getValue())) {
                i += urlParam.getValue().length();
            }
        }
        // The character count is doubled, so key "ab" with value "cde" gives 10.
        return i * 2;
    }

    // Tries the url and its fallback urls in turn, reporting each attempt to the stats record
    public static String fetchWithFallback(Context context, String str, List<UrlParam> list, RequestBuilder requestBuilder, boolean z) {
        if (!NetUtil.isNetworkConnected(context)) {
            return null;
        }
        try {
            StatsRecord statsRecord = null;
            ArrayList<String> arrayList = new ArrayList<>();
            // Fallback URLs are used only when z is true and a record exists. The requested url is
            // appended last if the list lacks it, so it is always tried.
            if (z && (statsRecord = StatsManager.getInstance().getRecord(str)) != null) {
                arrayList = statsRecord.getFallbackUrls(str);
            }
            if (!arrayList.contains(str)) {
                arrayList.add(str);
            }
            String str2 = null;
            for (String str3 : arrayList) {
                // Each attempt gets its own copy of the parameters, so a builder that changes the
                // list cannot affect the next URL.
                ArrayList<UrlParam> arrayList2 = list != null ? new ArrayList<>(list) : null;
                long jCurrentTimeMillis = System.currentTimeMillis();
                try {
                    // A refusal stops all attempts and returns the result of the previous attempt,
                    // which is null on the first.
                    if (!requestBuilder.shouldRequest(context, str3, arrayList2)) {
                        return str2;
                    }
                    str2 = requestBuilder.buildUrl(context, str3, arrayList2);
                    // An empty result is recorded as a failure, and the loop moves on to the next
                    // URL.
                    if (!TextUtils.isEmpty(str2)) {
                        if (statsRecord != null) {
                            statsRecord.recordSuccess(str3, System.currentTimeMillis() - jCurrentTimeMillis, calcCost(requestBuilder, str3, arrayList2, str2));
                        }
                        return str2;
                    }
                    if (statsRecord != null) {
                        statsRecord.recordFailure(str3, System.currentTimeMillis() - jCurrentTimeMillis, calcCost(requestBuilder, str3, arrayList2, str2), null);
                    }
                } catch (IOException e) {
                    if (statsRecord != null) {
                        statsRecord.recordFailure(str3, System.currentTimeMillis() - jCurrentTimeMillis, calcCost(requestBuilder, str3, arrayList2, str2), e);
                    }
                    e.printStackTrace();
                }
            }
            // When no URL gives content, this is the result of the last attempt that returned, or
            // null if none did.
            return str2;
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
