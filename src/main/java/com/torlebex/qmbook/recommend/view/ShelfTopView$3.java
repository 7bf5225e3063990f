package com.torlebex.qmbook.recommend.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles error codes from the view model. A null code is ignored. Any other code stops the
 * spinner, and code 4 also shows the SSL exception dialog.
 */
public class ShelfTopView$3 implements Observer<Integer>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView this$0;

    public ShelfTopView$3(final ShelfTopView shelfTopView) {
        this.this$0 = shelfTopView;
    }

    public void onExceptionCode(@Nullable Integer exceptionCode) {
        if (PatchProxy.proxy(new Object[]{exceptionCode}, this, changeQuickRedirect, false, 28038, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exceptionCode != null) {
            this.this$0.setRefreshStatus(false);
            // The null check above is needed because this comparison unboxes the Integer. The
            // dialog is shown only when a dialog bridge exists.
            if (exceptionCode == 4 && ShelfTopView.dialogBridgeOf(this.this$0) != null) {
                ShelfTopView.dialogBridgeOf(this.this$0).showSSLExceptionDialog(ShelfTopView.activityOf(this.this$0));
            }
        }
    }
    @Override
    public void onChanged(@Nullable Integer exceptionCode) {
        if (PatchProxy.proxy(new Object[]{exceptionCode}, this, changeQuickRedirect, false, 28039, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onExceptionCode(exceptionCode);
    }
}
