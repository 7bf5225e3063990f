/*
 * Checks a code sent to the currently bound phone: verifyOldPhone encrypts the phone, sends it
 * with the code, and reports through two LiveData. A passed check sets getVerifySuccessData to
 * true; every other outcome puts a message on the inherited messageLiveData, which PhoneActivity's
 * observer uses to remove the loading view and show the text when it is non-empty.
 */
package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.model.response.BindResponse;

import unnamed.DefaultObserver;
import unnamed.EncryptUtil;
import unnamed.RxTransformers;

/**
 * The first step of rebinding: the code sent to the bound phone is checked (validation-phone);
 * getVerifySuccessData turns true when it is right, else messageLiveData says why not.
 */
public class VerifyPhoneViewModel extends PhoneViewModel {
    /**
     * Only ever set to true here; a failed check never posts false.
     */
    private final MutableLiveData<Boolean> verifySuccessData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getVerifySuccessData() {
        return verifySuccessData;
    }

    @Override
    public void verifyOldPhone(String phone, String code) {
        EncryptUtil.encrypt(new String[]{phone}, encrypted ->
                mViewModelManager.bind(userModel.validatePhone(encrypted.get(0), code).compose(RxTransformers.defaultTransformer()))
                        .subscribe(new DefaultObserver<BindResponse>() {
                            @Override
                            public void doOnNext(BindResponse response) {
                                // Status "1" is the only pass; null data or any other status
                                // counts as a failed check.
                                if (response.getData() != null && "1".equals(response.getData().getStatus())) {
                                    verifySuccessData.setValue(true);
                                } else {
                                    // With no data the message is empty, so the observer removes
                                    // the loading view without a toast.
                                    messageLiveData.setValue(response.getData() == null ? "" : response.getData().getContent());
                                }
                            }

                            @Override
                            public void onResponseError(BaseResponse.Errors errors) {
                                messageLiveData.setValue(errors.getTitle());
                            }

                            @Override
                            public void onNetError(Throwable e) {
                                // A network failure shows this fixed network-error text whatever
                                // the cause.
                                messageLiveData.setValue("网络异常");
                            }
                        }));
    }
}
