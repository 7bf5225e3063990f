/*
 * Customizes the shared normal dialog layout to tell the user that a teen-mode password-reset
 * appeal has passed. createDialogView inflates a layout with two text views, runs bindView, then
 * looks up the second text view. initData fills both texts, so it needs mTVContent2 and must run
 * after createDialogView. getContent is empty because the message is written straight into the
 * views, and getBottomBtnNames supplies one button label from resources.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

public class YoungModelResetDialog extends AbstractNormalDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTVContent2;

    public YoungModelResetDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 33355, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Assigned to the inherited mDialogView as well as returned, so bindView and later code
        // work on the same instance.
        mDialogView = ((LayoutInflater)activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE ))
                .inflate(R.layout.km_ui_dialog_normal_view2, null);
        // bindView is the base class's binding step; mTVContent2 is looked up separately because
        // initData below writes to it.
        bindView(mDialogView);
        mTVContent2 = mDialogView.findViewById(R.id.common_ui_dialog_content_tv2);
        return mDialogView;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called before the lines below so their spacing, text and typeface are applied last.
        super.initData();
        // Adds 3dp of extra line spacing with a multiplier of 1; the second paragraph gets the
        // same spacing.
        this.mTVContent.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3), 1f);
        this.mTVContent.setText("您的青少年模式密码重置申诉已通过。点击“关闭青少年模式”按钮会为您直接关闭青少年模式。");
        this.mTVContent2.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3), 1f);
        this.mTVContent2.setText("您下次开启青少年模式时，可以重新设置您的密码。");
        this.mTVLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public View setAnimatedView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33358, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Animations target the limit layout inside the dialog view rather than the whole view
        // passed in.
        return view.findViewById(R.id.qmres_dialog_limit_layout);
    }

    @Override
    public String[] getBottomBtnNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33357, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // A single name, labeled from the young_model_close string resource.
        return new String[]{mContext.getResources().getString(R.string.young_model_close)};
    }

    @Override
    public String getContent() {
        // Left empty; the visible message is set directly on both text views in initData.
        return "";
    }

    @Override
    public String getTitle() {
        return "密码重置申诉已通过";
    }
}
