/*
 * Wraps one NpsWidget for display in a dialog and resizes its views for that dialog mode.
 * createDialog builds an NpsDialog around the widget and stores it, and setDialog can swap in
 * another one. show and dismiss forward to whichever dialog was stored last, and do nothing while
 * none is stored. The update methods rewrite margins and sizes on the given view bindings from
 * dimension resources, resolved through the Context taken from the widget. Each of them expects
 * the target views to already carry layout params of the type it casts to.
 */
package com.torlebex.qmres.nps.util;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.R;
import com.torlebex.qmres.databinding.NpsLayoutRootBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepAnswerBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepChoiceBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepScoreBinding;
import com.torlebex.qmres.nps.NpsDialog;
import com.torlebex.qmres.nps.NpsWidget;

public class NpsDialogModeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last dialog built by createDialog or passed to setDialog. It is null until then,
     * and while it is null show and dismiss do nothing.
     */
    private NpsDialog mDialog;
    private NpsWidget mNps;
    /**
     * Taken once from the widget in the constructor and used only to resolve dimension resources
     * to pixel sizes.
     */
    private Context mContext;

    public NpsDialogModeHelper(NpsWidget nps) {
        mNps = nps;
        mContext = nps.getContext();
    }

    public NpsDialog createDialog() {
        // If a Robust patch is registered for this method, isSupported is true and the patch's
        // result is returned without running the body. The other guarded methods here follow the
        // same pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25058, new Class[0], NpsDialog.class);
        if (proxy.isSupported) {
            return (NpsDialog) proxy.result;
        }
        // Each call builds a fresh dialog and overwrites mDialog, so show and dismiss then act
        // only on the newest one.
        mDialog = new NpsDialog();
        mDialog.addNps(mNps);
        return mDialog;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Replaces the stored dialog without adding the widget to it. Passing null makes show and
     * dismiss do nothing.
     */
    public void setDialog(NpsDialog dialog) {
        mDialog = dialog;
    }

    public void show(AppCompatActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25063, new Class[]{AppCompatActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            mDialog.show(activity);
        }
    }

    public void updateAnswerViewLayoutParams(NpsLayoutStepAnswerBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 25061, new Class[]{NpsLayoutStepAnswerBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // 回答框最小高度
        binding.npsEdit.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp_86));

        // The cast requires the root's params to be MarginLayoutParams. setLayoutParams is called
        // again so that the view lays out again with the new margins.
        ViewGroup.MarginLayoutParams answerParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        answerParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        answerParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        answerParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_22);
        binding.getRoot().setLayoutParams(answerParams);
    }

    public void updateChoiceViewLayoutParams(NpsLayoutStepChoiceBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 25062, new Class[]{NpsLayoutStepChoiceBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four margins are replaced, so whatever the layout file set for them is discarded.
        ViewGroup.MarginLayoutParams choiceParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        choiceParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
        choiceParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_18);
        choiceParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        choiceParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);

        binding.getRoot().setLayoutParams(choiceParams);
    }

    public void updateCommonLayoutParams(NpsLayoutRootBinding npsLayout) {
        if (PatchProxy.proxy(new Object[]{npsLayout}, this, changeQuickRedirect, false, 25059, new Class[]{NpsLayoutRootBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        // This cast requires the submit button's params to be ConstraintLayout.LayoutParams, which
        // a direct child of a ConstraintLayout has.
        ConstraintLayout.LayoutParams btnParams = (ConstraintLayout.LayoutParams) npsLayout.npsSubmit.getLayoutParams();
        btnParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Asks for 0.8 of the parent's width. ConstraintLayout honours this only when the button's
        // width is match-constraints in percent mode.
        btnParams.matchConstraintPercentWidth = 0.8f;
        npsLayout.npsSubmit.setLayoutParams(btnParams);
        npsLayout.npsSubmit.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp_40));

        // The title and the close button each get one horizontal margin on their outer side; their
        // other margins stay as laid out.
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) npsLayout.npsTitle.getLayoutParams();
        titleParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        npsLayout.npsTitle.setLayoutParams(titleParams);

        ViewGroup.MarginLayoutParams closeParams = (ViewGroup.MarginLayoutParams) npsLayout.npsClose.getLayoutParams();
        closeParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        npsLayout.npsClose.setLayoutParams(closeParams);
    }

    public void updateScoreViewLayoutParams(NpsLayoutRootBinding npsLayout, NpsLayoutStepScoreBinding scoreLayout) {
        if (PatchProxy.proxy(new Object[]{npsLayout, scoreLayout}, this, changeQuickRedirect, false, 25060, new Class[]{NpsLayoutRootBinding.class, NpsLayoutStepScoreBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Margins are set on the score's child views, not on the score root, so the root's own
        // placement stays as laid out.
        ViewGroup.MarginLayoutParams scoreNegativeParams = (ViewGroup.MarginLayoutParams) scoreLayout.npsScoreNegative.getLayoutParams();
        scoreNegativeParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_32);
        scoreLayout.npsScoreNegative.setLayoutParams(scoreNegativeParams);

        ViewGroup.MarginLayoutParams scoreParams = (ViewGroup.MarginLayoutParams) scoreLayout.npsScore.getLayoutParams();
        scoreParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_33);

        scoreLayout.npsScore.setLayoutParams(scoreParams);
    }
}
