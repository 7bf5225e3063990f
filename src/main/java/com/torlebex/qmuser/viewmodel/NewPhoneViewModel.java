/*
 * Submits a new phone number for binding or unbinding, then reports the outcome through
 * resultLiveData, the inherited messageLiveData and a statistics event. submitBind encrypts the
 * number asynchronously with EncryptUtil and sends the first encrypted value with confirmCode via
 * userModel.confirmPhoneNum. It then maps the response or error to a success or failure state and
 * a string result code. scene, set through setScene, only changes the type label recorded by
 * reportBindResult. The request and report methods first defer to PatchProxy and return early when
 * it reports the call as handled.
 */
package com.torlebex.qmuser.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.model.response.BindResponse;

import java.util.List;

import unnamed.DefaultObserver;
import unnamed.EncryptUtil;
import unnamed.RxTransformers;
import unnamed.StatisticsReporter;

public class NewPhoneViewModel extends PhoneViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source scene: 1 means unbinding, and any other value is labelled as rebinding in reports.
     */
    public int scene;
    /**
     * Carries the bind outcome. Its value is "1" on success or a jump URL for status "2", and
     * notifySuccess or notifyFailure switches its state.
     */
    public KMStateLiveData<String> resultLiveData = new KMStateLiveData<>();

    private void reportBindResult(boolean isSuccess, String code) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), code}, this, changeQuickRedirect, false, 33491, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every report uses the same page, position and newCode; only success, type and error code
        // vary. For example, scene 1 with a network error records type "注销" and code "-1".
        StatisticsReporter.report(new UserStatisticalEntity("My_General_Result").setPage("oldmob-verify-help").setPosition("oldmob-input").setIs_success(isSuccess).setType(isUnbinding() ? "注销" : "换绑").setError_code(code).setNewCode("oldmob-verify-help_oldmob-input_#_result"));

    }
    public KMStateLiveData<String> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Public wrapper that lets callers outside this class record a result with the same fixed
     * fields.
     */
    public void reportResult(boolean isSuccess, String code) {
        reportBindResult(isSuccess,code);
    }

    public boolean isUnbinding() {
        return scene == 1;//此处解绑场景为1
    }

    public void setScene(int sourceFrom) {
        this.scene = sourceFrom;
    }

    /**
     * 提交绑定新手机号
     * @param phone 新手机号
     * @param verify 验证码
     * @param ori_phone 原手机号
     * @param ori_verfiy 原手机验证码
     */
    @Override
    public void submitBind(final String phone, final String verify, final String confirmCode, final String bind_type, String ori_phone, final String ori_verfiy, final int from) {
        if (PatchProxy.proxy(new Object[]{phone, verify, confirmCode, bind_type, ori_phone, ori_verfiy, new Integer(from)}, this, changeQuickRedirect, false, 33490, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only the new phone number is encrypted, and the request is sent from the callback once
        // encryption returns.
        EncryptUtil.encrypt(new String[]{phone}, new EncryptCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(@NonNull List<String> encryptContent) {
                if (PatchProxy.proxy(new Object[]{encryptContent}, this, changeQuickRedirect, false, 33489, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty list or an empty first entry ends the flow silently: no request is
                // sent, no message is set and resultLiveData's state does not change.
                if (encryptContent.size() < 1)
                    return;

                String encryptedNewPhone = encryptContent.get(0);

                if (TextUtils.isEmpty(encryptedNewPhone)) {
                    return;
                }
                // The encrypted new number and confirmCode make up the request, and the reply
                // arrives as a BindResponse through doOnNext.
                mViewModelManager.bindRequest(userModel.confirmPhoneNum(encryptedNewPhone, confirmCode)
                        .compose(RxTransformers.applySchedulers()))
                        .subscribe(new DefaultObserver() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void handleBindResponse(BindResponse response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33485, new Class[]{BindResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Default message, used when the response is missing or the server
                                // sends no content.
                                String toastMsg = "网络异常";
                                if (response != null && response.getData() != null) {
                                    String bindStatus = response.getData().getStatus();
                                    // Status "1" stores "1", succeeds and reports success with
                                    // code "-4". Status "2" stores the jump URL and also succeeds,
                                    // but reports failure with code "2", so observers tell the two
                                    // apart by the value.
                                    if ("1".equals(bindStatus)) {
                                        // The value is set before notifySuccess, so observers
                                        // reacting to the success state already find it in place.
                                        resultLiveData.setValue(bindStatus);
                                        resultLiveData.notifySuccess();
                                        reportBindResult(true, "-4");
                                    } else if ("2".equals(bindStatus)) {
                                        resultLiveData.setValue(response.getData().getJump_url());
                                        resultLiveData.notifySuccess();
                                        reportBindResult(false, bindStatus);
                                    } else {
                                        //1：绑定成功，2：绑定失败
                                        if (!TextUtils.isEmpty(response.getData().getContent())) {
                                            toastMsg = response.getData().getContent();
                                        }
                                        reportBindResult(false, "-3");
                                        messageLiveData.setValue(toastMsg);
                                        resultLiveData.notifyFailure();
                                    }
                                } else {
                                    // A null response or null data reports "-2" and shows the
                                    // default message.
                                    reportBindResult(false, "-2");
                                    messageLiveData.setValue(toastMsg);
                                    resultLiveData.notifyFailure();
                                }
                            }

                            @Override
                            public void doOnNext(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33488, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleBindResponse((BindResponse) response);
                            }

                            @Override
                            public void onNetError(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 33487, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onNetError(e);
                                messageLiveData.setValue("网络异常");
                                // Transport failures always report "-1".
                                reportBindResult(false, "-1");
                                resultLiveData.notifyFailure();
                            }

                            @Override
                            public void onResponseError(BaseResponse.Errors error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33486, new Class[]{BaseResponse.Errors.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponseError(error);
                                // Server errors report the error's code as a string, or "-6" when
                                // the error object is null. This path sets no value on
                                // messageLiveData, unlike the other failure paths.
                                reportBindResult(false, (error!=null ? ("" + error.getCode()) : ("-6")));
                                resultLiveData.notifyFailure();
                            }
                        });
            }
        });
    }
}
