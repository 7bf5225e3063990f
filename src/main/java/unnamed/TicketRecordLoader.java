package unnamed;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Whether the monthly-ticket record may open: only for a logged-in user; a guest is sent to log in first
 * (needLogin).
 */
public class TicketRecordLoader {
    public static Observable<Boolean> check(Context context, boolean needLogin) {
        if (UserInfoManager.getInstance().isLoggedIn()) {
            return Observable.just(true);
        }
        if (needLogin) {
            IntentLauncher.startLogin(context);
        }
        return Observable.just(false);
    }
}
