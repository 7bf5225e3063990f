package unnamed;

public class ClickThrottle {
    public static boolean isFastClick() { return false; }

}
