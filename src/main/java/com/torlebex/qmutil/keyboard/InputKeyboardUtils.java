/*
 * Shows and hides the soft keyboard through InputMethodManager, looked up from the view's context
 * on each call.
 */
package com.torlebex.qmutil.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class InputKeyboardUtils {
    /** Focuses the view and shows the keyboard for it. */
    public static void showKeyboard(View view) {
        // Focus comes first so the keyboard is shown for this view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Hiding goes by the view's window token, so any view in that window will do.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
