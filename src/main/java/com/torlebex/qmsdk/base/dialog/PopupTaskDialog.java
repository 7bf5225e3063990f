package com.torlebex.qmsdk.base.dialog;

import android.app.Activity;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * A dialog that waits its turn in a popup queue: getId names its slot, getPriority orders it
 * (lower first), canShow is asked when its turn comes.
 */
public abstract class PopupTaskDialog<T> extends AbstractCustomDialog<T> {

    /**
     * Run once the dialog has closed, so the queue can show the next one.
     */
    public Runnable mOnDismiss;

    public PopupTaskDialog(Activity context) {
        super(context);
    }

    public abstract String getId();

    public abstract int getPriority();

    public boolean canShow() {
        return true;
    }

    /**
     * @return true when the queue forgets the dialog once it has shown; false keeps it for a
     * later turn
     */
    public boolean needDropAfterShowed() {
        return true;
    }

    @Override
    public void dismissDialog(boolean animate) {
        boolean wasShowing = isShow();
        super.dismissDialog(animate);
        if (wasShowing && mOnDismiss != null) {
            mOnDismiss.run();
        }
    }
}
