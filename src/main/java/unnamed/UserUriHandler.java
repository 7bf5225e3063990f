/*
 * Dispatches URIs aimed at the user module to the screens, stored state, events or caller
 * callbacks they name. handleUri casts the matcher object to UserUriMatcherJson and passes it to
 * dispatchAction, which switches on the URI authority and returns true for every authority it
 * lists, even when the action is skipped for missing parameters, and false otherwise. The display
 * flags and the result callback are read once from the UriRequest in the constructor and passed
 * into the screens that each case starts. tabType and shakeDetector are the only mutable fields;
 * asynchronous callbacks read them later. Many cases chain a login check through filter and
 * subscribe, so the action runs only after a true emission.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.auth.AuthException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.app.event.HomeServiceEvent;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.LoginGate;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.WechatBinder;
import com.torlebex.qmuser.scheme.UserUriMatcherJson;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Each instance is bound to one UriRequest, so its context, flags and result callback apply to
 * every URI it handles.
 */
public class UserUriHandler extends BaseUriHandler {
    /**
     * Static, so one value serves every instance; each PatchProxy.proxy call in this class
     * receives it to decide whether a patched body answers in place of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Can be null. Each case that reports back to the caller checks it, or checks it before
     * starting the asynchronous work that uses it.
     */
    public final CallbackHolder.ResultCallback resultCallback;
    public final boolean showTitle;
    /**
     * Used to start screens and to read stored user state. The app_store_score case falls back to
     * the current activity when this is not a BaseProjectActivity, and bind_alipay casts it to
     * Activity.
     */
    public final Context context;
    /**
     * Chooses between the two bind-phone flows and is forwarded to the bridge web view along with
     * the other display flags.
     */
    public final boolean webViewEnabled;
    /**
     * Written by author_page and person_comment. The person_comment login callback reads this
     * field only when login completes, so it sees whatever value the field holds at that moment.
     */
    public String tabType;
    /**
     * At most one detector is kept per handler; motion_listen stops the previous one before
     * replacing it and stops it when listening is turned off.
     */
    public ShakeDetector shakeDetector;
    public final boolean landscape;
    public final boolean hideStatusBar;
    public final static int DEFAULT_ACTION = 5;
    /**
     * Copies the request's flags into final fields once, so later changes to the request are not
     * seen by this handler.
     */
    public UserUriHandler(UriRequest uriRequest) {
        context = uriRequest.getContext();
        showTitle = uriRequest.isShowTitle();
        webViewEnabled = uriRequest.isWebViewEnabled();
        hideStatusBar = uriRequest.isHideStatusBar();
        landscape = uriRequest.isLandscape();
        // A callback of any type other than CallbackHolder.ResultCallback would fail the cast with
        // a ClassCastException here, at construction, rather than later in a case.
        if (uriRequest.getResultCallback() != null) {
            resultCallback = (CallbackHolder.ResultCallback) uriRequest.getResultCallback();
        } else {
            resultCallback = null;
        }
    }


    /**
     * Entry point called through BaseUriHandler. The matcher object may be null; a non-null object
     * of another type fails the cast to UserUriMatcherJson.
     */
    @Override
    public boolean handleUri(@NonNull Uri uri, @NonNull UriResult originParser, @Nullable Object matcherJson) {
        // PatchProxy.proxy is handed the arguments, the method's signature and a fixed id. When
        // the result reports isSupported, that result is returned and the body below is skipped.
        // Every method in this file, including those of the anonymous classes, opens with this
        // same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, originParser, matcherJson}, this, changeQuickRedirect, false, 31614, new Class[]{Uri.class, UriResult.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // All real work happens in dispatchAction, so handleUri's return value is exactly
        // dispatchAction's.
        return dispatchAction(uri, originParser, (UserUriMatcherJson) matcherJson);
    }

