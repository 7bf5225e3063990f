/*
 * Shows toasts: the plain ones use the application context and skip a null context; the custom one
 * keeps the last toast in a static field so the next call, or cancelCustomToast, can cancel it
 * first.
 */
package com.torlebex.qmsdk.tools;

import android.view.View;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class SetToast {

    public static void setToastStrShort(Context context, String text) {
        if (context != null) {
            // The application context is used rather than the caller's, so the toast does not hold
            // on to a page that may close.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void setToastStrLong(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public static void setToastIntShort(Context context, int textRes) {
        if (context != null) {
            setToastStrShort(context, context.getString(textRes));
        }
    }
    private static Toast customToast;

    /** Shows a view as a long toast at the given gravity (the last one can be cancelled). */
    public static void setCustomToastLong(Context context, View view, int gravity) {
        // Cancelling first means a new custom toast replaces the old one instead of queuing behind
        // it.
        cancelCustomToast();
        customToast = new Toast(context);
        customToast.setView(view);
        customToast.setGravity(gravity, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.show();
    }

    public static void cancelCustomToast() {
        if (customToast != null) {
            customToast.cancel();
            customToast = null;
        }
    }

}
