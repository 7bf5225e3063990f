/*
 * Passes the source uid from DeviceIdUtil's callback into the Rx emitter held by
 * ChannelSourceEmitter. The success flag is not consulted: whatever uid arrives is emitted, then
 * the stream completes and ChannelUidFunction receives it. If this never fires,
 * VendorChannelFunction's timeout supplies an empty string instead.
 */
package com.km.app.home.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;

import unnamed.OaidCallback;

public class SourceUidCallback implements OaidCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChannelSourceEmitter source;
    public final ObservableEmitter emitter;

    public SourceUidCallback(ChannelSourceEmitter source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onCallback(boolean success, String uid) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), uid}, this, changeQuickRedirect, false, 39934, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            this.emitter.onNext(uid);
            this.emitter.onComplete();
        }
    }
}
