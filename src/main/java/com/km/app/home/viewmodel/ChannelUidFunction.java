/*
 * Final step of the attribution pipeline: given the source uid, it builds the upload request
 * through the view model's AttributionModel. It carries the device id and channel string captured
 * by VendorChannelFunction. It reads vendor, source channel and source track id when apply runs
 * rather than when it is constructed. The BaseResponse of the returned Observable goes on to
 * ChannelUploadObserver.
 */
package com.km.app.home.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ChannelUidFunction implements Function<Object, Observable<BaseResponse>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VendorChannelFunction function;
    public final String uid;
    public final String channelInfo;

    public ChannelUidFunction(VendorChannelFunction function, String uid, String channelInfo) {
        this.function = function;
        this.uid = uid;
        this.channelInfo = channelInfo;
    }

    /**
     * sourceUid is the callback's uid, or "" when the 15-second timeout fired first. sourceChannel
     * and sourceTrackId are filled only by queryHuaweiAttribution; on the other vendor path they
     * keep their earlier values, null on a fresh view model. A null vendor goes through
     * TextUtil.replaceNullString, and the last argument is a fixed tag.
     */
    public Observable<BaseResponse> upload(String sourceUid) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceUid}, this, changeQuickRedirect, false, 39854, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return LoadingViewModel.getAttributionModel(this.function.viewModel).uploadAttribution(sourceUid, this.uid, this.channelInfo, TextUtil.replaceNullString(this.function.vendor), LoadingViewModel.getSourceChannel(this.function.viewModel), LoadingViewModel.getSourceTrackId(this.function.viewModel), "listen_free");
    }

    @Override
    public Observable<BaseResponse> apply(Object obj) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 39855, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (Observable<BaseResponse>) result.result;
        }
        // The upstream timeout and the callback both emit Strings, so the cast holds for values
        // produced by this pipeline.
        return upload((String) obj);
    }
}
