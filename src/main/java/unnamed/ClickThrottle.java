package unnamed;

/** The click throttle under the name the player page calls: FastClickUtil's shared 500 ms window. */
public class ClickThrottle {
    public static boolean isFastClick() {
        return FastClickUtil.isFastDoubleClick();
    }
}
