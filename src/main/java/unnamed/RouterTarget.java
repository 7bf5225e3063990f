package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * A route's handler (marked with @RouteAnnotation): makes the intent that opens the route's page, and may start the
 * page's work before it. HomeDialogManager.handUri asks the handlers named in HANDLERS before the pages' own routes.
 */
public abstract class RouterTarget {
    /** The request field that holds the route's parameters as a Bundle. */
    public static final String INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";

    /** The route handlers of the app; one that is not in the build is passed over. */
    static final String[] HANDLERS = {
            "com.torlebex.qmuser.feedback.model.preload.IssueListHandler",
            "com.torlebex.qmuser.feedback.model.preload.FeedbackListHandler",
            "com.torlebex.qmuser.feedback.model.preload.FeedbackInfoHandler",
            "unnamed.CategoryDetailRouter",
    };

    @NonNull
    public abstract Intent createIntent(@NonNull RouteRequest request);
}
