/*
 * Feeds a DefaultObserver subclass two parsed BaseResponses, then an IOException, and records
 * which callback each item reaches. Recorder logs every call in order. Its onResponseError also
 * runs the parent's handler, whose toast the test reads through ShadowToast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultObserverTest {

    private static class Recorder extends DefaultObserver<BaseResponse> {
        /**
         * The list holds one entry per callback in arrival order, so a single string compare
         * checks the whole sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void doOnNext(BaseResponse response) {
            calls.add("next");
        }

        @Override
        public void onNetError(Throwable e) {
            calls.add("net " + e.getMessage());
        }

        @Override
        public void onResponseError(BaseResponse.Errors errors) {
            // Calling super keeps DefaultObserver's own handling, which produces the toast of the
            // errors' title asserted below.
            super.onResponseError(errors);
            calls.add("response " + errors.getCode());
        }
    }

    /** An answer with server errors is not data: it goes to onResponseError (toast of its title); a failure to onNetError. */
    @Test
    public void serverErrorsAndFailuresTakeTheirOwnBranches() {
        Gson gson = new Gson();
        Recorder observer = new Recorder();
        // The empty object parses with no errors and goes to doOnNext. The one with error code
        // 12010101 goes to onResponseError. concatWith then ends the stream with the IOException,
        // which reaches onNetError with the message down.
        Observable.just(gson.fromJson("{}", BaseResponse.class),
                gson.fromJson("{\"errors\":{\"code\":12010101,\"title\":\"Refused\"}}", BaseResponse.class))
                .concatWith(Observable.<BaseResponse>error(new IOException("down")))
                .subscribe(observer);
        // Idling the main looper before the asserts lets any work posted to it run first.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[next, response 12010101, net down]", observer.calls.toString());
        assertEquals("Refused", ShadowToast.getTextOfLatestToast());
    }
}
