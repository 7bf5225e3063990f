/*
 * Receives the result of one attribution upload and records its outcome in the view model's
 * preference store. The vendor request methods read those keys to decide whether to try again. A
 * successful response sets MARKET_ATTRIBUTION_SUCCESS, which ends all later gated attempts. An
 * error while the network is reachable raises GET_CHANNEL_INFO_FAIL_COUNT, and gated attempts stop
 * once it reaches 3.
 */
package com.km.app.home.viewmodel;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import unnamed.DefaultObserver;
import unnamed.NetworkUtil;

public class ChannelUploadObserver extends DefaultObserver<BaseResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;
    public final String vendor;

    public ChannelUploadObserver(LoadingViewModel viewModel, String vendor) {
        this.viewModel = viewModel;
        this.vendor = vendor;
    }

    public void onUploadSuccess(BaseResponse baseResponse) {
        if (!PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 39916, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            LoadingViewModel.getPreferenceStore(this.viewModel).putBoolean("MARKET_ATTRIBUTION_SUCCESS", true);
            Log.i("marketAttribution", "上传vivo归因信息成功");
        }
    }

    @Override
    public void onError(@NonNull Throwable th) {
        if (!PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 39917, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            super.onError(th);
            Log.i("marketAttribution", "上传归因信息失败 vendor=" + this.vendor);
            // Failures while offline are not counted, so a device without network keeps its
            // attempts. Example: a count of 2 becomes 3 here, and the next
            // requestHuaweiAttribution or requestVivoAttribution returns early.
            if (NetworkUtil.isNetworkAvailable()) {
                int failCount = LoadingViewModel.getPreferenceStore(this.viewModel).getInt("GET_CHANNEL_INFO_FAIL_COUNT", 0);
                LoadingViewModel.getPreferenceStore(this.viewModel).putInt("GET_CHANNEL_INFO_FAIL_COUNT", failCount + 1);
            }
        }
    }

    @Override
    public void doOnNext(BaseResponse baseResponse) {
        if (!PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 39918, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Any emitted response is treated as success; its content is not inspected.
            onUploadSuccess(baseResponse);
        }
    }
}
