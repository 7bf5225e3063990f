/*
 * Listens to the view model's sign-in LiveData on behalf of a ShelfTopView. onChanged hands each
 * value to onSignInResult, which turns the header's refresh status off. Both methods first call
 * PatchProxy and return at once when it reports the call as supported, so a supported onChanged
 * never reaches onSignInResult.
 */
package com.torlebex.qmbook.recommend.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;

/**
 * Every sign-in emission, null included, only stops the refresh spinner. The response content is
 * not read here.
 */
public class ShelfTopView$SignInResultObserver implements Observer<BookShelfSignResponse>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView shelfTopView;

    public ShelfTopView$SignInResultObserver(final ShelfTopView shelfTopView) {
        this.shelfTopView = shelfTopView;
    }

    public void onSignInResult(@Nullable BookShelfSignResponse bookShelfSignResponse) {
        if (PatchProxy.proxy(new Object[]{bookShelfSignResponse}, this, changeQuickRedirect, false, 28036, new Class[]{BookShelfSignResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is never read, so an error instance and real sign-in data both end the same
        // way.
        this.shelfTopView.setRefreshStatus(false);
    }
    @Override
    public void onChanged(@Nullable BookShelfSignResponse bookShelfSignResponse) {
        if (PatchProxy.proxy(new Object[]{bookShelfSignResponse}, this, changeQuickRedirect, false, 28037, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onSignInResult(bookShelfSignResponse);
    }
}
