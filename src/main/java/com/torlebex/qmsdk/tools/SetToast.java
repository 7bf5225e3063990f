package com.torlebex.qmsdk.tools;

import android.widget.TextView;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class SetToast {

    public static void setToastStrShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
    public static void setToastStrLong(Application arg0, String arg1) {}

    public static void setCustomToastLong(Application arg0, TextView arg1, int arg2) {}

    public static void cancelCustomToast() {}

}
