/*
 * Handles clicks on both the login layout and the one-tap login button of a ShelfTopView. Fast
 * repeat clicks and edit mode are ignored; a user who already has an id only gets the login layout
 * hidden, and anyone else is sent to the login screen from the view's activity.
 */
package com.torlebex.qmbook.recommend.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FastClickUtil;
import unnamed.IntentLauncher;
import unnamed.UserInfoManager;

public class ShelfTopView$LoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfTopView shelfTopView;

    public ShelfTopView$LoginClickListener(final ShelfTopView shelfTopView) {
        this.shelfTopView = shelfTopView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, (Object)this, changeQuickRedirect, false, 28040, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This debounce comes from FastClickUtil and is separate from the 200 ms window in
        // ShelfTopView.isDoubleClick.
        if (FastClickUtil.isFastDoubleClick() || this.shelfTopView.isInEditMode()) {
            return;
        }
        if (UserInfoManager.getInstance().hasUserId()) {
            // The prompt is stale once a user id exists, so it is hidden rather than opening login
            // again.
            ShelfTopView.loginLayoutOf(this.shelfTopView).setVisibility(View.GONE);
        }
        else {
            IntentLauncher.startLogin(ShelfTopView.activityOf(this.shelfTopView));
        }
    }
}
