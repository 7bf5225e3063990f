/*
 * Keeps one dialog instance per class for an activity, built by reflection through a public
 * (Activity) constructor. It also keeps a list of shown dialogs in the order they were last shown,
 * so dismissLastShowDialog can close the most recent one still showing. Dismissing by type, or
 * dismissing all, prunes that list. getDialog, showDialog and dismissDialogByType find only
 * classes added first; addAndShowDialog does both steps.
 */
package com.torlebex.qmres.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page's dialogs, one instance per dialog class, each made through its (Activity) constructor.
 */
public class KMDialogHelper {

    private final Activity mActivity;
    private final Map<Class<? extends AbstractCustomDialog>, AbstractCustomDialog> mDialogs = new LinkedHashMap<>();
    private final List<AbstractCustomDialog> mShown = new ArrayList<>();

    public KMDialogHelper(Activity activity) {
        this.mActivity = activity;
    }

    public static KMDialogHelper create(Activity activity) {
        return new KMDialogHelper(activity);
    }

    public void addDialog(Class<? extends AbstractCustomDialog> type) {
        // A class already present is not rebuilt, so its instance and state survive repeated
        // addDialog calls.
        if (mDialogs.containsKey(type)) {
            return;
        }
        try {
            // getConstructor finds only public constructors; any reflective failure is rethrown as
            // IllegalArgumentException naming the class.
            mDialogs.put(type, type.getConstructor(Activity.class).newInstance(mActivity));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No (Activity) constructor in " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractCustomDialog> T getDialog(Class<T> type) {
        return (T) mDialogs.get(type);
    }

    public void showDialog(Class<? extends AbstractCustomDialog> type) {
        AbstractCustomDialog dialog = mDialogs.get(type);
        if (dialog != null) {
            dialog.showDialog();
            // Removing before adding keeps each dialog in mShown once and moves a re-shown dialog
            // to the end.
            mShown.remove(dialog);
            mShown.add(dialog);
        }
    }

    public void addAndShowDialog(Class<? extends AbstractCustomDialog> type) {
        addDialog(type);
        showDialog(type);
    }

    public boolean isDialogShow(Class<? extends AbstractCustomDialog> type) {
        AbstractCustomDialog dialog = mDialogs.get(type);
        return dialog != null && dialog.isShow();
    }

    public boolean isDialogShow() {
        for (AbstractCustomDialog dialog : mDialogs.values()) {
            if (dialog.isShow()) {
                return true;
            }
        }
        return false;
    }

    public void dismissDialogByType(Class<? extends AbstractCustomDialog> type) {
        AbstractCustomDialog dialog = mDialogs.get(type);
        if (dialog != null) {
            dialog.dismissDialog();
            mShown.remove(dialog);
        }
    }

    public void dismissLastShowDialog() {
        // Walks from the newest entry. Entries no longer showing, for example ones closed directly
        // on the dialog, are dropped until one still showing is found and closed.
        for (int i = mShown.size() - 1; i >= 0; i--) {
            AbstractCustomDialog dialog = mShown.remove(i);
            if (dialog.isShow()) {
                dialog.dismissDialog();
                return;
            }
        }
    }

    public void dismissAllDialog() {
        for (AbstractCustomDialog dialog : mDialogs.values()) {
            dialog.dismissDialog();
        }
        mShown.clear();
    }
}
