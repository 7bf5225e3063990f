/*
 * Supplies the JavaScript bridge handlers of the "user" module, registered as a
 * BaseJsBridgeProvider router service that acts as its own handler provider. providerHandler maps
 * method names to anonymous handlers for VIP payment and its result, feedback, horizontal slide
 * toggling and the notify voice setting. Four of these handlers split into a handle that passes
 * the payload on to a typed handleEntity. Like providerHandler, both of those steps first defer to
 * PatchProxy and stop when it reports isSupported. Handlers reach the page through jsBridgeControl
 * for its context and its slide control.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.pay.PayException;
import com.km.pay.QMPay;
import com.km.pay.ali.AliPay;
import com.km.pay.weixin.WeixinPay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.user.IUserBridge;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.jsbridge.entity.FeedbackEntity;
import com.torlebex.qmuser.jsbridge.entity.SlideXEntity;
import com.torlebex.qmuser.jsbridge.entity.VipPayEntity;
import com.torlebex.qmuser.jsbridge.entity.VipPayRespEntity;
import com.torlebex.qmuser.jsbridge.entity.VipResultEntity;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RouterService(interfaces = BaseJsBridgeProvider.class)
public class UserJsBridgeProvider extends BaseJsBridgeProvider implements JsBridgeHandlerProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The control object is handed to the base class; the handlers below call getContext and
     * enableSlideX on jsBridgeControl.
     */
    public UserJsBridgeProvider(CallbackHolder.ResultCallback jsBridgeControl) {
        super(jsBridgeControl);
    }

    @Override
    public String module() {
        return "user";
    }

    @NonNull
    @Override
    public JsBridgeHandlerProvider provider() {
        return this;
    }

    @Override
    public Map<String, JsBridgeHandler<?, ?>> providerHandler() {
        // When PatchProxy reports isSupported, its map is returned instead of the five handlers
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31148, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new map and new handler instances are built on every call, so nothing is shared
        // between callers.
        Map<String, JsBridgeHandler<?, ?>> map = new HashMap<>();
        // 购买vip成功回调
        map.put("vipPayResult", new JsBridgeHandler<VipResultEntity, Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(@Nullable VipResultEntity vipResultEntity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{vipResultEntity, onBridgeCallback}, this, changeQuickRedirect, false, 31138, new Class[]{Object.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleEntity(vipResultEntity, onBridgeCallback);
            }

            public void handleEntity(@Nullable VipResultEntity payEntity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{payEntity, onBridgeCallback}, this, changeQuickRedirect, false, 31137, new Class[]{VipResultEntity.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null payload is only logged, and this handler never calls onBridgeCallback in
                // any case, so the page gets no reply.
                if (payEntity == null) {
                    LogCat.d("vipPayResult", "前端数据为空");
                    return;
                }
                // 状态为 "1" 时发出用户事件 331780
                if ("1".equals(payEntity.getStatus())) {
                    UserServiceEvent.postEvent(331780, null);
                }
                // Whatever the status, the user's noble state is requested again and the VIP
                // reminder voice is played.
                IUserBridge userService = BridgeManager.getUserService();
                userService.requestAndUpdateUserNobleState(true);
                userService.playMedia(userService.getVipRemindVoiceUrl());
            }
        });

        // 购买vip
        map.put("vipPay", new JsBridgeHandler<VipPayEntity, VipPayRespEntity>() {

            public static ChangeQuickRedirect changeQuickRedirect;
            public static final String TYPE_WEIXIN_PAY = "2";// 微信支付
            public static final String TYPE_ALI_PAY = "3";// 支付宝
            // Status strings written into VipPayRespEntity: "0" after paySuccess and "-1" after
            // payError.
            public static final String STATUS_SUCCESS = "0";
            public static final String STATUS_FAIL = "-1";

            @Override
            public void handle(@Nullable VipPayEntity vipPayEntity, @NonNull JsBridgeCallback<VipPayRespEntity> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{vipPayEntity, onBridgeCallback}, this, changeQuickRedirect, false, 31142, new Class[]{Object.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleEntity(vipPayEntity, onBridgeCallback);
            }

            public void handleEntity(@Nullable VipPayEntity vipPayEntity, @NonNull JsBridgeCallback<VipPayRespEntity> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{vipPayEntity, onBridgeCallback}, this, changeQuickRedirect, false, 31141, new Class[]{VipPayEntity.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The payment classes are built on an activity resolved from the bridge context; a
                // missing payload or activity fails at once with code -1.
                final Activity activity = ActivityUtils.getActivity(jsBridgeControl.getContext());
                if (vipPayEntity == null || activity == null) {
                    onBridgeCallback.onFailure(-1, "支付参数为空或者页面已销毁");
                    return;
                }

                QMPay qmPay = null;
                final AtomicBoolean finished = new AtomicBoolean(false);
                String type = vipPayEntity.getType();
                // Type "3" builds AliPay and type "2" builds WeixinPay; any other type leaves
                // qmPay null and fails below.
                switch (type) {
                    case TYPE_ALI_PAY:
                        qmPay = new AliPay(activity);
                        break;
                    case TYPE_WEIXIN_PAY:
                        qmPay = new WeixinPay(activity);
                        break;
                    default:
                        break;
                }
                if (qmPay == null) {
                    // The message names the rejected type; for example, a type of "1" ends it with
                    // type=1.
                    onBridgeCallback.onFailure(-1, "支付类型异常，type=" + vipPayEntity.getType());
                    return;
                }

                // payStart does nothing; paySuccess and payError each answer the page through
                // onResult, not onFailure.
                QMPay.PayCallback payCallback = new QMPay.PayCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void payStart() {

                    }

                    @Override
                    public void paySuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31139, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        finished.set(true);
                        // On success the response carries only the status, and no message is set.
                        VipPayRespEntity respEntity = new VipPayRespEntity();
                        respEntity.setStatus(STATUS_SUCCESS);
                        onBridgeCallback.onResult(respEntity);
                    }

                    @Override
                    public void payError(PayException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 31140, new Class[]{PayException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finished.set(true);
                        // A null exception gets no reply, and onBridgeCallback is not called.
                        if (e != null) {
                            // The toast uses the application context and the exception's own
                            // message.
                            SetToast.setToastStrShort(AppContext.getContext(), e.getMessage());
                            VipPayRespEntity respEntity = new VipPayRespEntity();
                            respEntity.setStatus(STATUS_FAIL);
                            respEntity.setMessage("支付失败: statusCode=" + e.getStatusCode() + " ,message=" + e.getMessage());
                            onBridgeCallback.onResult(respEntity);
                            // The same details, plus the pay type, also go to the user module log
                            // under the BaseWebFragment tag and the doVipPlay_payError event.
                            String message = String.format("pay_type=%1s, statusCode=%2s, message=%3s", vipPayEntity.getType(),
                                    e.getStatusCode(), e.getMessage());

                            LogChainBuilder.forModule("user")
                                    .tag("BaseWebFragment")
                                    .event("doVipPlay_payError")
                                    .log(message);
                        }
                    }
                };

                // The order content from the page is passed on unchanged, and the callback is
                // attached before pay() starts the payment.
                qmPay.order(vipPayEntity.getContent())
                        .callback(payCallback)
                        .pay();
            }
        });

        // 用户投诉与反馈
        map.put("feedback", new JsBridgeHandler<FeedbackEntity, Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(@Nullable FeedbackEntity entity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{entity, onBridgeCallback}, this, changeQuickRedirect, false, 31144, new Class[]{Object.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleEntity(entity, onBridgeCallback);
            }

            public void handleEntity(@Nullable FeedbackEntity entity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{entity, onBridgeCallback}, this, changeQuickRedirect, false, 31143, new Class[]{FeedbackEntity.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing payload fails with code -1; the success path does not call
                // onBridgeCallback.
                if (entity == null) {
                    onBridgeCallback.onFailure(-1, "参数异常");
                    return;
                }
                Context context = jsBridgeControl.getContext();
                // Falls back to the application context when the bridge has no context, so the
                // feedback page can still be started.
                Context pageContext = (context != null) ? context : AppContext.getContext();
                // The fourth argument is always an empty string, while the id, content and
                // category come from the page.
                LoginJumpUtil.startFeedback(pageContext, entity.getId(), entity.getContent(), "", entity.getCategory_id());
            }
        });
        // 开启或关闭横向滑动
        map.put("enableSlideX", new JsBridgeHandler<SlideXEntity, Void>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(@Nullable SlideXEntity entity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{entity, onBridgeCallback}, this, changeQuickRedirect, false, 31146, new Class[]{Object.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleEntity(entity, onBridgeCallback);
            }

            public void handleEntity(@Nullable SlideXEntity entity, @NonNull JsBridgeCallback<Void> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{entity, onBridgeCallback}, this, changeQuickRedirect, false, 31145, new Class[]{SlideXEntity.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing payload or enable value is only logged; the handler then returns
                // without calling onBridgeCallback, and enableSlideX is not called.
                if (entity == null || entity.getEnable() == null) {
                    LogChainBuilder.forModule("user")
                            .tag("BaseWebFragment")
                            .event("doVipPlay_slide_x")
                            .log("参数为空");
                    return;
                }
                jsBridgeControl.enableSlideX(entity.getEnable());
            }
        });

        map.put("personalizationNotifyVoice", new JsBridgeHandler<Object, Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(@Nullable Object o, @NonNull JsBridgeCallback<Object> onBridgeCallback) {
                if (PatchProxy.proxy(new Object[]{o, onBridgeCallback}, this, changeQuickRedirect, false, 31147, new Class[]{Object.class, JsBridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The payload is ignored and onBridgeCallback is never called; the setting screen
                // opens from the activity resolved from the bridge context.
                LoginJumpUtil.openNotifyVoiceSetting(ActivityUtils.getActivity(jsBridgeControl.getContext()));
            }
        });
        return map;
    }
}
