package org.geometerplus.zlibrary.text.view;

public class ZLTextPositionWithTimestamp {
    public ZLTextPositionWithTimestamp(int arg0, int arg1, int arg2, int arg3, long arg4, String arg5, String arg6) {
    }

    public Object Position;

}
