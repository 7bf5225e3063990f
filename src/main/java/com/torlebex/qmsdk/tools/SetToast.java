package com.torlebex.qmsdk.tools;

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
}
