/*
 * Watches layout changes on the login screen and hides the activity's logo when the visible window
 * frame shrinks, which is how the keyboard showing is detected here. The check runs only on
 * screens whose height-to-width ratio is below the view's threshold, and the logo is never hidden
 * on a tablet.
 */
package com.torlebex.qmuser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmutil.devices.KMScreenUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhoneNumberLoginView loginView;
    final LoginActivity activity;
    final Context context;

    public KeyboardLayoutListener(final PhoneNumberLoginView loginView, final LoginActivity activity, final Context context) {
        this.loginView = loginView;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = activity.getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;

        // Real metrics give the full display size, e.g. 1080x2340 gives 2.17 and is skipped, while
        // 1080x1800 gives 1.67 and is checked.
        if (deviceHeight / (float) deviceWidth < PhoneNumberLoginView.SCREEN_RATIO_THRESHOLD) {
            // 可见区域底部高于根视图高度的 2/3 时视为键盘弹出
            int minKeyHeight = rootView.getHeight() * 2 / 3;
            // E.g. a root height of 1800 gives 1200, so a visible bottom of 1000 hides the logo
            // and a bottom of 1800 shows it. Both casts rely on the context being the
            // LoginActivity passed in by the view.
            if (minKeyHeight > r.bottom && !KMScreenUtil.isPad((Activity) context)) {
                ((LoginActivity) context).logoView.setVisibility(View.GONE);
            } else {
                ((LoginActivity) context).logoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
