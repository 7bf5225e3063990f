/*
 * Loads the user's mine-page data and publishes it through responseLiveData. requestMineData
 * fetches it from the network through MineModel. A missing body or a failure falls back to
 * loadCachedData, and when there is no usable cache it falls back to loadLocalErrorData, which
 * parses a bundled JSON asset. These data paths end in handleResponse, which logs the user out
 * when the server reports them as logged out and stores profile and VIP state in UserInfoManager
 * and UserAccountUtils. It then posts the response and saves it to MineModel. An unreadable asset
 * posts 0 to errorCodeLiveData instead.
 */
package com.torlebex.qmuser.mine;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmuser.mine.model.entity.MineBaseInfo;
import com.torlebex.qmuser.mine.model.entity.MineResponse;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmutil.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import io.reactivex.Observable;

import unnamed.MineModel;
import unnamed.RxTransformers;
import unnamed.AppContext;
import unnamed.GsonHolder;
import unnamed.SiteConfig;
import unnamed.UserInfoManager;
import unnamed.UserAccountUtils;
import unnamed.DefaultObserver;

/**
 * 我的模块 ViewModel 类
 */
public class MineViewModel extends KMBaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent as the version code when UserInfoManager has none.
     */
    public static final String DEFAULT_PARAM = "0";

    /**
     * Null until getErrorCodeLiveData first runs; reach it through that getter.
     */
    public MutableLiveData<Integer> errorCodeLiveData;

    //我的模块Model类
    @NonNull
    public final MineModel mineModel;

    //我的模块收到的响应体
    public final MutableLiveData<MineResponse> responseLiveData;

    /**
     * addModel registers mineModel with the base view model. responseLiveData is built here at
     * construction, unlike errorCodeLiveData.
     */
    public MineViewModel() {
        mineModel = new MineModel();
        addModel(mineModel);
        responseLiveData = new MutableLiveData<>();
    }

    /**
     * 网络请求访问
     */
    public void requestMineData() {
        // When PatchProxy reports the call as supported, the method returns here and no request is
        // made; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userId = UserAccountUtils.getUserId();
        String imei = UserInfoManager.getInstance().getImei(AppContext.getContext());

        String versionCode = UserInfoManager.getInstance().getVersionCode();
        // An empty version code is replaced with "0" before the request.
        if (TextUtil.isEmpty(versionCode)) {
            versionCode = DEFAULT_PARAM;
        }

        Observable<BaseGenericResponse<MineResponse>> observable = mineModel.getMineData(userId, imei, versionCode);
        // The observable goes through the view model manager and RxTransformers.applySchedulers
        // before subscribing; results reach doOnNext, which forwards them to onResponse.
        mViewModelManager.bindObservable(observable).compose(RxTransformers.applySchedulers()).subscribe(new DefaultObserver<BaseGenericResponse<MineResponse>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 返回的数据成功回调
             *
             * @param mineResponseBaseGenericResponse 返回的数据
             */
            public void onResponse(BaseGenericResponse<MineResponse> mineResponseBaseGenericResponse) {
                if (PatchProxy.proxy(new Object[]{mineResponseBaseGenericResponse}, this, changeQuickRedirect, false, 31192, new Class[]{BaseGenericResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null envelope or null data is treated like a failure and goes to the cache
                // first, not straight to the error asset.
                if (mineResponseBaseGenericResponse == null || mineResponseBaseGenericResponse.getData() == null) {
                    MineViewModel.this.loadCachedData();
                    return;
                }
                MineViewModel.this.handleResponse(mineResponseBaseGenericResponse.getData());
                // Also writes the VIP flag and expiry from base_info through UserAccountUtils,
                // after handleResponse has already stored them in UserInfoManager.
                if (mineResponseBaseGenericResponse.getData().getBase_info() != null) {
                    UserAccountUtils.updateVipStatus(mineResponseBaseGenericResponse.getData().getBase_info().getIsVip(), mineResponseBaseGenericResponse.getData().getBase_info().getVipExpireTime());
                } else if (!UserInfoManager.getInstance().isOfflineMode()) {
                    loadLocalErrorData();
                }
            }

            @Override
            public void doOnNext(BaseGenericResponse<MineResponse> mineResponseBaseGenericResponse) {
                if (PatchProxy.proxy(new Object[]{mineResponseBaseGenericResponse}, this, changeQuickRedirect, false, 31194, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse(mineResponseBaseGenericResponse);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 31193, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(t);
                // After the base observer's handling, a network error falls back to the cached
                // response.
                MineViewModel.this.loadCachedData();
            }
        });
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mineModel.clearCache();
    }

    public void clearUserData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mineModel.clearUserData();
    }

    /**
     * Applies one response to the stored state and to observers; network, cached and asset data
     * all pass through here alike.
     */
    private void handleResponse(MineResponse mineResponse) {
        if (PatchProxy.proxy(new Object[]{mineResponse}, this, changeQuickRedirect, false, 31198, new Class[]{MineResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isError = false;
        // A missing response or missing base_info sends control to the bundled error data instead.
        if (mineResponse == null || mineResponse.getBase_info() == null) {
            loadLocalErrorData();
            return;
        }

        // isError marks a logged-out report, but only for responses not flagged as error data. For
        // example, isErrorData "1" keeps it false; otherwise, login "0" makes it true.
        if (mineResponse.getBase_info() != null && !"1".equals(mineResponse.getIsErrorData())) {
            isError = TextUtils.equals("0", mineResponse.getBase_info().getLogin());
        }
        // If the user is logged in locally but the server reports them as logged out, the token is
        // blanked and the stored user info is cleared.
        if (UserInfoManager.getInstance().isLoggedIn() && isError) {
            UserAccountUtils.saveToken("");
            UserInfoManager.getInstance().clearUserInfo(AppContext.getContext());
        }

        if (mineResponse.getBase_info() != null) {
            // Profile fields are saved only when isNetData is true and the response is not flagged
            // as error data.
            if (!"1".equals(mineResponse.getIsErrorData()) && mineResponse.isNetData()) {
                saveUserInfo(mineResponse.getBase_info());
            }
            UserInfoManager mgr = UserInfoManager.getInstance();
            // VIP state is stored for every response that reaches this point, including cached and
            // error data.
            mgr.setVip(AppContext.getContext(), mineResponse.getBase_info().getIsVip());
            mgr.setVipExpiration(mineResponse.getBase_info().getVipExpireTime());
        }
        responseLiveData.postValue(mineResponse);
        mineModel.saveResponse(mineResponse);
    }

    /**
     * Falls back to the last saved response. If there is none, or it lacks base_info, both
     * branches end in loadLocalErrorData, because handleResponse redirects a null response or
     * missing base_info there too.
     */
    private void loadCachedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MineResponse cacheResponse = mineModel.getCachedResponse();
        if (cacheResponse == null || cacheResponse.getBase_info() == null) {
            if (UserInfoManager.getInstance().isOfflineMode()) {
                handleResponse(cacheResponse);
            } else {
                loadLocalErrorData();
            }
        } else {
            handleResponse(cacheResponse);
        }
    }

    /**
     * Runs a response supplied by the caller through the same handling as fetched data.
     */
    public void updateResponse(MineResponse mineResponse) {
        handleResponse(mineResponse);
    }

    /**
     * 加载本地我的模块错误数据
     */
    public void loadLocalErrorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31199, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Reads the whole asset into one string; line breaks are dropped, which JSON parsing
            // does not need.
            StringBuilder builder = new StringBuilder();
            AssetManager am = AppContext.getContext().getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open("myCenterError.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            }
            Gson mGson = GsonHolder.getInstance().getGson();
            MineResponse basicResponse = mGson.fromJson(builder.toString(), MineResponse.class);

            // The VIP links are rewritten only when the parsed asset has VIP info.
            if (basicResponse != null && basicResponse.getVipInfo() != null) {
                // Wraps the configured VIP URL in a webview deep link. A VIP URL of X becomes the
                // param {"url":"X"} on that link.
                String vipUrl = "freelisten://webview?param={\"url\":\"" + SiteConfig.getInstance().getVipUrl() + "\"}";
                VipInfo vipInfo = basicResponse.getVipInfo();
                // The same link is written to the top-level link, the open-info link and each
                // business entry.
                vipInfo.vip_link_url = vipUrl;

                VipInfo.VipOpenInfo vipOpenInfo = vipInfo.getVip_open_info();
                if (vipOpenInfo != null) {
                    vipOpenInfo.setLink_url(vipUrl);
                }

                List<VipInfo.VipBusiness> vipBusinessList = vipInfo.getVip_business();
                if (vipBusinessList != null) {
                    for (VipInfo.VipBusiness vip : vipBusinessList) {
                        vip.setLink_url(vipUrl);
                    }
                }
            }

            handleResponse(basicResponse);
        } catch (IOException e) {
            // A failed asset read posts code 0 and leaves responseLiveData untouched.
            getErrorCodeLiveData().postValue(0);
        }
    }

    /**
     * 信息预存数据：头像，昵称
     *
     * @param data 基本信息
     */
    private void saveUserInfo(MineBaseInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31200, new Class[]{MineBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a logged-in user's profile is saved. Each field is written only when it differs
        // from the stored value, and empty nicknames and avatars are skipped.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            String userNickName = data.getNickname();
            String userNickNameReviewStatus = data.getNickname_review_status();
            String userIconUrl = data.getAvatar();
            String userIconUrlReviewStatus = data.getAvatar_review_status();

            if (TextUtil.isNotEmpty(userNickName) && !userNickName.equals(UserAccountUtils.getUserNicknameReviewStatus())) {
                UserAccountUtils.saveNickname(userNickName);
            }
            if (!userNickNameReviewStatus.equals(UserInfoManager.getInstance().getNicknameReviewStatus(AppContext.getContext()))) {
                UserAccountUtils.saveNicknameReviewStatus(userNickNameReviewStatus);
            }
            if (TextUtil.isNotEmpty(userIconUrl) && !userIconUrl.equals(UserAccountUtils.getAvatarUrl())) {
                UserAccountUtils.saveAvatar(userIconUrl);
            }
            if (!userIconUrlReviewStatus.equals(UserInfoManager.getInstance().getAvatarReviewStatus())) {
                UserAccountUtils.saveAvatarReviewStatus(userIconUrlReviewStatus);
            }
        }
    }

    public void saveBaseInfo(MineBaseInfo data) {
        saveUserInfo(data);
    }

    /**
     * Creates the LiveData on first call; this class itself posts through this getter.
     */
    public MutableLiveData<Integer> getErrorCodeLiveData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31202, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (this.errorCodeLiveData == null) {
            this.errorCodeLiveData = new MutableLiveData();
        }
        return this.errorCodeLiveData;
    }

    public MutableLiveData<MineResponse> getResponseLiveData() {
        return this.responseLiveData;
    }

    /**
     * Re-runs the cache fallback without making a network request.
     */
    public void reloadFromCache() {
        loadCachedData();
    }
}
