/*
 * Listens to the view model's toast LiveData for a ShelfTopView. onChanged hands each message to
 * showToast, which checks the text and shows the toast. Each method returns early when PatchProxy
 * reports the call as supported, so a supported onChanged skips showToast and shows nothing.
 */
package com.torlebex.qmbook.recommend.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;

/**
 * Forwards toast messages from the view model. Null or empty messages are ignored; others are
 * shown as a short toast using the header's context.
 */
public class ShelfTopView$ToastMessageObserver implements Observer<String>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView shelfTopView;

    public ShelfTopView$ToastMessageObserver(final ShelfTopView shelfTopView) {
        this.shelfTopView = shelfTopView;
    }

    public void showToast(@Nullable String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28034, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view model posts a backend error's title here, so only a non-empty title becomes a
        // toast.
        if (TextUtil.isNotEmpty(message)) {
            SetToast.setToastStrShort(ShelfTopView.contextOf(this.shelfTopView), message);
        }
    }
    @Override
    public void onChanged(@Nullable String toastMessage) {
        if (PatchProxy.proxy(new Object[]{toastMessage}, this, changeQuickRedirect, false, 28035, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(toastMessage);
    }
}
