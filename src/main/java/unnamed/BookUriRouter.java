/*
 * Routes an in-app URI by its authority to a screen launch, a statistics cache update or a
 * JavaScript callback reply, reading its parameters from a BsUriMatcherJson. The constructor
 * copies the context, flags and callback from the UriRequest once, and every dispatch then uses
 * those values. handle casts the extra object and passes it to dispatch. dispatch returns true for
 * any known authority, even when missing parameters mean nothing happens, and false for a null or
 * unknown one. The ticket-record case runs asynchronously through the three inner classes, which
 * filter the result, open the screen and drop errors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.eventtrack.core.TrackParams;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.scheme.BsUriMatcherJson;
import com.torlebex.qmbook.search.view.SearchActivity;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class BookUriRouter extends BaseUriHandler {

    /**
     * Each PatchProxy.proxy call in this class passes this field; when the returned result has
     * isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Null when the request carries no callback, so every case that replies to JavaScript checks
     * it first.
     */
    public final JsBridge.ResultCallback callback;
    /**
     * When set, the audio detail and book detail routes add Intent.FLAG_ACTIVITY_NEW_TASK
     * (268435456).
     */
    public final boolean newTaskFlag;
    public final boolean cacheFlag;
    public final boolean fromDeepLink;
    public final boolean showTabFlag;

    public BookUriRouter(UriRequest request) {
        context = request.getContext();
        newTaskFlag = request.isNewTask();
        cacheFlag = request.isCacheEnabled();
        fromDeepLink = request.isFromDeepLink();
        showTabFlag = request.isShowTab();
        // The cast throws ClassCastException if the request's callback is of another type.
        callback = request.getCallback() != null ? (JsBridge.ResultCallback) request.getCallback() : null;
    }

    /**
     * Lets the inner OpenTicketRecordConsumer reach the outer router's context.
     */
    public static Context contextOf(BookUriRouter router) {
        return router.context;
    }

    @Override
    public boolean handle(@NonNull Uri uri, @NonNull UriResult uriResult, @Nullable Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, uriResult, obj}, this, changeQuickRedirect, false, 28068, new Class[]{Uri.class, UriResult.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null obj passes through, and each case treats it as missing parameters; a non-null obj
        // of another type makes this cast throw.
        return dispatch(uri, uriResult, (BsUriMatcherJson) obj);
    }

    public boolean dispatch(@NonNull Uri uri, @NonNull UriResult uriResult, @Nullable BsUriMatcherJson bsUriMatcherJson) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, uriResult, bsUriMatcherJson}, this, changeQuickRedirect, false, 28067, new Class[]{Uri.class, UriResult.class, BsUriMatcherJson.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String authority = uri.getAuthority();
        // A URI without an authority cannot match any case, so it is reported as not handled.
        if (authority == null) {
            return false;
        }
        switch (authority) {
            case "search_keyword":
                // A reply is sent only when there is a callback, a callback name and a
                // SearchActivity instance held by AppManager; otherwise the case still counts as
                // handled.
                if (this.callback != null && bsUriMatcherJson != null && TextUtil.isNotEmpty(bsUriMatcherJson.call_back)) {
                    Activity activity = AppManager.getInstance().getActivity(SearchActivity.class);
                    if (activity instanceof SearchActivity) {
                        String keyword = TextUtil.replaceNullString(((SearchActivity) activity).getSearchKeyword());
                        // Escape so the keyword stays inside the quoted JavaScript string
                        keyword = keyword.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                        // The escaped keyword is wrapped in single quotes, so a search for it's
                        // reaches the callback as 'it\'s'.
                        this.callback.invokeCallback(bsUriMatcherJson.call_back, String.format("'%s'", keyword));
                        break;
                    }
                }
                break;
            case "search_result":
                if (bsUriMatcherJson != null && TextUtil.isNotEmpty(bsUriMatcherJson.tab) && TextUtil.isNotEmpty(bsUriMatcherJson.title)) {
                    // keep_state and forbid_search are true only for the exact string "1"; "true"
                    // or null give false.
                    IntentLauncher.startSearchResult(this.context, bsUriMatcherJson.tab, bsUriMatcherJson.title, TextUtils.equals("1", bsUriMatcherJson.keep_state), TextUtils.equals("1", bsUriMatcherJson.forbid_search));
                    break;
                }
                break;
            case "audioDetail":
                // The disabled check comes before the id check, so the disabled page opens even
                // when no id was supplied.
                if (!AccountManager2.getInstance().isAudioDisabled()) {
                    if (bsUriMatcherJson != null && TextUtil.isNotEmpty(bsUriMatcherJson.id)) {
                        // Only the id is required; tab may be null here.
                        RouteBuilder t = new RouteBuilder(this.context, "qmread://book/audio-book-detail").withString("INTENT_BOOK_ID", bsUriMatcherJson.id).withString("INTENT_TAB_TYPE", bsUriMatcherJson.tab);
                        if (this.newTaskFlag) {
                            t.addFlags(268435456);
                        }
                        t.navigate();
                        break;
                    }
                } else {
                    IntentLauncher.startAudioDisabledPage(this.context);
                    break;
                }
                break;
            case "audio_book_ranking":
                // Missing parameters still open the ranking, with an empty tab type instead of
                // null.
                if (bsUriMatcherJson != null) {
                    str = bsUriMatcherJson.type;
                } else {
                    str = "";
                }
                new RouteBuilder(this.context, "qmread://book/audio-book-ranking").withString("INTENT_TAB_TYPE", str).navigate();
                break;
            case "manual_operation_more_list":
                // None of the five fields is checked, so any of them may be passed on as null.
                if (bsUriMatcherJson != null) {
                    String str3 = bsUriMatcherJson.title;
                    String str4 = bsUriMatcherJson.module_id;
                    String str5 = bsUriMatcherJson.ids;
                    String str6 = bsUriMatcherJson.section_type;
                    String str2 = bsUriMatcherJson.gender;
                    new RouteBuilder(this.context, "qmread://book/manual_operation_detail_list").withString("INTENT_MODULE_ID", str4).withString("INTENT_BOOK_TITLE", str3).withString("INTENT_IDS", str5).withString("INTENT_SECTION_TYPE", str6).withString("INTENT_GENDER", str2).navigate();
                }
                break;
            case "bookstore_ticket_record":
                // The filter lets the check's Boolean through only when it is true, and only then
                // does the record screen open; errors go to IgnoreErrorConsumer. The case returns
                // true before the check finishes.
                TicketRecordLoader.check(this.context, true).filter(new PassThroughFilter()).subscribe(new OpenTicketRecordConsumer(), new IgnoreErrorConsumer());
                break;
            case "read_preference_select_status":
                if (this.callback != null && bsUriMatcherJson != null && TextUtil.isNotEmpty(bsUriMatcherJson.call_back)) {
                    // Replies "0" when no gender has been chosen locally; otherwise it replies
                    // with the stored preference, except that "0" becomes "4", so a preference of
                    // "1" replies "1" and "0" replies "4".
                    String tagSelectResult = "0";
                    if (UserInfoManager.getInstance().isLocalGenderChosen(this.context.getApplicationContext())) {
                        String preference = UserInfoManager.getInstance().getPreference();
                        tagSelectResult = "0".equals(preference) ? "4" : preference;
                    }
                    this.callback.invokeCallback(bsUriMatcherJson.call_back, tagSelectResult);
                    break;
                }
                break;
            case "update_uploadIds_event_cache":
                if (bsUriMatcherJson != null) {
                    // id and type are stored as given, even when null.
                    HomeDialogManager.getInstance().updateBsStatisticCache(bsUriMatcherJson.id, bsUriMatcherJson.type);
                    break;
                }
                break;
            case "clear_uploadIds_event_cache":
                HomeDialogManager.getInstance().clearBsStatisticCache();
                break;
            case "get_uploadIds_event_string":
                if (this.callback != null && bsUriMatcherJson != null && TextUtil.isNotEmpty(bsUriMatcherJson.call_back)) {
                    // Replies with the string held by HomeDialogManager, which the update and
                    // clear cases above change.
                    this.callback.invokeCallback(bsUriMatcherJson.call_back, HomeDialogManager.getInstance().getUploadIdsString());
                    break;
                }
                break;
            case "category":
                // Opens home with index 2, while the bookstore and reader_detail fallbacks use 0.
                IntentLauncher.startHome(this.context, 2);
                break;
            case "book_history_vote":
                new RouteBuilder(this.context, "qmread://book/books-read-record").navigate();
                break;
            case "reading_preference":
                UserRouter.open(this.context, "qmread://user/reader-like");
                break;
            case "category_detail":
                // Only the id is required; over, sort and title are made non-null through
                // replaceNullString, while type is passed as given.
                if (bsUriMatcherJson != null && !TextUtil.isEmpty(bsUriMatcherJson.id)) {
                    CategoryIntentParams categoryIntentParams = new CategoryIntentParams();
                    categoryIntentParams.setId(bsUriMatcherJson.id);
                    categoryIntentParams.setCategoryType(bsUriMatcherJson.type);
                    categoryIntentParams.setOver(TextUtil.replaceNullString(bsUriMatcherJson.over));
                    categoryIntentParams.setSort(TextUtil.replaceNullString(bsUriMatcherJson.sort));
                    categoryIntentParams.setTitle(TextUtil.replaceNullString(bsUriMatcherJson.title));
                    new RouteBuilder(this.context, "qmread://book/tag").withObject("INTENT_BOOK_MODULE_DATA", categoryIntentParams).navigate();
                    break;
                }
                break;
            case "reader_detail":
                if (bsUriMatcherJson != null && !TextUtil.isEmpty(bsUriMatcherJson.id)) {
                    String isWhite = AppConfigManager.getInstance().getIsWhite(AppContext.getContext());
                    // The detail opens when type is not "0" or when the getIsWhite value is "0".
                    // With type "0" and a value of "1", home opens instead.
                    if (!"0".equals(bsUriMatcherJson.type) || "0".equals(isWhite)) {
                        RouteBuilder t2 = new RouteBuilder(this.context, "qmread://book/detail-handler").withString("INTENT_BOOK_ID", bsUriMatcherJson.id);
                        if (this.newTaskFlag) {
                            t2.addFlags(268435456);
                        }
                        // The trackid is attached under referrer_node only when it is non-empty.
                        if (TextUtil.isNotEmpty(bsUriMatcherJson.trackid)) {
                            t2.withTrackParams("referrer_node", new TrackParams().put("trackid", bsUriMatcherJson.trackid));
                        }
                        t2.navigate();
                        break;
                    } else {
                        IntentLauncher.startHome(this.context, 0);
                        break;
                    }
                }
                break;
            case "bookstore":
                // Any non-null tab, even an empty one, takes the tab-specific launch.
                if (bsUriMatcherJson != null && bsUriMatcherJson.tab != null) {
                    IntentLauncher.startHomeWithTab(this.context, 0, bsUriMatcherJson.tab);
                    break;
                } else {
                    IntentLauncher.startHome(this.context, 0);
                    break;
                }
            default:
                // Unknown authorities are reported as not handled.
                return false;
        }
        // Every matched case reaches this line, whether or not it launched anything.
        return true;
    }

    /**
     * Returns the Boolean unchanged, so only true values reach OpenTicketRecordConsumer.
     */
    class PassThroughFilter implements Predicate<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean test(@NonNull Boolean bool) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 28065, new Class[]{Boolean.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return bool.booleanValue();
        }
    }

    class OpenTicketRecordConsumer implements Consumer<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        OpenTicketRecordConsumer() {
        }

        @Override
        public void accept(Boolean bool) throws Exception {
            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 28062, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Repeats the filter's guard, so a null or false value opens nothing.
            if (bool != null && bool.booleanValue()) {
                new RouteBuilder(BookUriRouter.contextOf(BookUriRouter.this), "qmread://book/book-ticket-record").navigate();
            }
        }
    }

    /**
     * Receives every error from the ticket check, so the subscription has an error handler and the
     * failure is silently dropped.
     */
    class IgnoreErrorConsumer implements Consumer<Throwable> {
        public static ChangeQuickRedirect changeQuickRedirect;

        IgnoreErrorConsumer() {
        }

        @Override
        public void accept(Throwable th) throws Exception {
        }
    }
}
