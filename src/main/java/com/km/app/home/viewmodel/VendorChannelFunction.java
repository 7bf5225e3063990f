/*
 * Second step of the attribution pipeline: turns the channel string into an upload request. An
 * empty channel string becomes an error, which ChannelUploadObserver counts as a failure when
 * online. Otherwise it reads the device id and waits up to 15 seconds for the source uid from
 * ChannelSourceEmitter. It then hands both to ChannelUidFunction along with the vendor tag it
 * holds.
 */
package com.km.app.home.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.DeviceIdUtil;

public class VendorChannelFunction implements Function<Object, Observable<BaseResponse>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;
    public final String vendor;

    public VendorChannelFunction(LoadingViewModel viewModel, String vendor) {
        this.viewModel = viewModel;
        this.vendor = vendor;
    }

    public Observable<BaseResponse> requestUpload(String channelInfo) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelInfo}, this, changeQuickRedirect, false, 39873, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        } else if (TextUtil.isEmpty(channelInfo)) {
            // Empty or null channel info ends the chain here with an error, so nothing is uploaded
            // without a channel.
            return Observable.error(new Throwable("Channel info is empty"));
        } else {
            String uid = DeviceIdUtil.getDeviceId();

            // If no uid arrives within 15 seconds, timeout switches to Observable.just(""), so the
            // upload still goes out with an empty source uid. The timer runs on the computation
            // scheduler. Example: a callback that would fire at 20 s is ignored, and "" is passed
            // on at 15 s.
            return Observable.create(new ChannelSourceEmitter(this)).timeout(15, TimeUnit.SECONDS, Schedulers.computation(), Observable.just("")).flatMap(new ChannelUidFunction(this, uid, channelInfo));
        }
    }

    @Override
    public Observable<BaseResponse> apply(Object channelInfo) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelInfo}, this, changeQuickRedirect, false, 39874, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (Observable<BaseResponse>) result.result;
        }
        // The upstream ChannelInfoEmitter emits Strings, so the cast holds for this pipeline.
        return requestUpload((String) channelInfo);
    }
}
