/*
 * Stand-in for vivo's app-store channel reader (not to be had; its class name is the vendor's): i(context) gives
 * the channel information the vivo store left for this install, and with no vivo store here there is none (null).
 */
package vivo.com.channelreader_for_tencent;

import android.content.Context;

public class b {
    public static String i(Context context) {
        return null;
    }
}
