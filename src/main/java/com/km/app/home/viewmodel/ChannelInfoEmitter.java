/*
 * Supplies the attribution channel string as the first step of LoadingViewModel's upload pipeline.
 * It emits the value cached under MARKET_ATTRIBUTION_CHANNEL_INFO. Only when that value is empty
 * does it resolve the string again through the view model, which also writes the result back to
 * the cache. A subscription emits one value and then completes.
 */
package com.km.app.home.viewmodel;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChannelInfoEmitter implements ObservableOnSubscribe<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingViewModel viewModel;

    public ChannelInfoEmitter(LoadingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
        // PatchProxy.proxy reports isSupported when a hot patch has handled the call; the body is
        // then skipped and nothing is emitted.
        if (!PatchProxy.proxy(new Object[]{observableEmitter}, this, changeQuickRedirect, false, 39887, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            String string = LoadingViewModel.getPreferenceStore(this.viewModel).getString("MARKET_ATTRIBUTION_CHANNEL_INFO", "");

            // An empty cache entry triggers resolveChannelInfo, which queries the vendor source
            // again. This covers a first launch and an earlier resolve that found nothing and
            // stored "".
            if (TextUtils.isEmpty(string)) {
                string = LoadingViewModel.getChannelInfo(this.viewModel);
            }
            observableEmitter.onNext(string);
            observableEmitter.onComplete();
        }
    }
}