    /**
     * The return value only says whether the authority was recognised. A true result does not mean
     * the action ran, because most cases still return true after skipping work for missing fields.
     */
    public boolean dispatchAction(@NonNull Uri uri, @NonNull UriResult originParser, @Nullable UserUriMatcherJson object) {
        Object[] objArr = {uri, originParser, object};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31613, new Class[]{Uri.class, UriResult.class, UserUriMatcherJson.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the authority selects the case. The path and query are not read here, so all
        // parameters come from the matcher object.
        String authority = uri.getAuthority();
        if (authority == null) {
            // A URI with no authority matches no case and is reported as not handled.
            return false;
        }
        // str holds "2" and is reused as a literal: as the sign-in notification value, as the from
        // value that selects the sign dialog, and as a reply value for the marketing and bonus
        // checks. str2 is a scratch string that defaults to empty; each case returns, so one
        // case's value never reaches another.
        String str = "2";
        String str2 = "";
        switch (authority) {
            case "about_torlebex":
                LoginJumpUtil.startAboutApp(context);
                return true;
            case "account_manager":
                LoginJumpUtil.startAccountManager(context);
                return true;
            // Saves sign-in state 1 first, then tells the caller "2", records "1" under
            // SIGN_IN_KEY and sends the user-service event. The caller is told only when a
            // callback exists.
            case "app_sign_in":
                UserInfoManager.getInstance().saveSignInState(context, 1);
                if (resultCallback != null) {
                    resultCallback.notifySignIn(str);
                }
                StatisticsHelper.putValue(StatisticsHelper.SIGN_IN_KEY, "1");
                UserServiceEvent.sendEvent(331784);
                return true;
            case "app_store_score":
                LogCat.d("STORE_SCORE", "scheme：弹引导评分弹层");
                // instanceof is already false for null, so any context that is not a
                // BaseProjectActivity makes the code take the activity AppManager reports as
                // current.
                BaseProjectActivity baseActivity = (context == null || !(context instanceof BaseProjectActivity)) ? (BaseProjectActivity) AppManager.getInstance().getCurrentActivity() : (BaseProjectActivity) context;
                // The dialog kind defaults to "withdraw". Only object.from equal to "2" switches
                // it to "sign". For example, from "2" gives "sign", while from "1" or no object
                // gives "withdraw".
                String str3 = "withdraw";
                if (object != null && str.equals(object.from)) {
                    str3 = "sign";
                }
                // Each kind has its own gate in UserAccountUtils. When the gate says no, nothing
                // is shown, but the case still returns true.
                if (!str3.equals("withdraw")) {
                    if (str3.equals("sign") && UserAccountUtils.canShowSignScoreDialog()) {
                        HomeDialogManager.getUserService().showUserAppStoreScoreDialog(baseActivity, str3);
                    }
                } else if (UserAccountUtils.canShowWithdrawScoreDialog()) {
                    HomeDialogManager.getUserService().showUserAppStoreScoreDialog(baseActivity, str3);
                }
                return true;
            case "author_page":
                // The field is reset before reading the object, so a missing object leaves an
                // empty tab instead of a value from an earlier call.
                tabType = "";
                String id2 = "";
                String uid = "";
                // from starts as the empty uid value. Inside the block, from takes object.uid and
                // is sent as KEY_USER_ID, while uid takes object.from and is sent as
                // EXTRA_BIND_FROM.
                String from = uid;
                if (object != null) {
                    from = object.uid;
                    id2 = object.id;
                    uid = object.from;
                    tabType = object.tab;
                }
                // With no object, all four extras are empty strings. With an object, any of its
                // fields that is null is passed on as null.
                new RouteBuilder(context, "qmread://user/home").withString("KEY_USER_ID", from).withString("INTENT_BOOK_ID", id2).withString("EXTRA_BIND_FROM", uid).withString("INTENT_TAB_TYPE", tabType).navigate();
                return true;
            case "avatar_setting":
                // checkLogin emits Booleans. The filter keeps only true ones, so the avatar screen
                // opens only after a positive login result, and the error consumer below ends any
                // failure.
                LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                    // Each anonymous class carries its own static patch slot, checked by its own
                    // PatchProxy guards with ids distinct from the outer methods.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31574, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31575, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Runs only for true emissions. It opens the avatar screen, then sends the
                    // same home-service event that the nickname_setting, login_back and web_login
                    // cases send.
                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31570, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LoginJumpUtil.startAvatarSetting(context);
                        HomeServiceEvent.sendEvent(69634, null);
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31571, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The body is empty, so a failed login check has no visible effect and the
                    // dispatch has already returned true.
                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31573, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            case "bind_alipay":
                // Three things are needed before the auth task starts: a non-empty content (the
                // auth info), a non-empty call_back name and a result callback.
                if (object != null) {
                    String str4 = object.content;
                    String str5 = object.call_back;
                    if (TextUtil.isNotEmpty(str4) && TextUtil.isNotEmpty(str5) && resultCallback != null) {
                        LogCat.d("BIND_ALIPAY", "吊起支付宝");
                        // Interaction is turned off before the task starts. It is turned back on
                        // one second after onError or handleSuccess; onStart leaves it off.
                        resultCallback.setInteractionEnabled(false);
                        // context is cast to Activity here, so this case needs the handler to have
                        // been built with an Activity context.
                        new AlipayAuthTask((Activity) context).setAuthInfo(str4).setCallback(new AlipayAuthenticator.AuthCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onError(AuthException e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 31600, new Class[]{AuthException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.d("BIND_ALIPAY", e.getMessage());
                                SetToast.setToastStrShort(context, "绑定失败");
                                // The runnable uses resultCallback without a null check; the check
                                // at the top of this case already ran before the task started.
                                AppContext.getMainHandler().postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31597, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        resultCallback.setInteractionEnabled(true);
                                    }
                                }, 1000L);
                                ErrorLogger.report("BIND_ALIPAY", "onError", e.getMessage());
                            }

                            // Schedules re-enabling first, then answers the caller right away, so
                            // the caller receives the result while interaction is still off for up
                            // to one second.
                            public void handleSuccess(String str) {
                                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 31599, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                AppContext.getMainHandler().postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31596, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        resultCallback.setInteractionEnabled(true);
                                    }
                                }, 1000L);
                                LogCat.d("BIND_ALIPAY", String.format("onSuccess openId={%1s}", str));
                                // The result is wrapped in single quotes before being passed. For
                                // example, a result abc reaches the callback as 'abc'.
                                resultCallback.invokeCallback(str5, "'" + str + "'");
                            }

                            @Override
                            public void onStart() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31598, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.d("BIND_ALIPAY", "onStart");
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                Object[] objArr = {obj};
                                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31601, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleSuccess((String) obj);
                            }
                        }).start();
                    } else {
                        // Reached when content or call_back is empty or there is no result
                        // callback. The toast text ends in 1, unlike the 2 used when there is no
                        // object at all.
                        LogCat.d("BIND_ALIPAY", "参数异常");
                        SetToast.setToastStrShort(context, "绑定失败1");
                    }
                } else {
                    LogCat.d("BIND_ALIPAY", "无参数");
                    SetToast.setToastStrShort(context, "绑定失败2");
                }
                return true;
            case "settings_bindphone":
                // When webViewEnabled is true, the bind screen starts for a result with flag "0",
                // the object's call_back (or empty) and request code 101. Otherwise it starts
                // plainly with flag "1".
                if (webViewEnabled) {
                    if (object != null) {
                        str2 = object.call_back;
                    }
                    LoginJumpUtil.startBindPhoneForResult(context, "0", str2, 101);
                } else {
                    LoginJumpUtil.startBindPhone(context, "1");
                }
                return true;
            case "book_personalized_recommend":
                // Replies with the login status flag only when call_back is non-empty and a
                // callback exists; otherwise nothing is sent.
                if (object != null) {
                    String str6 = object.call_back;
                    if (TextUtil.isNotEmpty(str6) && resultCallback != null) {
                        resultCallback.invokeCallback(str6, AppConfigManager.getInstance().getLoginStatusFlag());
                    }
                }
                return true;
            // These seven authorities share one action: they open object.url, so the authority
            // itself makes no difference.
            case "coin_mall":
            case "exchange":
            case "invitation_invitefriend":
            case "message":
            case "mywallet_cash":
            case "mywallet_coin":
            case "mywallet":
                String url = "";
                if (object != null) {
                    url = object.url;
                    str2 = object.content;
                }
                // A missing object or an empty url shows the parameter-error toast and opens
                // nothing.
                if (TextUtils.isEmpty(url)) {
                    SetToast.setToastIntShort(context, R.string.net_work_param_error);
                } else {
                    // Only content exactly equal to "game" opens the game web view, with true as
                    // its flag. Any other or empty content goes to the bridge web view with this
                    // handler's four display flags.
                    if (TextUtils.isEmpty(str2) || !"game".equals(str2)) {
                        HomeDialogManager.getBridgeService().startWebView(context, url, showTitle, webViewEnabled, hideStatusBar, landscape);
                    } else {
                        LoginJumpUtil.startGameWebView(context, url, true);
                    }
                }
                return true;
            // Recognised and reported handled with no action.
            case "exchange_one":
                return true;
            case "feedback":
                // A missing or empty id skips the screen. content and category_id are passed as
                // they are, and may be null.
                if (object != null && !TextUtil.isEmpty(object.id)) {
                    LoginJumpUtil.startFeedback(context, object.id, object.content, "", object.category_id);
                }
                return true;
            case "feedback_info":
                // As with feedback, an empty id opens nothing but still returns true.
                if (object != null && !TextUtil.isEmpty(object.id)) {
                    LoginJumpUtil.startFeedbackInfo(context, object.id);
                }
                return true;
            case "finish_one_yuan_withdraw":
                // Sets the one-yuan withdraw task to "1" and saves the whole config back. When no
                // config is stored, nothing is created or saved.
                RegressConfig regressConfig = RegressConfigManager.getInstance().getRegressConfig();
                if (regressConfig != null) {
                    regressConfig.setOne_yuan_withdraw_task("1");
                    RegressConfigManager.getInstance().saveRegressConfig(regressConfig);
                }
                return true;
            case "get_one_click_login_data":
                // The stored login data is fetched only when a callback exists. call_back is not
                // checked for emptiness here, so a null name is passed on as it is.
                if (object != null) {
                    String str7 = object.call_back;
                    if (resultCallback != null) {
                        String oneClickLoginData = HomeDialogManager.getUserService().getOneClickLoginData(context);
                        resultCallback.invokeCallback(str7, oneClickLoginData);
                    }
                }
                return true;
            case "help_feedback":
                // With no object, str2 stays empty, so the help screen receives an empty id.
                if (object != null) {
                    str2 = object.id;
                }
                LoginJumpUtil.startHelpFeedback(context, str2, showTitle);
                return true;
            case "online_earning_coin_task_finish":
                // The coin-task and withdraw-task cases differ only in the event id they send with
                // object.id; both send nothing when id is empty.
                if (object != null && TextUtil.isNotEmpty(object.id)) {
                    UserServiceEvent.sendEventWithObject(331803, object.id);
                }
                return true;
            case "online_earning_withdraw_task_finish":
                if (object != null && TextUtil.isNotEmpty(object.id)) {
                    UserServiceEvent.sendEventWithObject(331802, object.id);
                }
                return true;
            case "is_show_marketing_dialog":
                // Needs an object, a non-empty call_back and a callback. The reply inverts the
                // bridge answer: "1" when the market dialog cannot be shown and "2" when it can.
                if (object != null && TextUtil.isNotEmpty(object.call_back) && resultCallback != null) {
                    String str9 = object.call_back;
                    boolean canShowMarketDialog = HomeDialogManager.getBridgeService().canShowMarketDialog();
                    resultCallback.invokeCallback(str9, !canShowMarketDialog ? "1" : str);
                }
                return true;
            case "is_show_new_user_bonus":
                if (object != null && TextUtil.isNotEmpty(object.call_back) && resultCallback != null) {
                    String str10 = object.call_back;
                    // "2" only for a new user who has not seen the bonus dialog yet
                    String bonusFlag = !UserSpUtil.getUserSp().getBoolean("KEY_SHOW_NEW_USER_BONUS_SUCCESS_DIALOG", false) && UserInfoManager.getInstance().isNewUser(context) ? str : "1";
                    // getBoolean defaults to false, so a missing preference key counts as not yet
                    // shown. Every case that does not give "2" gives "1", including an account
                    // that is not new.
                    resultCallback.invokeCallback(str10, bonusFlag);
                }
                return true;
            case "level_desc":
                // A missing object gives an empty URL rather than null.
                LoginJumpUtil.startLevelDesc(context, object != null ? object.url : "");
                return true;
            case "login_back": {
                // needToast is true when no object is sent; with an object, the object's
                // isNeedToast decides the value passed to checkLogin.
                boolean needToast = object == null || object.isNeedToast();
                LoginGate.getInstance().checkLogin(context, needToast).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31584, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31585, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31581, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // After a positive login it sends the home-service event first, then hands
                        // object.url back to the bridge so that URL is routed in turn. Both false
                        // flags are passed as they stand.
                        HomeServiceEvent.sendEvent(69634, null);
                        // object is a method parameter captured by this callback, so the same
                        // object seen at dispatch is read here when login completes.
                        if (object != null && TextUtil.isNotEmpty(object.url)) {
                            HomeDialogManager.getBridgeService().handUri(context, object.url, false, false);
                        }
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31582, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31583, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            }
            case "motion_listen":
                if (object != null) {
                    String str11 = object.call_back;
                    String str12 = object.need_listen;
                    // 5 is the fallback. It stays when threshold is missing, since parseInt(null)
                    // throws, or when it is not an integer; for example "8" gives 8 and "abc"
                    // gives 5.
                    int threshold = 5;
                    try {
                        threshold = Integer.parseInt(object.threshold);
                    } catch (Exception unused) {
                    }
                    // Only need_listen equal to "1" starts listening. Any other value, including
                    // null, stops the current detector if one exists.
                    if ("1".equals(str12)) {
                        if (shakeDetector != null) {
                            // The previous detector is stopped before being replaced, so two
                            // listeners never report to the caller from this handler.
                            shakeDetector.stop();
                        }
                        shakeDetector = new ShakeDetector(context, threshold, new ShakeDetector.ShakeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onShake(String str) {
                                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 31602, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (resultCallback != null) {
                                    resultCallback.invokeCallback(str11, str);
                                }
                                // After reporting, the listener stops the detector held in the
                                // field, so each start delivers at most one shake.
                                shakeDetector.stop();
                            }
                        });
                    } else if (shakeDetector != null) {
                        shakeDetector.stop();
                    }
                }
                return true;
            case "message_notice": {
                int systemNum = 0;
                int replyNum = 0;
                int zanNum = 0;
                // All three counts are parsed inside one try, in order. A failure keeps the
                // earlier parsed values and leaves the rest at 0; for example system_num "3" with
                // a null reply_num gives 3, 0, 0.
                if (object != null) {
                    try {
                        systemNum = Integer.parseInt(object.system_num);
                        replyNum = Integer.parseInt(object.reply_num);
                        zanNum = Integer.parseInt(object.like_num);
                    } catch (Exception unused) {
                    }
                }
                // The counts are sent to the message screen as int extras even when no object
                // arrived, in which case all are 0.
                new RouteBuilder(context, "qmread://user/message").withInt("extra_system_num", systemNum).withInt("extra_reply_num", replyNum).withInt("extra_zan_num", zanNum).withInt("extra_zan_num", zanNum).navigate();
                return true;
            }
            case "my_level":
                // An account already logged in opens the level screen at once. Otherwise the login
                // gate runs first, and the screen opens only after a positive result.
                if (UserInfoManager.getInstance().isAccountLogin()) {
                    Context context2 = context;
                    if (object != null) {
                        str2 = object.url;
                    }
                    LoginJumpUtil.startMyLevel(context2, str2);
                } else {
                    LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                            Object[] objArr = {bool};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31591, new Class[]{Boolean.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return bool.booleanValue();
                        }

                        @Override
                        public boolean test(@NonNull Object obj) throws Exception {
                            Object[] objArr = {obj};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31592, new Class[]{Object.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return isAllowed((Boolean) obj);
                        }
                    }).subscribe(new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleResult(Boolean bool) throws Exception {
                            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31553, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same URL rule as the direct branch: object.url, or empty when there
                            // is no object.
                            LoginJumpUtil.startMyLevel(context, object == null ? "" : object.url);
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31554, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleResult((Boolean) obj);
                        }
                    }, new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleError(Throwable th) throws Exception {
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31572, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleError((Throwable) obj);
                        }
                    });
                }
                return true;
            case "myfeedback":
                LoginJumpUtil.startMyFeedback(context);
                return true;
            case "nickname_setting":
                // Same gated pattern as avatar_setting. After a positive result it opens the
                // nickname screen and then sends the home-service event.
                LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31579, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31580, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31576, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LoginJumpUtil.startNicknameSetting(context);
                        HomeServiceEvent.sendEvent(69634, null);
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31577, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31578, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            case "one_click_login":
                // A reply is possible only with an object and a callback. Without either, login is
                // never attempted and the caller hears nothing.
                if (object != null) {
                    String str13 = object.call_back;
                    if (resultCallback != null) {
                        HomeDialogManager.getUserService().oneClickLogin(context).subscribe(new DefaultObserver() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void doOnNext(Boolean bool) {
                                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31586, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A true emission replies "1" and a false one replies "0" under
                                // the object's call_back.
                                if (bool.booleanValue()) {
                                    resultCallback.invokeCallback(str13, "1");
                                } else {
                                    resultCallback.invokeCallback(str13, "0");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable th) {
                                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 31587, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The observer's own error handling runs first, then the caller is
                                // told "0", so a failure is reported the same way as a declined
                                // login.
                                super.onError(th);
                                resultCallback.invokeCallback(str13, "0");
                            }

                            @Override
                            public void doOnNext(Object obj) {
                                Object[] objArr = {obj};
                                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31588, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                doOnNext((Boolean) obj);
                            }
                        });
                    }
                }
                return true;
            case "open_weixin":
                HomeDialogManager.getUserService().openWXApp();
                return true;
            case "person_comment":
                // The field is reset so a missing object or tab sends an empty tab type.
                tabType = "";
                if (object != null) {
                    tabType = object.tab;
                }
                if (UserInfoManager.getInstance().isUserLogin()) {
                    // When already logged in, the own profile opens with the current user id. The
                    // gated branch reads both the id and tabType only after login, so it uses the
                    // id of the account that just logged in.
                    new RouteBuilder(context, "qmread://user/home").withString("KEY_USER_ID", UserInfoManager.getInstance().getUserId(context)).withString("INTENT_TAB_TYPE", tabType).navigate();
                } else {
                    LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                            Object[] objArr = {bool};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31568, new Class[]{Boolean.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return bool.booleanValue();
                        }

                        @Override
                        public boolean test(@NonNull Object obj) throws Exception {
                            Object[] objArr = {obj};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31569, new Class[]{Object.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return isAllowed((Boolean) obj);
                        }
                    }).subscribe(new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleResult(Boolean bool) throws Exception {
                            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31565, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            new RouteBuilder(context, "qmread://user/home").withString("KEY_USER_ID", UserInfoManager.getInstance().getUserId(context)).withString("INTENT_TAB_TYPE", tabType).navigate();
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31566, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleResult((Boolean) obj);
                        }
                    }, new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleError(Throwable th) throws Exception {
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31567, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleError((Throwable) obj);
                        }
                    });
                }
                return true;
            case "personalization_notify_voice":
            // The second label includes a leading slash; both authorities open the same
            // notification voice screen.
            case "/personal_notify_voice":
                LoginJumpUtil.startNotifyVoiceSetting(context);
                return true;
            case "privacy_settings":
                LoginJumpUtil.startPrivacySettings(context, showTitle);
                return true;
            case "push_permission":
                // The negated OR is true only when there is an object, a callback, a non-empty
                // type and a non-empty call_back. An empty status string from the lookup sends no
                // reply.
                if (!(object == null || resultCallback == null || !TextUtil.isNotEmpty(object.type) || !TextUtil.isNotEmpty(object.call_back))) {
                    String e10 = LoginTypeManager.getInstance().getPermissionStatus(context, object.type);
                    if (TextUtil.isNotEmpty(e10)) {
                        resultCallback.invokeCallback(object.call_back, e10);
                    }
                }
                return true;
            case "settings":
                LoginJumpUtil.startSettings(context, showTitle);
                return true;
            case "settings_baseinfo":
                // Same gated pattern; a positive login opens the base info screen, with no event
                // sent afterward.
                LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31606, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31607, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31603, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LoginJumpUtil.startBaseInfoSetting(context);
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31604, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31605, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            case "user_base_info":
                LoginGate.getInstance().checkLogin(context, true).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31563, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31564, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31560, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Without an object, the screen gets empty author and image values. With
                        // one, the fields are passed as they are, and may be null.
                        if (object == null) {
                            LoginJumpUtil.startUserBaseInfo(context, showTitle, "", "");
                        } else {
                            LoginJumpUtil.startUserBaseInfo(context, showTitle, object.author, object.image_link);
                        }
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31561, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31562, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            case "settings_bindwechat":
                // With an object, the binder receives call_back, the flag "1" and from. Without
                // one, the user service binds with the context and a null second argument.
                if (object != null) {
                    String str14 = object.call_back;
                    String str15 = object.from;
                    WechatBinder.getInstance().bind(str14, "1", str15);
                } else {
                    HomeDialogManager.getUserService().bindWx(context, null);
                }
                return true;
            case "single_book_free_ad":
                // A missing or empty id shows a parameter-error toast on the application context,
                // since the handler's own context is not used for it.
                if (object != null && !TextUtil.isEmpty(object.id)) {
                    new RouteBuilder(context, "qmread://user/single-close-ad").withString("INTENT_CLOSE_AD_BOOK_ID", object.id).withString("INTENT_CLOSE_AD_SINGLE_FROM", object.from).navigate();
                } else {
                    SetToast.setToastStrShort(AppContext.getContext(), "跳转参数错误");
                }
                return true;
            case "system_calendar_operation":
                return true;
            case "target_web_login": {
                boolean needToast = object == null || object.isNeedToast();
                // The account is logged out before the login check runs, so the check starts from
                // a logged-out state and asks for a fresh login.
                HomeDialogManager.getUserService().logoutAccount(true, true);
                LoginGate.getInstance().checkLogin(context, needToast).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31558, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31559, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31555, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // After a positive login, the caller is asked to refresh; no event is sent
                        // in this case.
                        if (resultCallback != null) {
                            resultCallback.refresh();
                        }
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31556, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31557, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            }
            case "update_user_avatar_box":
                if (object != null) {
                    // replaceNullString is applied to the image link before storing, so a null
                    // link is not passed on as it is.
                    UserInfoManager.getInstance().updateAvatarBox(context, TextUtil.replaceNullString(object.image_link));
                }
                return true;
            case "vip_pay_result":
                // Needs both an object and a callback; the type field is forwarded as it is, and
                // may be null.
                if (object != null && resultCallback != null) {
                    resultCallback.onVipPayResult(object.type);
                }
                return true;
            case "web_login": {
                boolean needToast = object == null || object.isNeedToast();
                // Same logout-then-check sequence as target_web_login. Here a positive login sends
                // the home-service event instead of refreshing the caller.
                HomeDialogManager.getUserService().logoutAccount(true, true);
                LoginGate.getInstance().checkLogin(context, needToast).filter(new Predicate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean isAllowed(@NonNull Boolean bool) throws Exception {
                        Object[] objArr = {bool};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31611, new Class[]{Boolean.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return bool.booleanValue();
                    }

                    @Override
                    public boolean test(@NonNull Object obj) throws Exception {
                        Object[] objArr = {obj};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31612, new Class[]{Object.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        return isAllowed((Boolean) obj);
                    }
                }).subscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResult(Boolean bool) throws Exception {
                        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31608, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HomeServiceEvent.sendEvent(69634, null);
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31609, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) obj);
                    }
                }, new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleError(Throwable th) throws Exception {
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        Object[] objArr = {obj};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31610, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleError((Throwable) obj);
                    }
                });
                return true;
            }
            case "web_login_from":
                // Needs a non-empty from. Any logged-in user is logged out before the login screen
                // opens.
                if (object != null && TextUtil.isNotEmpty(object.from)) {
                    if (UserInfoManager.getInstance().isUserLogin()) {
                        HomeDialogManager.getUserService().logoutAccount(true, true);
                    }
                    // 2001 is the fallback when from is not an integer: "3005" gives 3005 and
                    // "abc" gives 2001.
                    int loginFrom = 2001;
                    try {
                        loginFrom = Integer.parseInt(object.from);
                    } catch (Exception unused) {
                    }
                    LoginJumpUtil.startLogin(context, loginFrom);
                }
                return true;
            case "web_phone_login":
                if (object != null) {
                    // Unlike login_back, no object means no login attempt at all, because the
                    // reply needs object.call_back.
                    boolean needToast = object.isNeedToast();
                    // The phone login flow emits Booleans that pass through the same true-only
                    // filter, so false emissions never reach the callback below.
                    HomeDialogManager.getUserService().getPhoneLoginCallback(context, needToast, true).filter(new Predicate() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean isAllowed(Boolean bool) throws Exception {
                            Object[] objArr = {bool};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31594, new Class[]{Boolean.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return bool.booleanValue();
                        }

                        @Override
                        public boolean test(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31595, new Class[]{Object.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            return isAllowed((Boolean) obj);
                        }
                    }).subscribe(new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleResult(Boolean bool) throws Exception {
                            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 31589, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The callback name is read from the captured object only when the
                            // result arrives.
                            String callBack = object.call_back;
                            if (resultCallback != null) {
                                resultCallback.invokeCallback(callBack, bool.booleanValue() ? "1" : "0");
                            }
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31590, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleResult((Boolean) obj);
                        }
                    }, new Consumer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Unlike the other login consumers, this one answers the caller with "0"
                        // on failure, provided a callback exists.
                        public void handleError(Throwable th) throws Exception {
                            if (resultCallback != null) {
                                resultCallback.invokeCallback(object.call_back, "0");
                            }
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            Object[] objArr = {obj};
                            if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31593, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleError((Throwable) obj);
                        }
                    });
                }
                return true;
            case "regress_redpacket_task_finish":
                // Sends the user-service event with no parameters and does not read the object.
                UserServiceEvent.sendEvent(331797);
                return true;
            default:
                // Any authority not listed above is reported as not handled.
                return false;
        }
    }

}
