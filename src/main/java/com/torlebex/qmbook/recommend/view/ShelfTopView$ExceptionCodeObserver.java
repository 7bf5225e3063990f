/*
 * Reacts to the exception code LiveData that ShelfTopView subscribes to. Every non-null code stops
 * the view's pull-to-refresh spinner, and code 4 also opens the SSL exception dialog on the view's
 * activity through its dialog bridge. onChanged only forwards to onExceptionCode after its own
 * patch check.
 */
package com.torlebex.qmbook.recommend.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShelfTopView$ExceptionCodeObserver implements Observer<Integer>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView shelfTopView;

    public ShelfTopView$ExceptionCodeObserver(final ShelfTopView shelfTopView) {
        this.shelfTopView = shelfTopView;
    }

    public void onExceptionCode(@Nullable Integer exceptionCode) {
        if (PatchProxy.proxy(new Object[]{exceptionCode}, this, changeQuickRedirect, false, 28038, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null code is ignored and leaves the refresh spinner as it is.
        if (exceptionCode != null) {
            this.shelfTopView.setRefreshStatus(false);
            // Any code other than 4 only stops the spinner; the dialog also needs a non-null
            // bridge.
            if (exceptionCode == 4 && ShelfTopView.dialogBridgeOf(this.shelfTopView) != null) {
                ShelfTopView.dialogBridgeOf(this.shelfTopView).showSSLExceptionDialog(ShelfTopView.activityOf(this.shelfTopView));
            }
        }
    }
    @Override
    public void onChanged(@Nullable Integer exceptionCode) {
        // The proxy signature names Object.class because Observer.onChanged takes the erased
        // generic type.
        if (PatchProxy.proxy(new Object[]{exceptionCode}, this, changeQuickRedirect, false, 28039, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onExceptionCode(exceptionCode);
    }
}
