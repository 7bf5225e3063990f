/*
 * Sends event JSON for the SDK synchronously or on a background executor, or only builds the
 * request body, through a lazily created shared instance that holds the SDK context. Each path
 * reads its aid from the SDK manager config and ignores null or empty input, and both sending
 * paths tag the events with upload_scene "direct" before sending.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.cu.x.nr.x;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    @SuppressLint("StaticFieldLeak")
    public static volatile EventReporter instance = null;
    /**
     * Context used to build request params in both body-building paths; it is stored as given.
     */
    public volatile Context appContext;

    public EventReporter(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Created on the first call from SdkContext's context; later calls return that same instance.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter(SdkContext.getContext());
        }
        return instance;
    }

    /**
     * 同步上报
     *
     * @param events 需要上报的event
     */
    public void uploadSync(JSONObject events) {
        if (events == null || events.length() <= 0) return;
        try {
            // Any Throwable from building, tagging or sending is swallowed, so the caller never
            // learns of a failed upload.
            final String aid = x.a(SdkContext.getSdkManager().getConfig());
            String body = EventBodyBuilder.build(
                    RequestParams.fromContext(appContext),
                    RequestParams.forDirectUpload(),
                    aid,
                    events,
                    x.l()
            );
            // The body is built before events gets upload_scene, and the send uses the text of
            // events itself; the body goes to markUploaded only when the send result's a() is
            // true.
            events.put("upload_scene", "direct");
            if (x.c(aid, events.toString()).a()) {
                EventBodyBuilder.markUploaded(body);
            }
        } catch (Throwable ignored) {

        }
    }

    public void uploadAsync(JSONObject events) {
        // The events object is tagged and sent later on the executor thread, so the caller should
        // not change it after this call; the send result is not checked here.
        if (events == null || events.length() == 0) return;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String aid = x.a(SdkContext.getSdkManager().getConfig());
                try {
                    events.put("upload_scene", "direct");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                x.c(aid, events.toString());
            }
        });
    }

    @Nullable
    public String buildRequestBody(JSONObject events) {
        if (events == null || events.length() <= 0) return null;
        try {
            String aid = x.a(SdkContext.getSdkManager().getConfig());
            return EventBodyBuilder.build(
                    RequestParams.fromContext(appContext),
                    RequestParams.forRequestBody(),
                    aid,
                    events,
                    x.g()
            );
        } catch (Throwable ignored) {
            return null;
        }
    }

}
