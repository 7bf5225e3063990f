/*
 * Stand-in for the dictionary SDK (native, not served by any registry). It asks its server, which here is the
 * backend stand-in at the address of the setting km.base.url (GET /api/v1/dict/lookup?word=), on a thread of its
 * own, and answers the callback from there. The SDK's keys are not checked.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DictSdkManager {
    private static final DictSdkManager INSTANCE = new DictSdkManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DictSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(String appKey, String secretKey) {
    }

    public void lookupWord(Context context, final String word, final DictCallback callback, String pattern, String from) {
        new Thread(() -> {
            String server = System.getProperty(ApiServiceFactory.BASE_URL_PROPERTY);
            try {
                Request request = new Request.Builder()
                        .url(server + "/api/v1/dict/lookup?word=" + URLEncoder.encode(word, "UTF-8")).build();
                try (Response response = client.newCall(request).execute()) {
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
                    JsonObject data = new JsonObject();
                    data.add("entries", answer.get("entries"));
                    JsonObject extras = new JsonObject();
                    extras.addProperty("ttf", server + answer.get("ttf").getAsString());
                    DictResponse result = new DictResponse();
                    result.data = data.toString();
                    result.extras = extras.toString();
                    callback.onSuccess(result);
                }
            } catch (Exception e) {
                callback.onFailed(-1, String.valueOf(e));
            }
        }, "DictSdk").start();
    }
}
