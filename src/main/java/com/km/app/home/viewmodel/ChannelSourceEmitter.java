/*
 * Turns DeviceIdUtil's asynchronous source-uid request into a single-value Observable for
 * VendorChannelFunction. The emitter is handed to a SourceUidCallback, which pushes the uid and
 * completes. Until that callback fires nothing is emitted, and if it takes longer than 15 seconds
 * VendorChannelFunction's timeout substitutes an empty string.
 */
package com.km.app.home.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import unnamed.DeviceIdUtil;

public class ChannelSourceEmitter implements ObservableOnSubscribe<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VendorChannelFunction function;

    public ChannelSourceEmitter(VendorChannelFunction function) {
        this.function = function;
    }

    @Override
    public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
        if (!PatchProxy.proxy(new Object[]{observableEmitter}, this, changeQuickRedirect, false, 39867, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            // Returns at once; the value arrives later, from the callback.
            DeviceIdUtil.requestSourceUid(new SourceUidCallback(this, observableEmitter));
        }
    }
}
