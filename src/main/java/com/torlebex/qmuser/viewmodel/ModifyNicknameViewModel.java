/*
 * Drives the nickname-change page: loadAllowModifyCount fetches the account's change allowance,
 * and modifyNickname submits a trimmed new name. Each result reaches the view through lazily
 * created MutableLiveData holders or the inherited toast live data. Requests come from the shared
 * userModel and pass through mViewModelManager and RxTransformers.applySchedulers. Anonymous
 * DefaultObserver subclasses answer them, casting the Object from doOnNext to the expected
 * response type. Every public method with a PatchProxy check first offers the call to the proxy;
 * when the result is marked supported, that result replaces the method's own body.
 */
package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.model.UserModel;
import com.torlebex.qmuser.model.response.AllowModifyCountResponse;
import com.torlebex.qmuser.model.response.CheckNicknameResponse;
import com.torlebex.qmuser.model.response.ModifyNicknameResponse;
import com.torlebex.qmutil.TextUtil;

import unnamed.DefaultObserver;
import unnamed.RxTransformers;
import unnamed.UserAccountUtils;

/**
 * 修改昵称
 */

public class ModifyNicknameViewModel extends KMBaseViewModel {
    /**
     * Static hook read by each PatchProxy.proxy call in this class, together with the method's
     * fixed index and its argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean loading = false;

    /**
     * Single repository instance built in the constructor; both network requests and the
     * shown-flag lookup go through it.
     */
    public UserModel userModel;

    public MutableLiveData<AllowModifyCountResponse> allowModifyCountData;
    public MutableLiveData<CheckNicknameResponse> checkNicknameData;
    public MutableLiveData<Boolean> nicknameModifiedData;

    /**
     * Set only when the allowance request fails, to the server's error title. It stays null until
     * such a failure, and later successful loads do not clear it.
     */
    public String errorTitle;

    public ModifyNicknameViewModel() {
        userModel = new UserModel();
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    /**
     * The holder is created on the first call, so the observers below and the view share one
     * instance only as long as they all use this getter rather than reading the field directly.
     */
    public MutableLiveData<AllowModifyCountResponse> getAllowModifyCountData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33478, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (allowModifyCountData == null) {
            allowModifyCountData = new MutableLiveData<>();
        }
        return allowModifyCountData;
    }

    public MutableLiveData<CheckNicknameResponse> getCheckNicknameData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33479, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (checkNicknameData == null) {
            checkNicknameData = new MutableLiveData<>();
        }
        return checkNicknameData;
    }

    public MutableLiveData<Boolean> getNicknameModifiedData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33480, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (nicknameModifiedData == null) {
            nicknameModifiedData = new MutableLiveData<>();
        }
        return nicknameModifiedData;
    }

    /**
     * 加载能否修改昵称的数据
     */
    public void loadAllowModifyCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Success posts the AllowModifyCountResponse, while both failure callbacks post null, so
        // observers must treat a null value as a failed load.
        mViewModelManager.bindObservable(userModel.getNicknameAllowModifyCount())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new DefaultObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Answers false to the base observer's toastWhenResponseError query;
                    // onResponseError below keeps the title in errorTitle instead of posting it as
                    // a toast.
                    @Override
                    public boolean toastWhenResponseError() {
                        return false;
                    }

                    public void handleAllowModifyCount(AllowModifyCountResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33470, new Class[]{AllowModifyCountResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // postValue may be called from any thread, and LiveData delivers the value
                        // to observers on the main thread.
                        getAllowModifyCountData().postValue(response);
                    }

                    @Override
                    public void doOnNext(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33473, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleAllowModifyCount((AllowModifyCountResponse) response);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 33472, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onNetError(e);
                        // Posts null for the failed load, then posts a fixed network-error message
                        // to the toast live data.
                        getAllowModifyCountData().postValue(null);
                        getKMToastLiveData().postValue("网络异常，请检查后重试");
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33471, new Class[]{BaseResponse.Errors.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponseError(error);
                        getAllowModifyCountData().postValue(null);
                        // The title is stored rather than shown, and the view can read it through
                        // getErrorTitle after receiving the null value.
                        errorTitle = error.getTitle();
                    }
                });
    }

    /**
     * 检测昵称是否可用
     */
    public void checkNickname(String nickname) {
        if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 33484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // No request is made; each call posts a new default CheckNicknameResponse without sending
        // the nickname anywhere.
        CheckNicknameResponse response = new CheckNicknameResponse();
        getCheckNicknameData().postValue(response);
    }

    /**
     * 提交更改昵称
     */
    public void modifyNickname(final String nickname) {
        if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 33483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The nickname is trimmed here and again when saved, so "  Tom " is both sent and stored
        // as "Tom".
        mViewModelManager.bindRequest(userModel.modifyNickname(nickname.trim()))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new DefaultObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleModifyResponse(ModifyNicknameResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33474, new Class[]{ModifyNicknameResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With a null response or null data the handler does nothing: no save, no
                        // event, no toast and no value on nicknameModifiedData.
                        if(response!=null && response.getData()!=null) {
                            // Local account data is written before the event is sent and before
                            // true is posted, so anything reacting to either already reads the new
                            // nickname and review status.
                            UserAccountUtils.saveNicknameReviewStatus(response.getData().getNickname_review_status());
                            UserAccountUtils.saveNickname(nickname.trim());
                            UserServiceEvent.sendEventWithData(331785, null);
                            // The server message is optional; an empty one produces no toast,
                            // while the success flag is posted either way.
                            if (TextUtil.isNotEmpty(response.getData().getMessage())) {
                                getKMToastLiveData().postValue(response.getData().getMessage());
                            }
                            getNicknameModifiedData().postValue(true);
                        }
                    }

                    @Override
                    public void doOnNext(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33477, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleModifyResponse((ModifyNicknameResponse) response);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 33476, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onNetError(e);
                        // Unlike the allowance request, failures here only toast;
                        // nicknameModifiedData receives no false value.
                        getKMToastLiveData().postValue("网络异常，请检查后重试");
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 33475, new Class[]{BaseResponse.Errors.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponseError(error);
                        // The server's error title becomes the toast text directly.
                        getKMToastLiveData().postValue(error.getTitle());
                    }
                });
    }

    /**
     * @return 修改昵称是否已展示过
     */
    public boolean isModifyNicknameShown() {
        // Delegates to userModel.modifyNikeShowed unless the patch proxy supplies the answer,
        // whose boxed Boolean is unboxed on return.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33481, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return userModel.modifyNikeShowed();
    }
}
